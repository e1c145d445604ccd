/*
 * Vertical, non-reversed LinearLayoutManager whose default child params are full width and
 * fragment.itemHeight tall.
 */
package com.fenlator.mvc.feed.home.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class FullScreenLayoutManager(
    private val fragment: FeedChildFragment,
    context: Context
) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    /**
     * itemHeight is read on every call, so a changed height applies only to params created
     * afterwards.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            fragment.itemHeight
        )
    }
}
