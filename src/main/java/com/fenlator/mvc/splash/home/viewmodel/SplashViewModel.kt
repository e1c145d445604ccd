/*
 * Picks the API domain the app will use at startup and reports progress to the UI through
 * LiveData. loadApiDomain first checks the region and site id, then the active network's
 * capabilities, then fetches domain candidates and probes them in order with a TCP connect. The
 * first reachable candidate is stored in AppSettings and published as Success. When there is no
 * usable network or no candidate answers, useOfflineDomain may publish a stored domain as Offline
 * instead of an Error. fetchSiteConfig is a separate helper that delivers a cached config before a
 * freshly requested one.
 */
package com.fenlator.mvc.splash.home.viewmodel

import com.fenlator.R
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.FmApp
import com.fenlator.ext.info
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.splash.SplashPreApi
import com.fenlator.net.NetClient
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import region.RegionConfig
import app.settings.AppSettings
import config.SiteConfig

class SplashViewModel : ViewModel() {

    private val S = this::class.simpleName

    /**
     * Set on a successful probe or by the offline fallback, so observers see the domain that was
     * actually chosen.
     */
    val domain = MutableLiveData("")

    internal val mutableRegionConfig = MutableLiveData<RegionConfig?>(null)
    val regionConfig: LiveData<RegionConfig?> = mutableRegionConfig

    // 用于通知UI主要状态
    internal val mutableState = MutableLiveData<DomainState>(DomainState.Idle)
    /**
     * Each loadApiDomain run moves this from Loading to exactly one of Error, Offline or Success,
     * or leaves it at Loading if no branch sets it.
     */
    val state: LiveData<DomainState> = mutableState

    private lateinit var accountService: UserService

    // 使用 sealed class 来表示状态
    sealed class DomainState {
        object Idle : DomainState()
        object Loading : DomainState()
        data class Success(val domain: String) : DomainState()
        /**
         * Offline carries a domain reused from settings without any reachability check.
         */
        data class Offline(val domain: String) : DomainState()
        data class Error(@StringRes val messageRes: Int) : DomainState()
    }

    init {
        // Probing starts as soon as the ViewModel is created; reload runs the same path again.
        loadApiDomain()
    }

    /**
     * Candidates are tried in list order, and the first reachable one is returned. A candidate
     * with a badly formed domain is skipped without a connection attempt. The result is null when
     * the list is empty or no candidate connects.
     */
    suspend fun probeDomains(candidates: List<SplashPreApi.ApiDomainCandidate>): SplashPreApi.ApiDomainCandidate? {
        candidates.forEach { candidate ->
            val reason = validateApiDomain(candidate.domain)
            if (reason != null) {
                S.info()
                // This return only ends the current lambda call, so the loop moves on to the next
                // candidate.
                return@forEach
            }

            if (isServiceAvailable(candidate.domain)) {
                // Refresh the monitored network state once a reachable domain is found
                val networkMonitor = NetworkMonitor.getInstance(FmApp.instance)
                val activeNetwork: Network? = networkMonitor.getConnectivityManager().activeNetwork
                if (activeNetwork != null) {
                    networkMonitor.activeNetwork = activeNetwork
                    val networkCapabilities = networkMonitor.getConnectivityManager().getNetworkCapabilities(activeNetwork)
                    // A network with no capabilities is recorded as Unavailable; otherwise the
                    // monitor builds the state from the network.
                    networkMonitor.updateState(
                        if (networkCapabilities == null) NetworkState.Unavailable
                        else networkMonitor.buildState(activeNetwork, networkCapabilities)
                    )
                }
                return candidate
            }

            S.info()
        }
        return null
    }

    /**
     * onSuccess can run twice: once with the cached config and again with a non-null fresh result.
     * onError runs when the request throws, even if the cache was already delivered. It also runs
     * when the request returns null and no cache existed.
     */
    suspend fun fetchSiteConfig(
        region: String,
        netClient: NetClient,
        configType: Class<*>,
        serverTimeReq: suspend () -> Any?,
        onSuccess: (Any) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val cachedConfig = netClient.getConfig(region, configType)
        var hasResolvedSiteConfig = false
        if (cachedConfig != null) {
            hasResolvedSiteConfig = true
            onSuccess(cachedConfig)
        }
        runCatching {
            serverTimeReq()
        }.onSuccess {
            if (it != null) {
                hasResolvedSiteConfig = true
                onSuccess(it)
                // Saved only after the callback runs, so the fresh value becomes the cache for the
                // next call.
                netClient.save(region, it)
            } else if (!hasResolvedSiteConfig) {
                onError(IllegalStateException("站点启动配置为空，请检查区域 siteId 配置"))
            }
        }.onFailure {
            S.info()
            onError(it)
        }
    }

