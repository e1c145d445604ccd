/*
 * Applies window insets as padding, chosen by flag: 0 adds the top inset to top as the top
 * padding, 1 hands off to InvitationActivity, and any other value adds the navigation-bar bottom
 * inset to top as the bottom padding.
 */
package com.fenlator.main

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fenlator.main.other.InvitationActivity

/** 为某个视图设置顶部/底部 WindowInsets 边距。 */
class InsetsPaddingListener(private val top: Int, private val flag: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (flag) {
            0 -> {
                // 129 = 状态栏 | 刘海屏
                val actionBarInsets = insets.getInsets(129)
                // The padding is built from the constructor value rather than the view's current
                // padding, so repeated inset dispatches don't pile up.
                view.setPadding(view.paddingLeft, top + actionBarInsets.top, view.paddingRight, view.paddingBottom)
                return insets
            }
            1 -> return InvitationActivity.onApplyTopInset(top, view, insets)
            else -> {
                // 2 = 导航栏
                val bottom = insets.getInsets(2).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, top + bottom)
                return insets
            }
        }
    }
}
