/*
 * Fetches the region config keyed by the environment suffix, picks each of the three agreement
 * URLs from it or from a built-in default, and only then rebuilds the agreement text.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.net.NetClient
import region.RegionConfig
import env.AppEnv

internal suspend fun WaquLoginFragment.loadAgreementUrls() {
    // The config may be null; the safe calls then pass null as the first candidate.
    val config = NetClient.instance.getConfig("splash_config_v3:" + AppEnv.configKeySuffix, RegionConfig::class.java)
    userAgreementUrl = firstNonBlank(config?.userServiceAgreement, "https://static.example/config/UserServiceAgreement.html").orEmpty()
    minorsPolicyUrl = firstNonBlank(config?.privacyPolicy, "https://static.example/config/PrivacyPolicyMinors.html").orEmpty()
    protectionPolicyUrl = firstNonBlank(config?.protectionPolicy, "https://static.example/config/ProtectionPolicy.html").orEmpty()
    // Called last so the text is built from the three freshly set URLs.
    setupAgreementText()
}
