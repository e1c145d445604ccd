/*
 * Clears the layout's animating flag when an animation ends; a cancel leaves it unchanged, and
 * start and repeat do nothing.
 */
package com.fenlator.widget.view

import android.animation.Animator

internal class RefreshAnimatorListener(private val layout: PullToRefreshLayout) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        layout.animating = false
    }

    override fun onAnimationCancel(animator: Animator) {}
}
