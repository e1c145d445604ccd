/*
 * Fades and slides the filter area and category labels together from a ValueAnimator's float
 * value; at 1 both are opaque and in place, and at 0 both are transparent and one own height
 * above.
 */
package com.fenlator.mvc.category

import android.animation.ValueAnimator
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView

class FilterLabelAnimListener(
    private val filterArea: RecyclerView,
    private val categoryLabels: HorizontalScrollView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(listener: ValueAnimator) {
        val layoutManager = filterArea
        val observer = categoryLabels
        val adapter = listener.animatedValue as Float
        layoutManager.alpha = adapter
        observer.alpha = adapter
        layoutManager.translationY = (-layoutManager.height.toFloat()) * (1 - adapter)
        observer.translationY = (-observer.height.toFloat()) * (1 - adapter)
    }
}
