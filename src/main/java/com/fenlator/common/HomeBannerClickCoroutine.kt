/*
 * Reports a home banner click to the home v3 click endpoint and ignores any failure. The top-level
 * function builds a body holding one banner_click event at position 1. The class wraps that call
 * as a suspend function of CoroutineScope, so it can be passed wherever such a block is expected.
 */
package com.fenlator.common

import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.v3.HomeV3Event
import com.fenlator.mvc.home.v3.HomeV3EventBody

/**
 * banner 点击上报，失败时忽略
 */
suspend fun homeV3BannerClick(businessType: Int, bannerId: Long) {
    // runCatching also catches CancellationException, so a cancelled report is swallowed rather
    // than rethrown.
    runCatching {
        DiscoverApi.get().postHomeV3Click(
            HomeV3EventBody(
                null,
                null,
                businessType = businessType,
                version = "3.1.92",
                events = listOf(
                    HomeV3Event(
                        eventType = "banner_click",
                        itemType = "banner",
                        position = 1,
                        businessType = businessType,
                        bannerId = bannerId.toString(),
                    ),
                ),
            ),
        )
    }
}

/** The banner click report as a coroutine block: [homeV3BannerClick] for the banner. */
class HomeBannerClickCoroutine(
    private val businessType: Int,
    private val bannerId: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, and the report runs in whichever coroutine calls invoke.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = homeV3BannerClick(businessType, bannerId)
}
