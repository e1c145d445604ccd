package com.fenlator.mvc.account.login.waqu

/**
 * Login answer codes that submitLogin handles before the per-mode codes. The tree gives no value
 * for an account waiting for deletion; 1011 (unused by the other login codes) is the one the
 * backend stand-in sends for it.
 */
internal object LoginErrorActions {
    val deletionRecoveryCodes = setOf(1011)
}
