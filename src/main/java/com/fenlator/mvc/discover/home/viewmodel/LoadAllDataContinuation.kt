package com.fenlator.mvc.discover.home.viewmodel

internal suspend fun loadAllData(viewModel: DiscoverViewModel) {
    val collector = LoadAllDataCollector(viewModel)
    // Every loading emission goes to the collector; this returns only once that flow
    // completes.
    viewModel.loading.collect(collector)
}
