/*
 * Drives one of two animations from a ValueAnimator's float value, chosen by kind: 0 fades and
 * slides the owning fragment's collapsed filter bar, and any other kind rotates an AlbumCoverView
 * and redraws it.
 */
package com.fenlator.mvc.category

import android.animation.ValueAnimator
import com.fenlator.widget.AlbumCoverView

class CollapseAnimListener(private val kind: Int, private val owner: Any) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(listener: ValueAnimator) {
        when (kind) {
            0 -> {
                val metadata = owner as CategoryChildFragment
                val view = listener.animatedValue as Float

                val msg = metadata.collapsedFilterBar
                msg.alpha = view
                val child = metadata.collapsedFilterBar
                // At value 1 the bar rests in place; at 0.5 with height 40 it sits 20 px up.
                child.translationY = (-child.height.toFloat()) * (1 - view)
            }

            else -> {
                val view = owner as AlbumCoverView
                view.coverRotation = (listener.animatedValue as Float)
                view.invalidate()
                listener.animatedFraction
            }
        }
    }
}
