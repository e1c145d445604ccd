package theme

import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import com.google.android.material.color.MaterialColors

/**
 * The colour the fragment's theme gives [attr]; transparent while the fragment is not attached,
 * since there is then no context to resolve it against.
 */
fun Fragment.resolveThemeColor(@AttrRes attr: Int): Int {
    val context = context ?: return Color.TRANSPARENT
    return MaterialColors.getColor(context, attr, Color.TRANSPARENT)
}
