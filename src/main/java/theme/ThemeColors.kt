package theme

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour of [colorRes] as the view's context (its theme and night mode) resolves it.
 */
fun resolveThemeColor(@ColorRes colorRes: Int, view: View): Int =
    ContextCompat.getColor(view.context, colorRes)
