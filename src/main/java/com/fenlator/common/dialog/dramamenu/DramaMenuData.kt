package com.fenlator.common.dialog.dramamenu

import android.content.Context
import app.media2.MediaChapterBean

/** What an episode's "more" menu shows: the [chapter] it is for and its [items], in order. */
class DramaMenuData(val context: Context, val chapter: MediaChapterBean) {
    val items: MutableList<MenuItem> = ArrayList()
}
