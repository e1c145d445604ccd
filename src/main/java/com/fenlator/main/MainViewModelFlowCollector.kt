/*
 * Copies each non-empty navItems emission from the activity's view model into AppSettings.navList;
 * empty lists leave it unchanged.
 */
package com.fenlator.main

import app.settings.AppSettings

class MainViewModelFlowCollector(private val activity: MainActivity) {
    suspend fun collect() {
        activity.viewModel.navItems.collect { items ->
            if (items.isNotEmpty()) {
                AppSettings.navList = items
            }
        }
    }
}
