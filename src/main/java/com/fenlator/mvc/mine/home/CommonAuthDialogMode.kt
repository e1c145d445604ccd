package com.fenlator.mvc.mine.home

/** What the sign-in prompt asks for: to log in, or to bind a phone number or an e-mail. */
enum class CommonAuthDialogMode {
    LOGIN,
    BINDING
}
