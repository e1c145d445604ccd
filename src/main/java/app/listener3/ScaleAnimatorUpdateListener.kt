/*
 * Feeds each animation frame's Float value to a target chosen by kind. Kind 0 scales the input
 * panel's content view equally on both axes, and any other kind stores the value as the preview's
 * phase. The animator must produce Float values.
 */
package app.listener3

import android.animation.ValueAnimator
import artwork.ArtworkPreviewView

// Animation listener that applies the animated value to the target selected by [kind].
class ScaleAnimatorUpdateListener(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val e = target as InputPanel
                val scale = animation.animatedValue as Float
                val view = e.contentView
                view.scaleX = scale
                view.scaleY = scale
            }
            else -> {
                val e = target as ArtworkPreviewView
        e.phase = animation.animatedValue as Float
            // Redraws the view so the new phase appears.
            e.invalidate()
            }
        }
    }
}
