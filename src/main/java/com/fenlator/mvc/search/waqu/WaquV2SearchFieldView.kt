/*
 * Search input bar built from an inflated layout with an edit text, a clear button and a cancel
 * text. Each text change toggles the clear button and forwards the text to liveTextListener.
 * Tapping the cancel text submits the trimmed text through submitListener. The host registers both
 * callbacks through the setters, and events before registration are dropped.
 */
package com.fenlator.mvc.search.waqu

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import com.fenlator.R

class WaquV2SearchFieldView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    val editText: EditText
    val clearButton: ImageView
    var liveTextListener: ((String) -> Unit)? = null
    var submitListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPaddingRelative(0, 2, 0, 0)
        // Attaching to this layout makes the inflated children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.component_waqu_v2_search_field, this, true)

        editText = findViewById(R.id.editText)
        clearButton = findViewById(R.id.clearButton)
        val cancelText = findViewById<TextView>(R.id.cancelText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                val text = s?.toString().orEmpty()
                // Uses invisible rather than gone, so the button keeps its space and the row does
                // not shift while typing.
                clearButton.isInvisible = text.isEmpty()
                liveTextListener?.invoke(text)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        clearButton.setOnClickListener {
            // Setting the text also fires onTextChanged, which hides the button and notifies the
            // live listener.
            editText.setText("")
            liveTextListener?.invoke("")
        }

        cancelText.setOnClickListener {
            // Whitespace-only input is not submitted.
            val text = text.trim()
            if (text.isNotEmpty()) {
                submitListener?.invoke(text)
            }
        }
    }

    /**
     * Never null; a missing editable reads as "".
     */
    val text: String
        get() = editText.text?.toString().orEmpty()

    fun setFixedHint(value: String?) {
        // A null or blank value falls back to the default search hint string.
        editText.hint = value?.takeIf { it.isNotBlank() } ?: context.getString(R.string.search_hint)
    }

    fun setOnLiveTextListener(listener: (String) -> Unit) {
        liveTextListener = listener
    }

    fun setOnSubmitListener(listener: (String) -> Unit) {
        submitListener = listener
    }

    fun setSearchText(value: String) {
        // Moves the cursor to the end of the new text; the change also reaches the live listener
        // through the watcher.
        editText.setText(value)
        editText.setSelection(value.length)
    }

    /** The field the search text is typed into. */
    val inputView: EditText
        get() = editText

    /** The search action: the submit listener. */
    val onSearch: ((String) -> Unit)? get() = submitListener
}
