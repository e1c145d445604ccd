package com.fenlator.mvc.novel.player

import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import app.network.auth.NetworkModule

// Failures of the report are swallowed; the response is not used.
suspend fun NovelPlayerViewModel.reportReadHistory(state: NovelPlayerState, chapterId: Long, progress: Float) {
    kotlin.runCatching {
        // Progress is clamped to 0..100 first, so state is 1 only at 100. For example, 130 is
        // sent as 100 with state 1, and -5 is sent as 0.
        val safeProgress = progress.coerceIn(0f, 100f)
        NetworkModule.getApiService().saveHistoryDuration(
            ListenHistoryReportBody(
                businessId = state.businessId,
                businessType = state.businessType,
                chapterId = chapterId,
                progress = safeProgress,
                state = if (safeProgress >= 100f) 1 else 0
            )
        )
    }
}
