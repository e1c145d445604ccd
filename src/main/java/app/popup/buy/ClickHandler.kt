package app.popup.buy

import android.view.View
import app.adapter.ListenRecordBinder
import app.order2.BasicOrderInfo
import com.fenlator.R
import com.fenlator.common.popup.AppUpdatePopup
import com.fenlator.main.comment.CommentInfoActivity
import installer.ApkInstaller
import kotlinx.coroutines.G_2

class ClickHandler(val type: Int, val target: Any) : View.OnClickListener {

    constructor(popupAdapter: ListenRecordBinder, info: BasicOrderInfo, position: Int) : this(1, popupAdapter)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val popup = target as AppUpdatePopup
                // The same button starts the download and, once finished, installs the apk.
                if (popup.btn_detail.tag == popup.installRequestCode) {
                    ApkInstaller.install(popup.mContext, G_2.e!!, popup.updateFile)
                    return
                }

                val safeName = popup.context.getString(R.string.app_name)
                    .replace(Regex("[^\\p{L}\\p{N}._-]"), "_")

                val activity = popup.mContext
                val builder = com.azhon.appupdate.manager.a_2.b_2()
                    .apply {
                        val application = activity.application
                        a = application
                        b = activity.javaClass.name
                        c = ""
                        d = ""
                        e = application.externalCacheDir?.path
                        f = -1
                        g = ""
                        h = ""
                        i = ""
                        j = ""
                        k = Long.MIN_VALUE
                        l = ArrayList()
                        m = true
                        n = true
                        o = true
                        p = 1011
                        q = -1
                        r = -1
                        s = -1
                        t = -1
                        c = popup.updateInfoBean.getApkUrl()
                        d = "${safeName}_v${popup.updateInfoBean.getVersionName()}.apk"
                        val apkSize = popup.updateInfoBean.getApkSize()
                        if (apkSize > 0) k = apkSize
                        j = (popup.updateInfoBean.getUpdateDesc() ?: "").trim()
                        f = 2131755036
                        l.add(popup.popupHelper)
                    }
                com.azhon.appupdate.manager.a_2.c?.A()
                if (com.azhon.appupdate.manager.a_2.c == null) {
                    com.azhon.appupdate.manager.a_2.c = com.azhon.appupdate.manager.a_2(builder)
                }
                com.azhon.appupdate.manager.a_2.c!!.b()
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
