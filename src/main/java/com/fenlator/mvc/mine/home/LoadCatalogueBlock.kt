package com.fenlator.mvc.mine.home

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.bean.HomeNavListBean
import kotlinx.coroutines.CoroutineScope
import config.SiteConfig
import kotlin.coroutines.Continuation

/**
 * Loads the home nav into [viewModel]'s catalogues, as the listen page loads its nav list: with
 * [sourceParityEnabled] a failure keeps the previous list, otherwise it clears it.
 */
class LoadCatalogueBlock(
    private val sourceParityEnabled: Boolean,
    private val viewModel: MineHomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val response = DiscoverApi.get().getHomeNav(
                mapOf("siteId" to SiteConfig.siteId, "clientType" to "android", "version" to "3.1.92")
            )
            if (response.code != 200) error("home nav code=${response.code}")
            response.data.orEmpty().map { data -> HomeNavListBean(data.title, data.id) }
        }
        if (result.isFailure && sourceParityEnabled) return
        viewModel.catalogues.value = result.getOrElse { emptyList() }
    }
}
