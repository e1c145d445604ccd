/*
 * Centered popup built from the bottom share layout; on creation it binds shareRoot and looks up
 * the share image, message, save-image and cancel views.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.widget.view.ImageView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WaquV2SharePopup : CenterPopupView {

    /**
     * shareRoot is lateinit and is assigned only in onCreate(), so reading it before onCreate() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareRoot: View

    /**
     * Only a Context constructor exists, so the popup cannot be inflated from XML, which needs a
     * Context and AttributeSet constructor; the ViewConstructor lint check is suppressed for that
     * reason.
     */
    constructor(context: Context) : super(context)

    override fun getImplLayoutId(): Int = R.layout.view_custom_bottom_share

    override fun onCreate() {
        shareRoot = findViewById(R.id.shareRoot)
        val ivShareImage = findViewById<ImageView>(R.id.ivShareImage)
        val tvMessage = findViewById<TextView>(R.id.tvMessage)
        val tvSaveImage = findViewById<TextView>(R.id.tvSaveImage)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        TODO()
    }

}
