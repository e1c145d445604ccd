package com.fenlator.mvc.account.login.phone

/**
 * Posted after the keyboard's padding was laid out: with [kind] 1 the page scrolls so that the
 * bottom of the form panel is above the keyboard; any other kind scrolls back to the top. Nothing
 * moves once the page has no view.
 */
class PhoneLoginScrollTask(private val fragment: PhoneLoginFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isViewReady) return
        val binding = fragment.binding
        val scroll = binding.loginScroll
        if (kind == 1) {
            val panelBottom = binding.loginPanel.bottom
            val visibleBottom = scroll.height - scroll.paddingBottom
            scroll.scrollTo(0, (panelBottom - visibleBottom).coerceAtLeast(0))
        } else {
            scroll.scrollTo(0, 0)
        }
    }
}
