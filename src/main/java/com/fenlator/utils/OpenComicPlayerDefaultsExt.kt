package com.fenlator.utils

import android.content.Context

/** [openComicPlayerDefaults] from this context. */
fun Context.openComicPlayerDefaults(id: Long, chapterId: Long?, chapterIndex: Int?, defaults: Int) {
    openComicPlayerDefaults(this, id, chapterId, chapterIndex, defaults)
}
