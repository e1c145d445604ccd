package app.listener3

import android.view.View
import android.widget.EditText

/**
 * A panel around a text input: the listeners of this package fade and scale its [contentView],
 * clear its [input] and re-apply its state when the input's focus changes.
 */
open class InputPanel(val contentView: View, val input: EditText?, private val clearButton: View?) {

    /** True while the input has focus and holds text. */
    fun inputState(): Boolean = input?.let { it.hasFocus() && !it.text.isNullOrEmpty() } ?: false

    /** The clear button shows only while there is focused text to clear. */
    open fun applyInputState(state: Boolean) {
        clearButton?.visibility = if (state) View.VISIBLE else View.GONE
    }

    /** Runs after the input was emptied by the clear button. */
    open fun onInputCleared() {
        applyInputState(inputState())
    }
}
