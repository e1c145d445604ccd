package app.listener3

import android.view.MotionEvent
import android.view.View
import com.fenlator.mvp.viewbinder.find.FindItemBinder

// Touch listener that runs the handler selected by [kind]; never consumes the event.
class SwitchTouchListener(val kind: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val e = target as TapHandler
                if (event.action == MotionEvent.ACTION_UP) {
                // A second tap within 300 ms counts as a double tap
                if (System.currentTimeMillis() - e.lastTapTime !in 0..300) { e.isDoubleTap = false }
                // handleTap runs before isDoubleTap is set to true, so it sees true only for a tap
                // within 300 ms of the previous one.
                e.handleTap(); e.isDoubleTap = true; e.lastTapTime = System.currentTimeMillis()
            }
            }
            else -> {
                val e = target as FindItemBinder.ItemHolder
                // On down, the parent is kept from intercepting the gesture; up or cancel hands
                // control back.
                when (event.action) { MotionEvent.ACTION_DOWN -> e.itemView.parent.requestDisallowInterceptTouchEvent(true); MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> e.itemView.parent.requestDisallowInterceptTouchEvent(false) } 
            }
        }
        // Returning false lets the view's own touch handling still run.
        return false
    }

}
