package com.fenlator.mvc.account.login.phone

/**
 * Posted to the login page's input once its view is up: kind 1 puts the focus in the field the
 * user types into next and opens the keyboard on it. Nothing happens once the view is gone.
 */
class PhoneLoginTask(private val fragment: PhoneLoginFragment, private val kind: Int) : Runnable {

    override fun run() {
        if (!fragment.isViewReady) return
        when (kind) {
            1 -> {
                val input = fragment.binding.inputField
                input.requestFocus()
                fragment.showSoftInput(input)
            }
        }
    }
}
