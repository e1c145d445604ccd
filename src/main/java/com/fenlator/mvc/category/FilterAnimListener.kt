/*
 * Applies one animated float to views picked by kind. Kind 0 fades and slides a RecyclerView and a
 * HorizontalScrollView together. Any other kind treats the value as elevation for an
 * AppBarLayout's lift animation: it sets the value on the given MaterialShapeDrawable and on the
 * status bar foreground, then passes it, with the drawable's resolved tint, to each lift-on-scroll
 * listener read through the reflective extension property at the end of the file.
 */
package com.fenlator.mvc.category

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

class FilterAnimListener(
    private val target: ViewGroup,
    private val owner: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(listener: ValueAnimator) {
        when (kind) {
            0 -> {
                val layoutManager = target as RecyclerView
                val observer = owner as HorizontalScrollView
                val adapter = listener.animatedValue as Float
                layoutManager.alpha = adapter
                observer.alpha = adapter
                // translationY is -height × (1 - value): 0 puts each view one full height above
                // its place, and 1 leaves it at rest.
                layoutManager.translationY = (-layoutManager.height.toFloat()) * (1 - adapter)
                observer.translationY = (-observer.height.toFloat()) * (1 - adapter)
            }

            else -> {
                val layout = target as AppBarLayout
                val animatedValue = listener.animatedValue as Float
                (owner as MaterialShapeDrawable).elevation = animatedValue
                val drawable: Drawable? = layout.statusBarForeground
                // The status bar foreground is updated only when it is a MaterialShapeDrawable; others are left alone.
                if (drawable is MaterialShapeDrawable) {
                    drawable.elevation = animatedValue
                }
                for (updateListener in layout.liftOnScrollListeners) {
                    // owner is smart-cast to MaterialShapeDrawable by the cast above, which is
                    // what makes resolvedTintColor reachable here.
                    updateListener.onUpdate(animatedValue, owner.resolvedTintColor)
                }
            }
        }
    }
}

/** The AppBarLayout's own lift-on-scroll listeners (a private field of the library: read by reflection). */
@Suppress("UNCHECKED_CAST")
private val AppBarLayout.liftOnScrollListeners: List<AppBarLayout.LiftOnScrollListener>
    get() = AppBarLayout::class.java.getDeclaredField("liftOnScrollListeners")
        .apply { isAccessible = true }.get(this) as List<AppBarLayout.LiftOnScrollListener>
