package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import app.network.auth.NetworkModule

/**
 * The message centre's view model as its suspend frame (MarkAllReadContinuation) names it: marks
 * every message read (POST /v2/message/list/readAll), as the page's "read all" does.
 */
class WaquV2NewsViewModel : ViewModel() {

    /** True when the server took the request. */
    suspend fun markAllRead(): Boolean =
        runCatching { NetworkModule.getApiService().messageListReadAll() }.getOrNull()?.getCode() == 200
}
