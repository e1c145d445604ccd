/*
 * Shows a centered popup built from guardInfo: text rows for the wechat and phone values, a name
 * line with a switch button for the contacts list, and up to three image cards (the image URL,
 * then QR codes of the first two contacts). onCreate binds everything in one pass. Each card
 * binder hides its card on blank input and returns whether it showed it, and those results decide
 * which of the surrounding section views appear. rotateTask is posted on the name view only when
 * there are two or more contacts, and it is removed on detach.
 */
package com.fenlator.mvc.mine.popup

import adapter.ClickHandler
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.list.ClickListener
import app.media2.ContactGuardData
import app.tasks.UiActionRunnable
import com.fenlator.R
import com.fenlator.utils.ScreenUtils
import com.fenlator.widget.view.ImageView
import com.lxj.xpopup.core.CenterPopupView
import qrcode.QrCodeGenerator

class ContactGuardPopup(context: Context, val guardInfo: ContactGuardData) : CenterPopupView(context) {
    /**
     * Wait of 2800 ms before rotateTask runs after being posted in onCreate; countDown returns the
     * same value.
     */
    val delayMillis = 2800L
    var contacts: List<String> = emptyList()
    var index = 0
    /**
     * Kept so onDetachedFromWindow removes rotateTask from the same view it was posted on; null
     * until onCreate runs.
     */
    var contactNameView: TextView? = null
    val rotateTask = UiActionRunnable(13, this)

    /** The same as [rotateTask] and [delayMillis]. */
    val aotCallback get() = rotateTask
    val countDown get() = delayMillis

    override fun getImplLayoutId(): Int = R.layout.popup_home_contact

    /**
     * Caps the width at 88% of the screen width, truncated: a 1080 px screen gives 950 px.
     */
    override fun getMaxWidth(): Int = (ScreenUtils.getScreenWidth(context) * 0.88f).toInt()

    override fun onCreate() {
        val wechatText = guardInfo.wechat.orEmpty()
        val phoneText = guardInfo.phone.orEmpty()
        val contactList = guardInfo.contacts
        // contacts[0] and contacts[1] feed the two QR cards. A missing entry becomes an empty
        // string, so a one-item list hides the second card.
        val wechatContact = contactList.getOrElse(0) { "" }
        val phoneContact = contactList.getOrElse(1) { "" }
        findViewById<View>(R.id.closeButton).setOnClickListener(ClickListener(26, this))
        bindContactRow(R.id.zq_record, wechatText, R.id.zq_name, R.id.iv1)
        bindContactRow(R.id.delayed_pay_layout, phoneText, R.id.tv_phone, R.id.iv3)
        val contactNameText = findViewById<TextView>(R.id.rotation)
        val contactButton = findViewById<View>(R.id.innerContainerLayout)
        val switchButton = findViewById<View>(R.id.iv2)
        contacts = contactList
        index = 0
        contactNameView = contactNameText
        contactNameText.text = contactList.firstOrNull() ?: context.getString(2131952073)
        val emptyContacts = contactList.isEmpty()
        // With no contacts the switch is disabled and dimmed to 0.38 alpha, the same treatment
        // bindContactRow gives a blank value.
        switchButton.isEnabled = emptyContacts.not()
        switchButton.alpha = if (emptyContacts) 0.38f else 1f
        val contactClick = ClickHandler(24, this)
        contactButton.setOnClickListener(contactClick)
        switchButton.setOnClickListener(contactClick)
        // Clearing first leaves at most one pending rotateTask if onCreate runs again.
        contactNameText.removeCallbacks(rotateTask)
        if (contactList.size > 1) {
            contactNameText.postDelayed(rotateTask, delayMillis)
        }
        findViewById<View>(R.id.zqContainer).visibility = View.GONE
        findViewById<View>(R.id.delayed_contact_layout).visibility = View.GONE
        val imageUrl = guardInfo.imageUrl.orEmpty()
        val hasImage = bindQrCodeCard(imageUrl)
        val hasWechat = bindImageRow(R.id.zqImg, wechatContact, R.id.ly1, R.id.iVQRCode)
        val hasPhone = bindImageRow(R.id.phone_qr_code, phoneContact, R.id.ly2, R.id.qrCodePhoneView)
        // Any one visible card shows the notice, ly4_ly2 and contact_email views.
        val showContactSection = hasImage || hasWechat || hasPhone
        findViewById<View>(R.id.contact_notice).visibility = if (showContactSection) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ly4_ly2).visibility = if (showContactSection) View.VISIBLE else View.GONE
        // ly3 needs both the URL card and the first QR card. ly4 needs the second QR card plus
        // either earlier card. For example, a URL and a second contact only leave ly3 gone and ly4
        // visible.
        findViewById<View>(R.id.ly3).visibility = if (hasImage && hasWechat) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ly4).visibility = if ((hasImage || hasWechat) && hasPhone) View.VISIBLE else View.GONE
        findViewById<View>(R.id.contact_email).visibility = if (showContactSection) View.VISIBLE else View.GONE
    }

    /**
     * A blank URL hides the container and returns false without touching the frame or its
     * listeners.
     */
    private fun bindQrCodeCard(imageUrl: String): Boolean {
        val container = findViewById<View>(R.id.qrCodeLly)
        val frame = findViewById<FrameLayout>(R.id.qrCodeFrame)
        val imageView = findViewById<ImageView>(R.id.qrCodeImageView)
        if (imageUrl.isBlank()) {
            container.visibility = View.GONE
            return false
        }
        container.visibility = View.VISIBLE
        frame.visibility = View.VISIBLE
        imageView.setDataSource(imageUrl)
        frame.setOnLongClickListener(SaveImageOnLongClick(frame))
        imageView.setOnLongClickListener(SaveImageOnLongClick(imageView))
        return true
    }

    /**
     * Renders contact as a QR bitmap sized from 68 dp converted to pixels. A blank contact hides
     * the container and returns false.
     */
    fun bindImageRow(containerId: Int, contact: String, frameId: Int, imageId: Int): Boolean {
        val container = findViewById<View>(containerId)
        val frame = findViewById<FrameLayout>(frameId)
        val imageView = findViewById<android.widget.ImageView>(imageId)
        if (contact.isBlank()) {
            container.visibility = View.GONE
            return false
        }
        imageView.setImageBitmap(QrCodeGenerator.createQrCode(ScreenUtils.dpToPx(context, 68f), contact))
        container.visibility = View.VISIBLE
        frame.visibility = View.VISIBLE
        frame.setOnLongClickListener(SaveImageOnLongClick(frame))
        imageView.setOnLongClickListener(SaveImageOnLongClick(imageView))
        return true
    }

    /**
     * A blank value shows the fallback string and disables and dims the button. The row and the
     * button share one listener built with the raw value.
     */
    fun bindContactRow(containerId: Int, value: String, textId: Int, buttonId: Int) {
        val textView = findViewById<TextView>(textId)
        val rowView = findViewById<View>(containerId)
        val button = findViewById<View>(buttonId)
        textView.text = value.ifBlank { context.getString(2131952073) }
        button.isEnabled = value.isBlank().not()
        button.alpha = if (value.isBlank()) 0.38f else 1f
        val clickListener = app.ui2.ClickListener(value, 8, this)
        rowView.setOnClickListener(clickListener)
        button.setOnClickListener(clickListener)
    }

    override fun onDetachedFromWindow() {
        // Drops a still-pending rotateTask so it does not run after the popup leaves the window.
        contactNameView?.removeCallbacks(rotateTask)
        super.onDetachedFromWindow()
    }
}
