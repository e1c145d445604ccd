package com.fenlator.mvc.discover.home.viewmodel

internal suspend fun loadAllData(viewModel: DiscoverViewModel) {
    val collector = LoadAllDataCollector(viewModel)
    // Every loadingState emission goes to the collector; this returns only once that flow
    // completes.
    viewModel.loadingState.collect(collector)
}
