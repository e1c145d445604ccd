package com.fenlator.mvc.account.login.waqu

/** How a failed login answer is shown to the user (chosen by code and login mode in submitLogin). */
enum class LoginErrorAction {
    TOAST,
    CODE_ERROR_TOAST,
    SILENT,
    GLOBAL_SIMPLE_POPUP,
    PASSWORD_REGISTER_POPUP,
    PASSWORD_RESET_POPUP,
    DELETION_RECOVERY_POPUP
}
