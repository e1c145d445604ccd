package com.fenlator.common.dialog.dramamenu.items

import android.view.View
import app.media2.MediaChapterBean
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.dialog.dramamenu.MenuItem
import com.fenlator.main.playing.FavoriteApiCall
import com.fenlator.mvc.mine.subscribe.FavoriteChapterStatusBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "Collect": adds the episode to the favourite chapters, or takes it out when it is there (the
 * server toggles); the toast tells the new state, or the server's message on failure.
 */
class CollectMenuItem(private val scope: CoroutineScope, private val chapter: MediaChapterBean) : MenuItem() {

    override fun title(view: View): CharSequence = view.context.getString(R.string.main_collect)

    override fun onClick(view: View) {
        val context = view.context
        scope.launch {
            val response = FavoriteApiCall(chapter.chapterId).call()
            if (response.isSuccess()) {
                val saved = (response.data as? FavoriteChapterStatusBean)?.favorited == true
                ToastUtils.showShort(context.getString(
                    if (saved) R.string.toast_favorite_chapter_added else R.string.toast_favorite_chapter_removed
                ))
            } else {
                ToastUtils.showShort(response.getErrorMsg())
            }
        }
    }
}
