package com.fenlator.mvc.drama.home.viewmodel

import banner.BannerData
import com.fenlator.net.NetClient

class LoadCacheBannerContinuation(private val model: DramaViewModel) {
    suspend operator fun invoke() {
        val data = NetClient.get().getList(DISCOVER_BANNER_KEY, BannerData::class.java)
        // Nothing cached leaves the current list untouched; the key matches
        // LoadBannerContinuation's.
        if (data != null) {
            model.dramaList.value = data
        }
    }

    companion object {
        private const val DISCOVER_BANNER_KEY = "discover_banner"
    }
}
