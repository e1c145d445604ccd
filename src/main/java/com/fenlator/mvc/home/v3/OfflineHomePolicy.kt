/*
 * Whether an offline task shows on home is decided by E_2.Q, given the task and an optional
 * summary.
 */
package com.fenlator.mvc.home.v3

import androidx.work.impl.E_2
import com.fenlator.offline.OfflineCacheSummary
import app.offline.entity.OfflineTaskEntity

object OfflineHomePolicy {

    fun isVisible(task: OfflineTaskEntity, summary: OfflineCacheSummary?): Boolean {
        return E_2.Q(task, summary)
    }
}
