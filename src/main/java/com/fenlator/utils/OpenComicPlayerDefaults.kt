package com.fenlator.utils

import android.content.Context

/**
 * [openComicPlayer] with the arguments whose bit is set in [defaults] left at their defaults
 * (bit 2 chapterId, bit 3 chapterIndex); preferOffline keeps its default.
 */
fun openComicPlayerDefaults(context: Context, id: Long, chapterId: Long?, chapterIndex: Int?, defaults: Int) {
    openComicPlayer(
        context,
        id,
        if (defaults and 4 != 0) null else chapterId,
        if (defaults and 8 != 0) null else chapterIndex,
    )
}
