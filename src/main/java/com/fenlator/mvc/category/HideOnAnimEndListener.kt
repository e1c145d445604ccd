/*
 * Once the hide animation ends, removes the filter area and category labels from layout with GONE,
 * so after fading they no longer take space or clicks.
 */
package com.fenlator.mvc.category

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView

class HideOnAnimEndListener(
    private val filterArea: RecyclerView,
    private val categoryLabels: HorizontalScrollView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        this.filterArea.visibility = View.GONE
        this.categoryLabels.visibility = View.GONE
    }
}
