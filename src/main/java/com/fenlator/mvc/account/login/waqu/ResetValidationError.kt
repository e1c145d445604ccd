package com.fenlator.mvc.account.login.waqu

/** Why the reset-password form was refused; the checks run in this order. */
enum class ResetValidationError {
    PASSWORD_MISMATCH,
    PASSWORD_INVALID,
    ACCOUNT_INVALID,
    CODE_INVALID,
    AGREEMENT_REQUIRED,
}
