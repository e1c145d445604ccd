/*
 * Shows a short toast for a download broadcast, but only when its download id maps to a task held
 * in downloads.
 */
package com.fenlator.mvc.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.LongSparseArray
import com.fenlator.mvc.R
import com.blankj.utilcode.util.ToastUtils
import task.DownloadTask

class DownloadReceiver : BroadcastReceiver() {

    val downloads = LongSparseArray<DownloadTask>()

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the id extra reads as 0, which matches only a task stored under 0.
        val id: Long = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        if (downloads.get(id) != null) {
            ToastUtils.showShort(context.getString(R.string.download_completed_file, null))
        }
    }

}
