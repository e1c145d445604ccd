package com.fenlator.mvc.account.login.waqu

import com.fenlator.net.NetClient
import config.SiteConfig
import env.AppEnv

internal suspend fun WaquLoginFragment.loadAgreementUrls() {
    // The cache key carries the environment suffix; a missing cache gives null, so every URL falls
    // back to its default.
    val config = NetClient.instance.getCache("splash_config_v3:" + AppEnv.configKeySuffix, SiteConfig::class.java)
    userAgreementUrl = firstNonBlank(config?.userAgreementUrl, "https://static.example/config/UserServiceAgreement.html")
    minorsPolicyUrl = firstNonBlank(config?.minorsPolicyUrl, "https://static.example/config/PrivacyPolicyMinors.html")
    protectionPolicyUrl = firstNonBlank(config?.protectionPolicyUrl, "https://static.example/config/ProtectionPolicy.html")
    // Runs after all three URLs are set, since the agreement text uses them.
    setupAgreementText()
}
