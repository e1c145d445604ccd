/*
 * Fills dramaList from the banner list that LoadBannerContinuation cached under the same key.
 */
package com.fenlator.mvc.drama.home.viewmodel

import com.fenlator.mvp.model.bean.Banner
import com.fenlator.net.NetClient

class LoadCacheBannerContinuation(private val model: DramaViewModel) {
    suspend operator fun invoke() {
        val data = NetClient.get().getList(DISCOVER_BANNER_KEY, Banner::class.java)
        // A missing cache entry leaves the current value untouched.
        if (data != null) {
            model.dramaList.value = data
        }
    }

    companion object {
        private const val DISCOVER_BANNER_KEY = "discover_banner"
    }
}
