/*
 * Shows a bottom popup with a numeric input of at most three digits, a cancel button and a confirm
 * button. Confirm dismisses the popup only when the input is not blank, and tapping the input
 * opens the keyboard.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.fenlator.R
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class WaquV2CustomTimePopup(context: Context) : BottomPopupView(context) {

    override fun onCreate() {
        val editText = findViewById<EditText>(R.id.waqu_v2_custom_time_input).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // The input accepts only digits, and the length filter stops it at three characters.
            filters = arrayOf(InputFilter.LengthFilter(3))
        }

        findViewById<View>(R.id.waqu_v2_custom_time_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.waqu_v2_custom_time_confirm).setOnClickListener {
            // With an empty or blank input, confirm does nothing and the popup stays open.
            if (!editText.text.isNullOrBlank()) dismiss()
        }

        editText.setOnClickListener {
            // The input is focused first so the keyboard has a view to attach to.
            editText.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_waqu_v2_custom_time

}
