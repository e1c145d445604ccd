package com.fenlator.utils

import android.content.Context

/**
 * [openNovelPlayer] called the way the click handlers call it: each argument whose bit is set in
 * [defaults] takes its default instead (4 chapterId, 8 chapterIndex, 16 preferOffline), so
 * (ctx, id, null, 3, 20) opens the novel at chapter index 3, online first.
 */
fun openNovelPlayerDefaults(context: Context, id: Long, chapterId: Long?, chapterIndex: Int?, defaults: Int) {
    openNovelPlayer(
        context,
        id,
        if (defaults and 4 != 0) null else chapterId,
        if (defaults and 8 != 0) null else chapterIndex,
        false,
    )
}

/** [openNovelPlayer] as a detail page's catalog selection calls it on its activity: that chapter, online first. */
fun Context.openNovelPlayerDefaults(id: Long, chapterId: Long?, chapterIndex: Int?) =
    openNovelPlayerDefaults(this, id, chapterId, chapterIndex, 0)
