/*
 * Serves as one click listener for two kinds of item. Its untyped owner, first and second slots
 * mean different things depending on action. Action 0 sends a quick question to the conversation's
 * view model. Any other action forwards a feed item click to the binder's callback. If a slot
 * holds an unexpected type, the cast throws.
 */
package com.fenlator.customer.service.v3

import android.view.View
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.feed.home.itembinder.onItemClick
import locale.LocaleHelper
import app.media2.MediaBean

/** Shared click handler; [action] selects which of the two handlers runs. */
class ItemClickListener(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Action 0 expects owner as the fragment, second as CustomerServiceQuickQuestion, and first as a
            // nullable Pair whose second is a string resource id.
            0 -> {
                val fragment = owner as CustomerServiceConversationV3Fragment
                val question = second as CustomerServiceQuickQuestion
                // When a label pair is present, its resource id sets the sent text. When there is
                // no label, the question's title is sent instead.
                val label = first as Pair<*, *>?
                fragment.viewModel.sendText(
                    rawText = if (label != null) {
                        // The string is resolved through the localized context, not the plain
                        // fragment context.
                        LocaleHelper.localizedContext(fragment.requireContext())
                            .getString((label.second as Number).toInt())
                    } else {
                        question.title
                    },
                    quickQuestion = question,
                )
            }
            else -> {
                val item = owner as MediaBean
                val binder = first as FeedItemBinder
                val viewBinding = second as ItemFeedBinding
                // A blocked item ignores the click completely.
                if (!item.isClickBlocked()) {
                    val selectionMode = binder.selectedItem?.isSelectionMode()
                    // A click goes through when selection mode is false or when there is no
                    // selected item (null). Only true suppresses it.
                    if (selectionMode != true) {
                        // If no view holder is found for the binding, position -1 is passed on.
                        val position = binder.viewHolderOf(viewBinding)?.adapterPosition ?: -1
                        binder.callback.onItemClick(item, position, null)
                    }
                }
            }
        }
    }
}
