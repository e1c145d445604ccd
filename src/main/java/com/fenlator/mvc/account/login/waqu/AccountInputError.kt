package com.fenlator.mvc.account.login.waqu

/**
 * Why the account form of the alternate login page was refused: the form checks (empty or
 * malformed account, empty password, unchecked agreement, short code) and the phone-number checks.
 */
enum class AccountInputError {
    ACCOUNT_EMPTY,
    ACCOUNT_INVALID,
    PASSWORD_EMPTY,
    AGREEMENT_REQUIRED,
    CODE_INVALID,
    INVALID_LENGTH,
    INVALID_FORMAT,
    INVALID_COUNTRY_CODE,
    INVALID_LEGACY_PHONE,
    INCONSISTENT_PREFIX,
}
