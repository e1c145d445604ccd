package callbacks

import android.view.View
import com.fenlator.mvc.mine.popup.ContactGuardPopup

/** Runs when a view's animation ends; [kind] picks what follows on [target]. */
class EndActionRunnable(val view: View, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                // The contact name has slid in: the next rotation is queued while the popup is shown.
                val popup = target as ContactGuardPopup
                view.removeCallbacks(popup.rotateTask)
                if (popup.isAttachedToWindow) view.postDelayed(popup.rotateTask, popup.delayMillis)
            }
        }
    }
}
