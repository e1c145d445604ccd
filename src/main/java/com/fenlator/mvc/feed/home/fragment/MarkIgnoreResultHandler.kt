/*
 * A confirmation callback that ignores the item only when all of these hold: the value is true,
 * the fragment allows marking, the item's chapters have loaded and the item is ignorable. If any
 * check fails, it logs and returns.
 */
package com.fenlator.mvc.feed.home.fragment

import com.fenlator.ext.ToastUtils2
import app.media2.MediaBean

internal class MarkIgnoreResultHandler(
    private val fragment: FeedChildFragment,
    private val item: MediaBean
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed || !fragment.canMarkIgnore() || !item.chaptersLoaded || !fragment.isIgnorable(item)) {
            ToastUtils2.logInfo(fragment.logTag)
            return
        }
        ToastUtils2.logInfo(fragment.logTag)
        fragment.ignoreItem(item)
    }
}
