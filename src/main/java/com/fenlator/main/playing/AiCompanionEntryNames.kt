package com.fenlator.main.playing

import com.fenlator.ai.companion.AiCompanionApi
import com.fenlator.ai.companion.AiCompanionEntry
import top.lanrolia.common.net.ApiResponse

/** The name ConfigureAiCompanionEntryJob reaches the shared AI companion API by. */
internal val AiCompanionApi.Companion.api: AiCompanionApi get() = lazyApi.value

/** The entries of [sceneCode] for [businessId]: [AiCompanionApi.fetchEntries]. */
internal suspend fun AiCompanionApi.getEntries(sceneCode: String, businessId: Long): ApiResponse<List<AiCompanionEntry>> =
    fetchEntries(sceneCode, businessId)
