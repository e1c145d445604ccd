package com.fenlator.mvc.mine.home

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.bean.HomeNavListBean
import config.SiteConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the catalogue tabs of the favourites page from the home nav (/v3/home/nav) into
 * [viewModel]'s catalogues. With [sourceParityEnabled] a failure keeps the previous tabs;
 * otherwise it posts an empty list, and the page shows its fixed tabs.
 */
class LoadCatalogueBlock(
    private val sourceParityEnabled: Boolean,
    private val viewModel: MineHomeViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val params = mapOf("siteId" to SiteConfig.siteId, "clientType" to "android", "version" to "3.1.92")
            val response = DiscoverApi.get().getHomeNav(params)
            if (response.code != 200) error("home nav code=${response.code}")
            response.data.orEmpty().filter { it.id.toIntOrNull() in 1..3 }.distinctBy { it.id }.map { item -> HomeNavListBean(item.title, item.id) }
        }
        if (result.isFailure && sourceParityEnabled) return
        viewModel.catalogues.value = result.getOrDefault(emptyList())
    }
}
