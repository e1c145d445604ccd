package statusbar

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.core.view.WindowCompat

/** Status-bar settings of the pages. */
object StatusBarUtils {
    /** Dark status-bar icons over the light page that [view] belongs to. */
    @JvmStatic
    fun setLightStatusBar(view: View) {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        val window = (context as? Activity)?.window ?: return
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
    }
}
