package input

import android.view.View

/** Told of an action on an input box: its type code, the text entered and the target id, if any. */
fun interface OnInputActionListener {
    fun onInputAction(inputBox: View, type: Int, input: String?, mediaIndex: Long?)
}
