/*
 * Fetches the regional config and fills the three agreement URLs, each from its remote field or a
 * fixed default, then builds the agreement text.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.net.NetClient
import config.AppConfig
import region.RegionConfig

internal suspend fun WaquV2ResetPasswordActivity.loadAgreementUrls() {
    // A null config makes every remote field null, so all three defaults are passed on.
    val remoteConfig =
        NetClient.getInstance().fetch(
            "splash_config_v3:${AppConfig.appKey}",
            RegionConfig::class.java,
        )
    userAgreementUrl =
        WaquV2ResetPasswordActivity.fallbackIfBlank(
            this,
            remoteConfig?.userServiceAgreement,
            "https://static.app.example/config/UserServiceAgreement.html",
        )
    privacyPolicyUrl =
        WaquV2ResetPasswordActivity.fallbackIfBlank(
            this,
            remoteConfig?.privacyPolicy,
            "https://static.app.example/config/PrivacyPolicyMinors.html",
        )
    protectionPolicyUrl =
        WaquV2ResetPasswordActivity.fallbackIfBlank(
            this,
            remoteConfig?.protectionPolicy,
            "https://static.app.example/config/ProtectionPolicy.html",
        )
    // This runs only after all three URLs are assigned, because the text is built from them.
    setupAgreementText()
}
