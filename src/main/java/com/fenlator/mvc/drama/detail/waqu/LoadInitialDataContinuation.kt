/*
 * Starts the activity's initial data load with viewModel.loadAll(1, 1).
 */
package com.fenlator.mvc.drama.detail.waqu

internal suspend fun WaquV2DramaDetailActivity.loadInitialData() {
    viewModel.loadAll(1, 1)
}
