package app.listener3

import android.animation.ValueAnimator
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.widget.SlideCaptchaView
import kotlin.math.sin

/**
 * Animation listener that applies the animated value to the target selected by [kind].
 */
class SwitchAnimatorUpdateListener(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Every branch expects a Float animated value and throws otherwise.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val e = target as InputPanel
                val v = animation.animatedValue as Float
                e.contentView.alpha = v
            }
            1 -> {
                val e = target as CategoryChildFragment
                val v = animation.animatedValue as Float
                e.collapsedFilterBar.alpha = v
                // At v = 0.5 the bar sits half its height above its rest position; at v = 1 it
                // rests at 0.
                val bar = e.collapsedFilterBar
                // Slides the bar up by its height as it fades out
                bar.translationY = (1 - v) * -bar.height
            }
            else -> {
                val e = target as SlideCaptchaView
        val progress = animation.animatedValue as Float
                // Shake: two full sine periods with an amplitude of 5dp
                e.dragOffset = sin(progress * Math.PI * 4.0).toFloat() * e.dpToPx(5f)
                // The redraw shows the new offset on each frame.
                e.invalidate()
            }
        }
    }
}
