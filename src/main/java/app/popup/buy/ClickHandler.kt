/*
 * Dispatches a click by the type code given at construction, casting target to the matching class
 * on each click, so a wrong pairing only fails with ClassCastException when clicked. Type 0 drives
 * an AppUpdatePopup: it installs the apk once UpdateDownloadListener has stored it, otherwise it
 * starts the download. Any type other than 0 or 1 forwards the click to CommentInfoActivity.
 */
package app.popup.buy

import android.view.View
import app.adapter.ListenRecordBinder
import app.order2.BasicOrderInfo
import com.fenlator.R
import com.fenlator.common.popup.AppUpdatePopup
import com.fenlator.main.comment.CommentInfoActivity
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.util.ApkUtil

class ClickHandler(val type: Int, val target: Any) : View.OnClickListener {

    /**
     * Always selects type 1 with the adapter as target.
     */
    constructor(popupAdapter: ListenRecordBinder, info: BasicOrderInfo, position: Int) : this(1, popupAdapter)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val popup = target as AppUpdatePopup
                // The same button starts the download and, once finished, installs the apk.
                if (popup.btn_detail.tag == popup.installRequestCode) {
                    // Both values are force-unwrapped, so a null updateFile (set only in
                    // UpdateDownloadListener.onComplete) throws NullPointerException here.
                    ApkUtil.installApk(popup.mContext, Constant.AUTHORITIES!!, popup.updateFile!!)
                    return
                }

                // Each character that is not a letter, digit, dot, underscore or hyphen becomes an
                // underscore. For example, "My App" becomes "My_App", which gives a file name like
                // "My_App_v1.2.apk".
                val safeName = popup.context.getString(R.string.app_name)
                    .replace(Regex("[^\\p{L}\\p{N}._-]"), "_")

                val activity = popup.mContext
                val builder = DownloadManager.Builder(activity)
                    .apply {
                        apkUrl(popup.updateInfoBean.downloadUrl)
                        apkName("${safeName}_v${popup.updateInfoBean.versionName}.apk")
                        apkDescription(popup.updateInfoBean.message.trim())
                        smallIcon(2131755036)
                        onDownloadListener(popup.popupHelper)
                    }
                // Building releases a manager made before, so only this download runs.
                builder.build().download()
            }

            1 -> {
                val popupAdapter = target as ListenRecordBinder
                popupAdapter.listener.javaClass
            }

            else -> {
                val activity = target as CommentInfoActivity
                CommentInfoActivity.onStandardMediaCardClick(activity, view)
            }
        }
    }

}
