package com.fenlator.mvc.novel.player

import com.fenlator.mvc.home.bean.BrowseHistoryReportBody
import kotlinx.coroutines.CoroutineScope
import app.network.auth.NetworkModule

/**
 * Fire-and-forget browse history reporting; errors are silently caught.
 */
object ReportBrowseHistoryCoroutine {
    /**
     * Suspends until the request ends, but neither the response nor any error reaches the caller.
     */
    suspend fun CoroutineScope.run(businessType: Int, businessId: Long) {
        runCatching {
            NetworkModule.getApiService().saveBrowseHistory(
                BrowseHistoryReportBody(
                    businessId = businessId,
                    businessType = businessType
                )
            )
        }

        // Fire and forget - errors and response are silently discarded
    }
}
