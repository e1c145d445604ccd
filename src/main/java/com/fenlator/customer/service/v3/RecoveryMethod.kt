package com.fenlator.customer.service.v3

/** The ways to prove an account in a recovery; [code] is the server's login-method code. */
enum class RecoveryMethod(val code: String) {
    SMS("SMS"),
    EMAIL("EMAIL"),
    PASSWORD("PASSWORD"),
}
