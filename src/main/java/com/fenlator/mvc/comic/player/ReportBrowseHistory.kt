/*
 * Sends a browse-history record for the given business id and type to the server.
 */
package com.fenlator.mvc.comic.player

import app.network.auth.NetworkModule
import com.fenlator.mvc.home.bean.BrowseHistoryReportBody

internal suspend fun reportBrowseHistory(businessId: Long, businessType: Int) {
    // The result is discarded, so errors never reach the caller.
    runCatching {
        NetworkModule.getApiService().saveBrowseHistory(
            BrowseHistoryReportBody(
                businessId = businessId,
                businessType = businessType
            )
        )
    }
}
