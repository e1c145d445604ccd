/*
 * Centered popup that shows a QR code loaded from url above the caption txtStr. It can save the
 * card area to the album as a JPEG and reports every dismissal through positiveCallBack.
 */
package com.fenlator.common.pop

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.fenlator.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.blankj.utilcode.util.ImageUtils
import loader.QrCodeLoader

/**
 * url, txtStr and positiveCallBack must be set before the popup is shown, because onCreate and onDismiss read
 * them.
 */
class EwmImgPopup(context: Context) : CenterPopupView(context) {

    lateinit var btn_save: SuperTextView
    lateinit var iv_close: TextView
    lateinit var iv_qr: ImageView
    lateinit var tv1: TextView
    var url: String = ""
    var txtStr: String = ""

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun getImplLayoutId(): Int {
        return com.fenlator.R.layout.pop_ewm_img
    }

    // 二维码卡片区域，保存时整体截图
    private val cl_qrc_bg: ConstraintLayout
        get() = findViewById(com.fenlator.R.id.cl_qrc_bg)

    /**
     * Captures cl_qrc_bg as currently drawn. The dismiss that follows also triggers onDismiss, so
     * saving ends with the same callback as closing.
     */
    fun saveQrCode() {

        capture.ViewCapture.save2Album(
            ImageUtils.view2Bitmap(
                cl_qrc_bg
            ), Bitmap.CompressFormat.JPEG
        )
        dismiss()
        ToastUtils.showShort(context.getString(com.fenlator.R.string.mine_ewm_save_img_tip))
    }

    override fun getMaxWidth(): Int {
        // 80% of the screen width; for example, 1080 px gives 864 px.
        return (ScreenUtils.getScreenWidth(context) * 0.8f).toInt()
    }

    override fun onCreate() {
        btn_save = findViewById(com.fenlator.R.id.btnSave)
        iv_close = findViewById(com.fenlator.R.id.ivClose)
        tv1 = findViewById(com.fenlator.R.id.tvImagePopTxt)
        iv_qr = findViewById(com.fenlator.R.id.ivESgGatInvQr)
        // txtStr and url are read once here, so changes made after creation are not shown.
        tv1.text = txtStr

        QrCodeLoader.load(
            context,
            iv_qr,
            url,
            16,
            com.fenlator.R.mipmap.ic_avatar
        )

        btn_save.setOnClickListener { saveQrCode() }
        iv_close.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        // Passes DEFAULT_INDEX + 1, which is 1, for every way of closing, including the close
        // button and save.
        positiveCallBack.invoke(DEFAULT_INDEX + 1)
    }

    lateinit var positiveCallBack: (Int) -> Unit
}
