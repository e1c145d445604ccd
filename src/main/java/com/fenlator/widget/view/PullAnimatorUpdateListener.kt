/*
 * Each frame of a pull animation turns the animated float distance into the refresh view's width
 * and top, shifts the indicator left by that width and moves the layout there.
 */
package com.fenlator.widget.view

import android.animation.ValueAnimator

internal class PullAnimatorUpdateListener(private val animator: ValueAnimator, private val
layout: PullToRefreshLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        var left = valueAnimator.animatedValue as Float
        val eTime = animator.interpolator.getInterpolation(left / layout.height) * left
        // Below pullThreshold the width is damped by the interpolator and floored at minWidth;
        // with a linear one, a distance of 50 and a threshold of 100 give 50 * 0.5 = 25. Above it
        // the width is the raw distance and the top is capped at maxTop.
        if (left <= layout.pullThreshold) {
            left = (animator.interpolator.getInterpolation(left / layout.pullThreshold) *
                    left)
            if (left <= PullToRefreshLayout.minWidth) {
                left = PullToRefreshLayout.minWidth
            }
            val layoutParams = layout.refreshView?.layoutParams
            layoutParams?.width = left.toInt()
            layout.refreshView?.setTop(eTime)
            layout.refreshView?.requestLayout()
        } else {
            val top =
                if (eTime >= layout.maxTop) layout.maxTop else eTime
            layout.refreshView?.setTop(top)
            layout.refreshView?.layoutParams?.width = left.toInt()
        }
        if (layout.indicatorView != null) {
            layout.indicatorView?.translationX = -left
        }
        layout.moveTo(left, true, false)
    }
}
