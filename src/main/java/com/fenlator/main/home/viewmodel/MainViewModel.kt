/*
 * Home-screen state holder that exposes nav tabs, system notices, app-update results and a loading
 * flag as flows for the UI to collect. Creating it launches fetchNavItems, which shows cached tabs
 * first and, when online, replaces them with the server list and writes that list back under the
 * same cache key refreshNavItems reads. Notices load at most once per instance unless forced, with
 * a mutex so concurrent calls cannot overlap. checkAppUpdate emits into a replaying shared flow,
 * so a collector that subscribes late still receives the latest result.
 */
package com.fenlator.main.home.viewmodel

import nav.NavItem
import config.SiteConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appupdate.AppUpdateResult
import com.fenlator.FmApp
import com.fenlator.ext.logError
import com.fenlator.ext.logInfo
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.apprelease.AppReleaseApi
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.discover.notice.NoticeData
import com.fenlator.net.NetClient
import com.fenlator.net.manager.NetworkMonitor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MainViewModel(private val userService: UserService) : ViewModel() {
    companion object {
        /**
         * Built-in fallback used whenever the cached or server list is empty and when the first
         * load has nothing else to show.
         */
        val tabs = listOf(
            NavItem("0", "发现"),
            NavItem("1", "广播剧"),
            NavItem("2", "小说"),
            NavItem("3", "漫画")
        )

        fun hasNetwork(): Boolean = NetworkMonitor.getInstance(FmApp.context).isOnline()
    }

    suspend fun loadHomeData() = loadAllData()

    internal fun hasNetwork(): Boolean =
        NetworkMonitor.getInstance(FmApp.context).isOnline()

    private val tag = MainViewModel::class.simpleName.orEmpty()

    private val _navItems = MutableStateFlow<List<NavItem>>(emptyList())
    val navItems: StateFlow<List<NavItem>> = _navItems

    suspend fun refreshNavItems() {
        // The key contains the site id, so each site keeps its own cached nav list; it must stay
        // identical to the key written in fetchNavItems. A null or empty cache falls back to tabs.
        val key = "main_nav_v3:${SiteConfig.siteId}:android"
        val cached = NetClient.get().getList(key, NavItem::class.java)
        _navItems.value = cached?.takeIf { it.isNotEmpty() } ?: tabs
    }

    // Shows the cached nav items first, then reloads them from the server when online
    suspend fun fetchNavItems() {
        refreshNavItems()
        if (!hasNetwork()) {
            return
        }
        val siteId = SiteConfig.siteId
        val key = "main_nav_v3:$siteId:android"
        runCatching {
            val resp = DiscoverApi.get().getHomeNav(mapOf("siteId" to siteId, "clientType" to "android"))
            // An empty server list is replaced by tabs, and that fallback is then cached as well.
            resp.getResponseData().takeIf { it.isNotEmpty() } ?: tabs
        }.onSuccess { list ->
            _navItems.value = list
            NetClient.get().putList(key, list)
        }.onFailure {
            logError(tag)
            // A failed request keeps whatever refreshNavItems already showed from the cache.
            if (_navItems.value.isEmpty()) {
                _navItems.value = tabs
            }
        }
    }

    private val _notices = MutableStateFlow<List<NoticeData>>(emptyList())
    val notices: StateFlow<List<NoticeData>> = _notices

    private val mutex = Mutex()
    /**
     * Set before the request runs, so a failed load still counts as loaded until a forced refresh.
     */
    private var noticeLoaded = false

    suspend fun refreshNotices(forceRefresh: Boolean) {

        // The offline path skips the lock and leaves noticeLoaded untouched, so the next online
        // call still loads.
        if (!hasNetwork()) {
            _notices.value = emptyList()
            return
        }
        mutex.withLock {
            // For example, a first call with false loads, a second call with false returns at
            // once, and a call with true reloads.
            if (noticeLoaded && !forceRefresh) return
            noticeLoaded = true
            logInfo(tag)

            NetClient.get().save("main_notice", null)

            _notices.value = emptyList()

            val withContext = runCatching {
                logInfo(tag)
                val resp = DiscoverApi.get().geSysNotice()
                logInfo(tag)
                // Only code 200 yields data; other codes, null data and thrown exceptions all end
                // as an empty list.
                if (resp.code == 200) resp.data ?: emptyList() else emptyList()
            }.onFailure {
                logError(tag)
            }.getOrDefault(emptyList())
            _notices.value = withContext
            logInfo(tag)
        }
    }

    /**
     * Replay of one keeps the latest result for collectors that subscribe after it was emitted.
     */
    private val _updateEvents = MutableSharedFlow<AppUpdateResult>(replay = 1)

    val updateFlow: SharedFlow<AppUpdateResult> = _updateEvents.asSharedFlow()
    internal val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            fetchNavItems()
        }
    }

    fun checkAppUpdate() {
        viewModelScope.launch {
            runCatching {
                val resp = AppReleaseApi.AppReleaseApiProvider.getApi().fetchUpgrade()
                // When the call throws, the error is only logged and nothing is emitted.
                if (resp.isSuccess()) resp.getResponseData()
                // Default result used when the release check does not succeed
                else AppUpdateResult(currentVersionCode = 3192)
            }.onSuccess { data ->
                _updateEvents.emit(data)
            }.onFailure {
                logError(tag)
            }
        }
    }
}
