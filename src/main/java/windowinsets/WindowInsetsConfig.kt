package windowinsets

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * How a screen's window meets the system bars: drawing edge to edge, and which insets pad the
 * window's content view.
 */
class WindowInsetsConfig(private val window: Window) {
    private var paddedTypes = 0

    private val content: View
        get() = window.decorView.findViewById(android.R.id.content)

    /** Draws behind transparent status and navigation bars. */
    fun edgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun statusBarPadding(enabled: Boolean) = pad(WindowInsetsCompat.Type.statusBars(), enabled)

    fun navigationBarPadding(enabled: Boolean) = pad(WindowInsetsCompat.Type.navigationBars(), enabled)

    fun imePadding(enabled: Boolean) = pad(WindowInsetsCompat.Type.ime(), enabled)

    private fun pad(type: Int, enabled: Boolean) {
        paddedTypes = if (enabled) paddedTypes or type else paddedTypes and type.inv()
        val types = paddedTypes
        // With no padded type left the content view keeps its own padding.
        if (types == 0) {
            ViewCompat.setOnApplyWindowInsetsListener(content, null)
            return
        }
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(types)
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
