/*
 * Decides whether a member's conversation may start account recovery, lists the recovery methods
 * the server allows, and maps server error codes to string resources. isRecoveryEligible runs
 * resolveRecoveryMethods as its last check, so a conversation that passes it has at least one
 * known method. The object holds no state, and each function depends only on its arguments.
 */
package com.fenlator.customer.service.v3


import com.fenlator.R
object CustomerServiceRecovery {

    /**
     * These values are compared with exact, case-sensitive equality against server-provided
     * fields.
     */
    const val IDENTITY_MEMBER = "MEMBER"
    const val CATEGORY_ACCOUNT_RECOVERY = "ACCOUNT_RECOVERY"
    const val STATUS_CLOSED = "CLOSED"
    const val ACCOUNT_TYPE_PHONE = "PHONE"
    const val ACCOUNT_TYPE_EMAIL = "EMAIL"

    /**
     * Returns true only when every identity, conversation and capability condition holds and at
     * least one login method is recognised.
     */
    fun isRecoveryEligible(
        identity: String?,
        conversation: CustomerServiceConversation?,
        capability: CustomerServiceRecoveryCapability?,
    ): Boolean {
        // Non-members and missing conversations are rejected before the capability is looked at.
        if (identity != IDENTITY_MEMBER || conversation == null) {
            return false
        }

        // Any single failing condition rejects. For example, a conversation in ACCOUNT_RECOVERY
        // that is not CLOSED, with an enabled capability and a known account, still fails when
        // accountType is neither PHONE nor EMAIL.
        if (conversation.categoryCode != CATEGORY_ACCOUNT_RECOVERY ||
            conversation.status == STATUS_CLOSED ||
            capability == null ||
            !capability.enabled ||
            !capability.accountKnown ||
            (capability.accountType != ACCOUNT_TYPE_PHONE &&
                capability.accountType != ACCOUNT_TYPE_EMAIL) ||
            capability.accountMasked.isNullOrBlank()
        ) {
            return false
        }

        // Passing every flag check is not enough, because loginMethods must contain a code
        // matching some RecoveryMethod entry.
        return resolveRecoveryMethods(capability).isNotEmpty()
    }

    /**
     * Keeps only codes that equal a RecoveryMethod entry's code, in the server's order. Unknown
     * codes are dropped, duplicates stay duplicated, and a null capability or list gives an empty
     * result.
     */
    fun resolveRecoveryMethods(capability: CustomerServiceRecoveryCapability?): List<RecoveryMethod> {
        return (capability?.loginMethods ?: emptyList()).mapNotNull { code ->
            RecoveryMethod.entries.find { it.code == code }
        }
    }

    /**
     * Several server codes share one message. Null or any unlisted code falls back to the generic
     * action-failed string.
     */
    fun getErrorMessageRes(code: String?): Int {
        return when (code) {
            "CS_AUTH_REQUIRED" -> R.string.cs_auth_required
            "CS_CONVERSATION_CLOSED" -> R.string.cs_conversation_closed
            "CS_RECOVERY_CONVERSATION_REQUIRED" -> R.string.cs_recovery_conversation_required
            "CS_RECOVERY_DISABLED" -> R.string.cs_recovery_disabled
            "CS_RECOVERY_NOT_ENABLED",
            "CS_RECOVERY_LOGIN_METHOD_UNAVAILABLE",
            "CS_RECOVERY_LOGIN_METHOD_DISABLED" -> R.string.cs_recovery_login_method_unavailable
            "CS_RECOVERY_EMAIL_LIMIT_REACHED" -> R.string.cs_recovery_email_daily_limit_reached
            "CS_RECOVERY_SMS_LIMIT_REACHED" -> R.string.cs_recovery_sms_daily_limit_reached
            "CS_RECOVERY_EMAIL_TOO_FREQUENT" -> R.string.cs_recovery_email_sent_too_frequently
            "CS_RECOVERY_SMS_TOO_FREQUENT" -> R.string.cs_recovery_sms_sent_too_frequently
            "CS_RECOVERY_REQUEST_DUPLICATE" -> R.string.cs_recovery_request_duplicate
            "CS_RECOVERY_TOO_MANY_ATTEMPTS" -> R.string.cs_recovery_verification_attempts_exceeded
            "CS_RECOVERY_TARGET_ACCOUNT_NOT_FOUND",
            "CS_RECOVERY_TARGET_ACCOUNT_AMBIGUOUS" -> R.string.cs_recovery_account_not_found_hint
            "CS_RECOVERY_CURRENT_ACCOUNT_UNAVAILABLE" -> R.string.cs_recovery_current_account_unavailable
            "CS_RECOVERY_SOURCE_INVALID_RESPONSE",
            "CS_RECOVERY_SOURCE_UNAVAILABLE",
            "CS_RECOVERY_SOURCE_PROFILE_FAILED",
            "CS_RECOVERY_PROVIDER_UNAVAILABLE" -> R.string.cs_recovery_source_check_failed
            "CS_RECOVERY_SOURCE_ACCOUNT_NOT_FOUND" -> R.string.cs_recovery_source_account_not_found
            "CS_RECOVERY_SOURCE_ACCOUNT_MISMATCH" -> R.string.cs_recovery_source_account_mismatch
            "CS_RECOVERY_SOURCE_LOGIN_FAILED",
            "CS_RECOVERY_AUTH_FAILED" -> R.string.cs_recovery_source_auth_failed
            "CS_RECOVERY_SOURCE_ALREADY_BOUND" -> R.string.cs_recovery_source_already_bound
            else -> R.string.cs_action_failed
        }
    }
}
