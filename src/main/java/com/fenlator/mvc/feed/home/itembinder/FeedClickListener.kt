/*
 * A single click listener with two modes chosen by constructor. Kind 0 serves a feed item and, for
 * a logged-in user, launches MarkIgnoreCoroutine on the fragment's view lifecycle. Kind 1 forwards
 * the click to HomeV3Adapter.handleColumnClick. The fields are typed Any and are cast back in
 * onClick according to kind.
 */
package com.fenlator.mvc.feed.home.itembinder

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ComponentActivityBase
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.fragment.MarkIgnoreCoroutine
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.v3.HomeV3Adapter
import com.fenlator.mvc.home.v3.HomeV3Column
import kotlinx.coroutines.launch
import app.media2.MediaBean

class FeedClickListener : View.OnClickListener {
    /**
     * 0 for the feed-item constructor and 1 for the column constructor; this alone decides which
     * casts onClick makes.
     */
    val kind: Int
    val position: Int
    val host: Any
    val data: Any
    val item: Any

    constructor(binder: FeedItemBinder, binding: ItemFeedBinding, position: Int, mediaBean: MediaBean) {
        kind = 0
        host = binder
        data = binding
        this.position = position
        item = mediaBean
    }

    constructor(adapter: HomeV3Adapter, bean: HomeInfoBean, column: HomeV3Column, position: Int) {
        kind = 1
        host = adapter
        data = bean
        item = column
        this.position = position
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binder = host as FeedItemBinder
                val binding = data as ItemFeedBinding
                val mediaBean = item as MediaBean
                // The live adapter position is used when the holder is found and has one;
                // otherwise the position captured at bind time is used.
                val itemPosition = binder.findViewHolder(binding)?.adapterPosition?.takeIf { it != -1 } ?: position
                val fragment = binder.listener.fragment
                val activity = fragment.requireActivity() as? ComponentActivityBase ?: return
                if (!fragment.userService.isSessionActive()) {
                    fragment.userService.login(activity)
                    return
                }

                // Launching in the view lifecycle scope cancels the coroutine when the fragment's
                // view is destroyed.
                val lifecycleOwner = fragment.viewLifecycleOwner
                lifecycleOwner.lifecycleScope.launch { MarkIgnoreCoroutine(fragment, itemPosition, mediaBean).run() }
            }

            else -> HomeV3Adapter.handleColumnClick(host as HomeV3Adapter, data as HomeInfoBean, item as HomeV3Column, position, v)
        }
    }
}
