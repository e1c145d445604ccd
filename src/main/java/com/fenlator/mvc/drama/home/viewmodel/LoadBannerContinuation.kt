/*
 * Fetches banners from the discover API, shows them through dramaList and caches them under the
 * key that LoadCacheBannerContinuation reads.
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.net.NetClient

class LoadBannerContinuation(private val model: DramaViewModel) {
    suspend operator fun invoke() {
        // A failed request is swallowed, so nothing changes.
        runCatching { DiscoverApi.get().getBannerList() }.onSuccess {
            model.dramaList.value = it.banners
            NetClient.get().putList(DISCOVER_BANNER_KEY, it.banners)
        }
    }

    companion object {
        private const val DISCOVER_BANNER_KEY = "discover_banner"
    }
}
