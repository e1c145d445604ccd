/*
 * Touch handler for the search box that treats a release over the end-side drawable as a tap on a
 * clear button. It empties the text, hides the icon through the fragment and brings up the
 * keyboard.
 */
package com.fenlator.mvc.member.home

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils

/**
 * 点击搜索框右侧的清除图标时清空输入内容，并在软键盘未显示时将其弹出
 */
class ClearButtonTouchListener(private val fragment: MemberHomeFragment) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val editText = v as EditText
            val drawableEnd = editText.compoundDrawablesRelative[2]

            // Index 2 of compoundDrawablesRelative is the end drawable, which is non-null only
            // while updateClearIcon shows it. A release whose x lies in the end padding counts as
            // a hit: with width 600 and end padding 80, x from 520 is accepted.
            if (drawableEnd != null && event.x >= (editText.width - editText.compoundPaddingEnd)) {
                editText.text.clear()
                fragment.updateClearIcon(false)
                val activity = fragment.requireActivity()
                // Toggling happens only while the keyboard is hidden, so it opens the keyboard
                // rather than closing it.
                if (activity != null && !KeyboardUtils.isSoftInputVisible(activity)) {
                    val imm =
                        Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.toggleSoftInput(0, 0)
                }
                editText.requestFocus()
                return true
            }
        }
        // Any other touch is not consumed, so the EditText handles it normally.
        return false
    }
}
