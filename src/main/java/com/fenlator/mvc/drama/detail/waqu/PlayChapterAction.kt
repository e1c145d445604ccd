/*
 * Wraps a deferred playChapter call as a plain function, launching it in the activity's coroutine
 * scope each time it is invoked.
 */
package com.fenlator.mvc.drama.detail.waqu

import app.media2.MediaChapterBean
import kotlinx.coroutines.launch
import common.CoroutineScopes

class PlayChapterAction(
    private val activity: WaquV2DramaDetailActivity,
    private val item: MediaChapterBean,
    private val chapterSelection: Boolean
) : () -> Unit {
    override fun invoke() {
        CoroutineScopes.scopeOf(activity).launch {
            activity.playChapter(item, chapterSelection)
        }
    }
}
