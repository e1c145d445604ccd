/*
 * Reports an app update download back into its AppUpdatePopup. Start and progress callbacks update
 * the status text and bar. Completion stores the apk file and shows the button with
 * installRequestCode, while an error shows it with downloadRequestCode. ClickHandler reads that
 * button tag and updateFile to decide between installing and downloading again.
 */
package app.popup.buy

import android.view.View
import android.widget.ProgressBar
import download.AbstractDownloadCallback
import com.azhon.appupdate.view.NumberProgressBar
import com.fenlator.R
import com.fenlator.common.popup.AppUpdatePopup
import util.MathUtils
import java.io.File

class UpdateDownloadListener(
    val popup: AppUpdatePopup,
) : AbstractDownloadCallback() {

    override fun start() {
        popup.updateDownloadProgress(0, popup.context.getString(R.string.app_update_downloading))
    }

    override fun onProgress(total: Int, progress: Int) {
        // If the total size is zero or negative, the bar is hidden and no percentage is computed
        // from an unknown size.
        if (total <= 0) {
            popup.progressBar.visibility = View.GONE
            popup.updateDownloadProgress(0, popup.context.getString(R.string.app_update_downloading))
            return
        }

        // For example, 512 of 2048 gives 0.25 × 100, which is 25.
        val p = (progress.toDouble() / total.toDouble() * 100).toInt()
        val safe = MathUtils.clampInt(p, 0, 100)
        // The bar may be either type, and only the cast that succeeds receives the value.
        popup.progressBar.let {
            (it as? ProgressBar)?.progress = safe
            (it as? NumberProgressBar)?.progress = safe
        }

        popup.updateDownloadProgress(p, popup.context.getString(R.string.app_update_progress_percent, p))
    }

    override fun onComplete(apk: File) {
        popup.updateFile = apk
        AppUpdatePopup.showDetailButton(
            popup,
            popup.context.getString(R.string.app_update_download_complete),
            popup.installRequestCode
        )
    }

    override fun onError(e: Throwable) {
        AppUpdatePopup.showDetailButton(
            popup,
            popup.context.getString(R.string.app_update_download_error),
            popup.downloadRequestCode
        )
    }
}
