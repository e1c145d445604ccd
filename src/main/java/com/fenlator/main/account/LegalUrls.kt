package com.fenlator.main.account

/**
 * SystemSetLegalUrlLoader never leaves either URL blank; blank values are replaced by defaults.
 */
data class SystemSetLegalUrls(
    val userServiceAgreementUrl: String,
    val privacyPolicyUrl: String,
)
