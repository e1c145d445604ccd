/*
 * Looks up the region config under a key ending in the environment suffix and stores three
 * agreement URLs on the fragment, each with a fixed fallback passed to resolveAgreementUrl.
 * Agreement views refresh only once the view is ready.
 */
package com.fenlator.mvc.account.login.phone

import com.fenlator.net.NetClient
import region.RegionConfig
import env.AppEnv

internal suspend fun LoadAgreementUrlsCoroutine(fragment: PhoneLoginFragment) {
    val cache = NetClient.instance
    val config = cache.getConfig("splash_config_v3:${AppEnv.configKeySuffix}", RegionConfig::class.java)
    fragment.userAgreementUrl = fragment.resolveAgreementUrl(
        config?.userServiceAgreement,
        "https://static.example/config/UserServiceAgreement.html",
    )
    fragment.privacyPolicyUrl = fragment.resolveAgreementUrl(
        config?.privacyPolicy,
        "https://static.example/config/PrivacyPolicyMinors.html",
    )
    fragment.protectionPolicyUrl = fragment.resolveAgreementUrl(
        config?.protectionPolicy,
        "https://static.example/config/ProtectionPolicy.html",
    )
    // A missing config or a null flag leaves agreementRequired true.
    fragment.agreementRequired = config?.agreementRequired ?: true
    if (fragment.isViewReady) {
        fragment.updateAgreementText()
        fragment.updateAgreementVisibility()
    }
}
