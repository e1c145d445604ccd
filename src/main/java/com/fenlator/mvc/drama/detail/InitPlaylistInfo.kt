/*
 * Collects the drama detail flow, skipping null values, and calls ToastUtils2.logInfo with logTag
 * for each non-null detail.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.ext.ToastUtils2
import kotlinx.coroutines.flow.collectLatest

private suspend fun DramaDetailFragment.initPlaylistInfo() = dramaViewModel.detailFlow.collectLatest { detail ->
    if (detail == null) return@collectLatest
    
    detail.toString()
    
    ToastUtils2.logInfo(logTag)
}
