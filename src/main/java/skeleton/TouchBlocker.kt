package skeleton

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch, so nothing under a placeholder can be tapped. */
class TouchBlocker : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
