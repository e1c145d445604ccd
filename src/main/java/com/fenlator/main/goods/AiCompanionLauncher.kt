package com.fenlator.main.goods

import android.content.Context
import app.route.Router
import com.fenlator.ai.companion.AiCompanionEntry

/** Opens the AI companion (route /ai/companion) for an entry of a placement. */
object AiCompanionLauncher {
    /** The entry's bot (0 when it names none) and the entry id as the source. */
    fun launchEntry(context: Context, entry: AiCompanionEntry) {
        val builder = Router.build(context)
        builder.path("/ai/companion")
        builder.intent.putExtra("botId", entry.botId ?: 0L)
        builder.intent.putExtra("sourceType", entry.sceneCode)
        builder.intent.putExtra("sourceId", entry.entryId.toString())
        builder.navigate()
    }
}
