/*
 * Handles a tap on a feed item's like control. Logged-out users are sent to login. Otherwise the
 * flipped like state and adjusted count appear at once, and ToggleLikeCoroutine is launched to
 * confirm or restore them.
 */
package com.fenlator.mvc.feed.home.itembinder

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ComponentActivityBase
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.fragment.ToggleLikeCoroutine
import kotlinx.coroutines.launch
import app.media2.MediaBean

class LikeClickListener(val binder: FeedItemBinder, val viewBinding: ItemFeedBinding, val position: Int, val item: MediaBean) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val feedBinder = binder
        val binding = viewBinding
        val current = item
        val itemPosition = feedBinder.findViewHolder(binding)?.adapterPosition?.takeIf { it != -1 } ?: position
        val fragment = feedBinder.listener.fragment
        val activity = fragment.requireActivity() as? ComponentActivityBase ?: return
        if (!fragment.userService.isSessionActive()) {
            fragment.userService.login(activity)
            return
        }


        // Ignoring busy items keeps a second tap from starting another request before the first
        // coroutine clears the flag.
        if (current.businessBusy) return
        val businessType = current.getBusinessType() ?: 1
        val targetLiked = current.isLike() != true
        // 乐观更新 UI
        val likeCount = ((current.getLikeCount() ?: 0L) + if (targetLiked) 1L else -1L).coerceAtLeast(0L)
        val optimistic = current.copy(like = targetLiked, likeCount = likeCount, businessBusy = true)
        fragment.updateItem(itemPosition, optimistic)
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope
            .launch { ToggleLikeCoroutine(businessType, itemPosition, current, optimistic, fragment, targetLiked).run() }
    }
}
