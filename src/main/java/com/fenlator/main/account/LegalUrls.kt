/*
 * Holds the two legal URLs as plain Java fields.
 */
package com.fenlator.main.account

data class LegalUrls(
    @JvmField val serviceAgreementUrl: String,
    @JvmField
    val privacyPolicyUrl: String,
)
