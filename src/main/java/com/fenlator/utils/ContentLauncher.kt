package com.fenlator.utils

import android.content.Context

/** Opens a work's player by its business type: 2 the novel player, 3 the comic player, else drama detail. */
object ContentLauncher {

    /** [fromOffline] asks the player to read the offline cache first. */
    @JvmStatic
    fun open(context: Context, type: Int, businessId: Long, chapterId: Long?, fromOffline: Boolean) {
        routeToPlayer(context, type, businessId, chapterId = chapterId, preferOffline = fromOffline)
    }
}
