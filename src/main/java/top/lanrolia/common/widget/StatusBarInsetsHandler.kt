package top.lanrolia.common.widget

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Pads [view] at the top by the status bar's height, so a bar drawn behind it stays readable. */
class StatusBarInsetsHandler(private val view: View) : (WindowInsetsCompat) -> Unit {
    override fun invoke(insets: WindowInsetsCompat) {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }
}
