package com.fenlator.mvc.account

/** What a verification code is asked for: a forgotten password or a change of password. */
enum class VerificationScenario { RESET_PASSWORD, EDIT_PASSWORD }

/**
 * The password screen's flows: the SMS type its code is sent with, and what the code then does.
 */
enum class VerificationFlow(private val smsType: String, private val scenario: VerificationScenario) {
    FORGOT_PASSWORD("FORGET", VerificationScenario.RESET_PASSWORD),
    CHANGE_PASSWORD("UPDATE_PASSWORD", VerificationScenario.EDIT_PASSWORD);

    fun smsType(): String = smsType

    fun scenario(): VerificationScenario = scenario
}
