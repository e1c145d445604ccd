package resext

import android.view.View
import androidx.core.content.ContextCompat

/** Colour resources read through a view's context, so they follow the view's theme. */
object ViewColors {
    @JvmStatic
    fun getColor(colorRes: Int, view: View): Int = ContextCompat.getColor(view.context, colorRes)
}
