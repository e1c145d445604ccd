package com.fenlator.common.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.popup.buy.ClickHandler
import app.popup.buy.UpdateDownloadListener
import com.fenlator.R
import com.lxj.xpopup.core.CenterPopupView
import update.AppUpdateInfo
import java.io.File

/**
 * 应用更新弹窗：the new version and its notes. The button downloads the apk (ClickHandler kind 0),
 * shows the download's progress (UpdateDownloadListener) and, once the file is there, installs it.
 * The button's tag tells which: downloadRequestCode or installRequestCode.
 */
@SuppressLint("ViewConstructor")
class AppUpdatePopup(
    @JvmField val mContext: Activity,
    @JvmField val updateInfoBean: AppUpdateInfo,
) : CenterPopupView(mContext) {

    @JvmField val downloadRequestCode = 0
    @JvmField val installRequestCode = 1
    @JvmField var updateFile: File? = null
    @JvmField val popupHelper = UpdateDownloadListener(this)

    lateinit var btn_detail: TextView
    lateinit var progressBar: View
    private lateinit var progressText: TextView

    override fun getImplLayoutId(): Int = R.layout.popup_app_update

    override fun onCreate() {
        btn_detail = findViewById(R.id.update_action)
        progressBar = findViewById(R.id.update_progress)
        progressText = findViewById(R.id.update_progress_text)
        findViewById<TextView>(R.id.update_title).text = updateInfoBean.versionName
        findViewById<TextView>(R.id.update_desc).text = updateInfoBean.message.trim()
        findViewById<View>(R.id.update_close).setOnClickListener { dismiss() }
        btn_detail.setOnClickListener(ClickHandler(0, this))
        showDetailButton(this, context.getString(R.string.app_update_action), downloadRequestCode)
    }

    /** Shows the download's progress in place of the button. */
    fun updateDownloadProgress(progress: Int, text: String) {
        btn_detail.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        progressText.visibility = View.VISIBLE
        progressText.text = text
    }

    companion object {
        /** Shows the button again with the given text; its tag tells what a tap does. */
        @JvmStatic
        fun showDetailButton(popup: AppUpdatePopup, text: String, requestCode: Int) {
            popup.progressText.text = ""
            popup.progressText.visibility = View.GONE
            popup.progressBar.visibility = View.GONE
            popup.btn_detail.text = text
            popup.btn_detail.tag = requestCode
            popup.btn_detail.visibility = View.VISIBLE
        }
    }
}
