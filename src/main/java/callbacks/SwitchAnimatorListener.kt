package callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fenlator.mvc.category.CategoryChildFragment

/** Runs when an animation ends; [kind] picks what follows on [target]. */
class SwitchAnimatorListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> {
                // The collapsed filter bar has come in: the category screen takes scroll events again.
                val fragment = target as CategoryChildFragment
                fragment.isAnimating = false
            }
        }
    }
}