    internal fun validateApiDomain(candidate: String): String? = when {
        candidate.isEmpty() -> "API域名未设置"
        !Pattern.matches("[a-zA-Z]+://[^\\s]*", candidate) -> "API域名格式无效"
        else -> null
    }

    /**
     * The blocking connect runs on the IO dispatcher with a 3 second timeout. Any exception, such
     * as a malformed URL or a timeout, is turned into false.
     */
    suspend fun isServiceAvailable(domain: String): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                serviceAvailabilityCheck(domain)
            }
        } catch (e: Exception) {
            S.info()
            // Catches exceptions like MalformedURLException, IOException for connection timeout etc.
            false
        }
    }

    // fetch api
    fun loadApiDomain() {
        S.info()
        mutableState.value = DomainState.Loading
        // Validate the installed region and its site id
        val regionCode = SiteConfig.region
        // The region must be "cn" or "global". The site id must parse to a positive Long: " 42 "
        // passes, while "0" or "abc" fail.
        val regionError = if (regionCode !in setOf("cn", "global")) {
            "Unsupported REGION_CODE: cn"
        } else {
            val siteId = SiteConfig.siteId.trim().toLongOrNull()?.takeIf { it > 0L }
            if (siteId == null) "Invalid siteId for $regionCode region" else null
        }
        if (regionError != null) {
            mutableState.value = DomainState.Error(R.string.region_config_error)
            return
        }
        val networkMonitor = NetworkMonitor.getInstance(FmApp.instance)
        val activeNetwork: Network? = networkMonitor.getConnectivityManager().activeNetwork
        val capabilities: NetworkCapabilities? =
            activeNetwork?.let { networkMonitor.getConnectivityManager().getNetworkCapabilities(it) }
        val hasInternetCapability =
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val isValidated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Both INTERNET and VALIDATED are required. Without them no fetch is attempted, and Error
        // is shown only if the offline fallback also declines.
        if (!hasInternetCapability || !isValidated) {
            if (!useOfflineDomain()) {
                mutableState.value = DomainState.Error(R.string.domain_check_failed)
            }
            return
        }

        // Runs in viewModelScope, so the fetch and probes are cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            runCatching {
                val apiDomainCandidates = SplashPreApi.get().apiDomains()
                apiDomainCandidates
            }.onSuccess {
                val success = probeDomains(it)
                domain.value = success?.domain ?: ""
                S.info()
                if (success == null) {
                    if (!useOfflineDomain()) {
                        mutableState.value = DomainState.Error(R.string.domain_check_failed)
                    }
                } else {
                    // Persisting the domain lets useOfflineDomain reuse it on a later start
                    // without network.
                    AppSettings.apiDomain = success.domain
                    mutableState.value = DomainState.Success(success.domain)

                    // Splash config loading starts in its own coroutine only after Success has
                    // been published.
                    viewModelScope.launch { this@SplashViewModel.loadSplashConfig() }
                }
            }.onFailure {
                S.info()
                if (!useOfflineDomain()) {
                    mutableState.value = DomainState.Error(R.string.domain_check_failed)
                }
            }
        }
    }

    /**
     * Returns true when it has set the Offline state itself, and false when the caller should show
     * an error. Reporting online means the failure was not connectivity, so no fallback is used.
     */
    internal fun useOfflineDomain(): Boolean {
        val networkMonitor = NetworkMonitor.getInstance(FmApp.instance)
        if (networkMonitor.isOnline()) {
            return false
        }

        val cachedDomain = AppSettings.apiDomain
        val domainError = validateApiDomain(cachedDomain)
        val offlineDomain = if (domainError == null) cachedDomain else {
            val configuredDomain = ""
            if (validateApiDomain(configuredDomain) != null) {
                return false
            }
            configuredDomain
        }

        AppSettings.apiDomain = offlineDomain
        domain.value = offlineDomain
        mutableState.value = DomainState.Offline(offlineDomain)
        S.info()
        return true
    }

    /** Loads the API domain again (the retry button). */
    fun reload() = loadApiDomain()
}
