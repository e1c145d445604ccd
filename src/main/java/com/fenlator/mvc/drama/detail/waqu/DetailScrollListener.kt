/*
 * Handles scroll events for two screens, chosen by kind: 0 is the drama info screen and any other
 * value is the home feed fragment. On the info screen, reaching the bottom loads comments when tab
 * 1 is active, or more guess entries otherwise. On the home feed it shows or hides the back-to-top
 * button and asks for the next page near the bottom.
 */
package com.fenlator.mvc.drama.detail.waqu

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import com.fenlator.databinding.ActivityWaquV2DramaInfoBinding
import com.fenlator.databinding.FragmentHomeItemV2Binding
import com.fenlator.mvc.home.v2.HomeV2Fragment

class DetailScrollListener(
    private val binding: ViewDataBinding,
    private val owner: Any,
    private val kind: Int
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val local = binding
        when (kind) {
            0 -> {
                local as ActivityWaquV2DramaInfoBinding
                val activity = owner as WaquV2DramaDetailActivity
                val childAt = local.infoScroll.getChildAt(0)
                // Reached the bottom of the info scroll view
                if ((childAt?.bottom ?: 0) <= local.infoScroll.height + scrollY) {
                    if (activity.tabIndex == 1) {
                        activity.loadComments(false)
                        // Disabling the scroll view once a comment load is requested stops later
                        // bottom events from requesting it again, and nothing here enables it
                        // again.
                        local.infoScroll.isEnabled = false
                    } else {
                        local.infoGuess.loadMore()
                    }
                }
            }

            else -> {
                local as FragmentHomeItemV2Binding
                val owner2 = owner as HomeV2Fragment
                // The home-up button shows once scrollY passes 320px and hides at 320 or less.
                local.homeUp.visibility = if (scrollY > 320) View.VISIBLE else View.GONE
                val children = (view as? NestedScrollView)?.getChildAt(0)
                // Load more when the content is within 80px of the bottom
                if (children != null && children.bottom - (view.height + scrollY) <= 80) {
                    owner2.viewModel.loadMore(
                        owner2.businessType,
                        "3.1.92",
                        owner2.currentAudience()
                    )
                }
            }
        }
    }
}
