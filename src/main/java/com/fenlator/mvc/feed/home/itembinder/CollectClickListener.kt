/*
 * Handles a tap on a feed item's collect control. After a login check it flips the collect state
 * and count in the list at once. It then launches ToggleCollectCoroutine to confirm that state
 * with the server or roll it back.
 */
package com.fenlator.mvc.feed.home.itembinder

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ComponentActivityBase
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.fragment.ToggleCollectCoroutine
import kotlinx.coroutines.launch
import app.media2.MediaBean

class CollectClickListener(val binder: FeedItemBinder, val viewBinding: ItemFeedBinding, val position: Int, val item: MediaBean) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val feedBinder = binder
        val binding = viewBinding
        val current = item
        // Prefers the holder's live adapter position, since items may have moved since binding; -1
        // or a missing holder falls back to the bound position.
        val itemPosition = feedBinder.findViewHolder(binding)?.adapterPosition?.takeIf { it != -1 } ?: position
        val fragment = feedBinder.listener.fragment
        val activity = fragment.requireActivity() as? ComponentActivityBase ?: return

        if (!fragment.userService.isSessionActive()) {
            fragment.userService.login(activity)
            return
        }


        // A busy item still has a request in flight, so repeat taps are ignored until the
        // coroutine clears the flag.
        if (current.businessBusy) return
        val businessType = current.getBusinessType() ?: 1
        val targetCollected = current.getCollect() != true
        // 乐观更新 UI
        val collectNum = ((current.getCollectNum() ?: 0L) + if (targetCollected) 1L else -1L).coerceAtLeast(0L)
        val optimistic = current.copy(collect = targetCollected, collectNum = collectNum, businessBusy = true)
        fragment.updateItem(itemPosition, optimistic)
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            ToggleCollectCoroutine(businessType, itemPosition, current, optimistic, fragment, targetCollected).run()
        }
    }
}
