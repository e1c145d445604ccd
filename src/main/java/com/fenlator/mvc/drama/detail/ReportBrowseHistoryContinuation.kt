/*
 * Reports a browse of the given business to the server with type 1, discarding any failure.
 */
package com.fenlator.mvc.drama.detail

import app.network.auth.NetworkModule
import com.fenlator.mvc.home.bean.BrowseHistoryReportBody

internal suspend fun DramaDetailFragment.reportBrowseHistoryContinuation(businessId: Long) {
    runCatching { NetworkModule.getApiService().saveBrowseHistory(BrowseHistoryReportBody(businessId, 1)) }
}
