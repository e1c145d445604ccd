/*
 * Loads the user agreement and privacy policy URLs for the settings screen from the cached region
 * config, and uses the bundled default for either one that is missing or blank.
 * SystemSetLegalUrlLoader.load launches a coroutine in the activity's lifecycleScope, reads the
 * config and checks the lifecycle state. It then casts callback.target to SystemSetActivity and
 * hands it the pair as LegalUrls. LegalUrlLoadJob wraps that same call as a suspend function of a
 * CoroutineScope.
 */
package com.fenlator.main.account

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import env.AppEnv
import app.callbacks.CallbackHub
import com.fenlator.net.NetClient
import region.RegionConfig
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object SystemSetLegalUrlLoader {

    fun load(activity: ComponentActivity, callback: CallbackHub) {
        activity.lifecycleScope.launch {
            // The key is "splash_config_v3:" followed by the environment suffix. A null result is
            // handled by the safe calls below, so every field falls back to its default.
            val cachedCfg = NetClient.instance.getConfig("splash_config_v3:" + AppEnv.configKeySuffix, RegionConfig::class.java)
            val currentState = activity.lifecycle.currentState
            // A state below CREATED means the activity is destroyed or not yet created, so nothing
            // is delivered to it.
            if (currentState < Lifecycle.State.CREATED) return@launch
            // Blank or missing URLs fall back to the bundled defaults
            val userServiceAgreementUrl = cachedCfg?.userServiceAgreement
                ?.trim()
                ?.takeIf(String::isNotEmpty)
                ?: "https://docs.example/config/UserServiceAgreement.html"

            // The same trim, non-empty and default rule applies to the privacy policy.
            val privacyPolicyUrl = cachedCfg?.privacyPolicy
                ?.trim()
                ?.takeIf(String::isNotEmpty)
                ?: "https://docs.example/config/PrivacyPolicyMinors.html"

            (callback.target as SystemSetActivity).setLegalUrls(LegalUrls(userServiceAgreementUrl, privacyPolicyUrl))

        }
    }
}

/**
 * The load of the legal URLs that the settings screen launches: SystemSetLegalUrlLoader.load,
 * whose result reaches the activity through callback.
 */
class LegalUrlLoadJob(
    private val activity: SystemSetActivity,
    private val callback: CallbackHub,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored. load only launches its own coroutine, so invoke returns
     * before the URLs arrive.
     */
    override suspend fun invoke(scope: CoroutineScope) = SystemSetLegalUrlLoader.load(activity, callback)
}
