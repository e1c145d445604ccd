/*
 * Temporarily replaces a view in its parent with an inflated shimmer placeholder and restores it
 * later. showSkeleton inflates the layout, starts the shimmer and swaps the placeholder in at
 * SkeletonHelper's index in place of originalView. It then registers this object as a lifecycle
 * observer of owner. hideSkeleton stops the shimmer, swaps the original view back, clears the
 * state and unregisters. The attached flag makes repeated show or hide calls return early, and
 * ON_DESTROY hides a placeholder that is still shown.
 */
package com.fenlator.ui.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import base.ComponentActivityBase
import com.fenlator.R
import com.fenlator.ext.logInfo
import io.supercharge.shimmerlayout.ShimmerLayout
import skeleton.SkeletonHelper
import skeleton.TouchBlocker

class ViewSkeletonScreen(val view: View, val owner: ComponentActivityBase) : LifecycleObserver {
    val tag = ViewSkeletonScreen::class.simpleName
    val skeletonHelper: SkeletonHelper = SkeletonHelper(view)
    /**
     * Set by showSkeleton and cleared by hideSkeleton; both check it, so each swap happens only
     * once per show and hide pair.
     */
    var attached = false
    var shimmerLayout: ShimmerLayout? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (attached) {
            hideSkeleton()
        }
    }

    fun hideSkeleton() {
        logInfo(tag.toString())
        if (!attached) {
            return
        }
        shimmerLayout?.stopShimmerAnimation()

        skeletonHelper.apply {
            val currentSkeletonView = skeletonView
            if (currentSkeletonView != null) {
                parentView?.let {
                    it.removeView(currentSkeletonView)
                    // Re-adds the original at the index and with the layout params the helper
                    // holds, so sibling order and sizing are as before.
                    it.addView(originalView, index, layoutParams)
                }
                skeletonView = null
            }
        }
        attached = false
        shimmerLayout = null
        owner.lifecycle?.removeObserver(this@ViewSkeletonScreen)
    }

    fun showSkeleton() {
        if (attached) return
        val context = view.context
        val skeletonView = LayoutInflater.from(context).inflate(R.layout.layout_skeleton_home, null)
        // These params are provisional: when a parent exists, they are replaced below with the
        // helper's layoutParams.
        skeletonView.layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        skeletonView.findViewById<ShimmerLayout>(R.id.layoutShimmer)?.let {
            shimmerLayout = it
            it.startShimmerAnimation()
        }

        skeletonView.setOnTouchListener(TouchBlocker())
        skeletonHelper.apply {
            if (this.parentView != null) {
                this.skeletonView = skeletonView
                this.skeletonView!!.layoutParams = this.layoutParams
                this.parentView!!.removeView(this.originalView)
                this.parentView!!.addView(this.skeletonView, this.index, this.layoutParams)
            }
        }
        attached = true
        owner.lifecycle?.addObserver(this@ViewSkeletonScreen)
    }
}
