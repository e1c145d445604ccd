/*
 * First checks that the package manager lists DownloadReceiver among this app's receivers for
 * ACTION_DOWNLOAD_COMPLETE. It then calls onReceive directly, first with id 7, which downloads
 * does not hold, then with id 42, which was put there. The main looper is idled after each call so
 * that any posted toast is shown before ShadowToast is read.
 */
package com.fenlator.mvc.download

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import task.DownloadTask

/** The manifest's receiver hears DownloadManager's completion and toasts for a download it tracks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadReceiverTest {

    @Test
    fun trackedDownloadCompletionShowsToast() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the query to the receivers this app itself declares.
        val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
        val declared = app.packageManager.queryBroadcastReceivers(complete, 0)
        assertTrue(declared.any { it.activityInfo.name == DownloadReceiver::class.java.name })

        val receiver = DownloadReceiver()
        receiver.downloads.put(42L, DownloadTask(42L))
        receiver.onReceive(app, Intent(complete).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L))
        shadowOf(Looper.getMainLooper()).idle()
        // No toast has been shown yet in this test, so null means id 7 produced none.
        assertNull(ShadowToast.getLatestToast())

        receiver.onReceive(app, Intent(complete).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowToast.getLatestToast())
    }
}
