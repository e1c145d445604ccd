/*
 * Shows the activity's download snackbar once for each event that OfflineGuideHelper.readyEvents
 * emits.
 */
package com.fenlator.main

import com.fenlator.offline.OfflineGuideHelper

class ObserveDataFlowCollector(private val activity: MainActivity) {
    suspend fun collect() {
        OfflineGuideHelper.readyEvents.collect {
            activity.showDownloadSnackbar()
        }
    }
}
