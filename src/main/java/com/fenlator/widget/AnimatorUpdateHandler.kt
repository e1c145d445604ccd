/*
 * Pushes each animation frame's Float into a view and redraws it: kind 0 sets an AlbumCoverView's
 * scale, any other kind sets the ImageView's animationProgress, so the target must match the kind
 * or the cast throws.
 */
package com.fenlator.widget

import android.animation.ValueAnimator
import android.view.View
import com.fenlator.widget.view.ImageView

class AnimatorUpdateHandler(private val kind: Int, private val target: View) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind != 0) {
            (target as ImageView).animationProgress = animation.animatedValue as Float
            target.invalidate()
            return
        }
        (target as AlbumCoverView).scale = animation.animatedValue as Float
        target.invalidate()
    }
}
