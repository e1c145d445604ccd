/*
 * A menu entry whose tap hands the view's context, the lifecycle scope, the chapter and the tapped
 * row to OfflineDownloadHelper.startDownload, which does the caching.
 */
package com.fenlator.common.dialog.dramamenu.items

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.media2.MediaChapterBean
import com.fenlator.R
import com.fenlator.common.dialog.dramamenu.MenuItem
import com.fenlator.offline.OfflineDownloadHelper

/** "Download": caches the episode for offline play, in [scope] (the page's lifecycle). */
class OfflineMenuItem(private val scope: LifecycleCoroutineScope, private val chapter: MediaChapterBean) : MenuItem() {

    /**
     * The title is read from resources on every call.
     */
    override fun title(view: View): CharSequence = view.context.getString(R.string.download_to_local)

    override fun onClick(view: View) {
        OfflineDownloadHelper.startDownload(view.context, scope, chapter, view)
    }
}
