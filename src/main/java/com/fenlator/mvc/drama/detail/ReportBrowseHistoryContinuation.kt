package com.fenlator.mvc.drama.detail

import app.network.auth.NetworkModule
import com.fenlator.mvc.home.bean.BrowseHistoryReportBody

internal suspend fun DramaDetailFragment.reportBrowseHistoryContinuation(businessId: Long) {
    runCatching { NetworkModule.apiService.reportBrowseHistory(BrowseHistoryReportBody(businessId, 1)) }
}
