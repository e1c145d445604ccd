/*
 * Asks for the next comment page once the view cannot scroll further down, unless a load is
 * running or the end was reached.
 */
package com.fenlator.mvc.media.comment

import android.view.View

class CommentScrollListener(private val popup: MediaCommentPopup) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (popup.loading || popup.endReached) return

        if (!v.canScrollVertically(1)) {
            popup.pageIndex++
            popup.loadComments()
        }
    }
}
