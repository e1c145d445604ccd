/*
 * Routes focus changes by kind. Kind 0 reapplies the input panel's state whenever focus is gained
 * or lost. Any other kind expects a MediaCommentPopup and reacts only to gaining focus.
 */
package app.listener3

import android.view.View
import com.fenlator.mvc.media.comment.MediaCommentPopup

// Focus listener that runs the handler selected by [kind] on [target].
class DispatchFocusChangeListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val e = target as InputPanel
                e.applyInputState(e.inputState())
            }
            else -> {
                val e = target as MediaCommentPopup
        // Posted so it runs after the focus change completes; disabled input hides the keyboard.
        if (hasFocus) { if (!e.isInputEnabled) { v.post { e.dismissKeyboard() } } else { v.post { e.showKeyboard() } } } 
            }
        }
    }
}
