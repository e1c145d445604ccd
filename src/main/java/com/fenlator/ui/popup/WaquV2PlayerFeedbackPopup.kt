/*
 * Collects player feedback in a bottom popup with a title, a close button and a submit button that
 * is handled by `PopupClickHandler`. `onCreate` adds the bottom window inset on top of the root's
 * original bottom padding and assigns the lateinit views. Until it has run, `setSending` does
 * nothing and `imageContainer` is null. Picked images live in `feedbackItems`, which `imageUris`
 * exposes as the same list. `imageContainer` creates its row lazily inside the form. On dismissal,
 * this popup is passed to `dismissCallback`.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.fenlator.R
import com.fenlator.main.InsetsPaddingListener
import com.fenlator.main.playing.FeedbackDismissListener
import com.lxj.xpopup.core.BottomPopupView
import app.player.PlayBarListener

/** 意见反馈弹窗。 */
@SuppressLint("ViewConstructor")
class WaquV2PlayerFeedbackPopup(
    context: Context,
    val title: String,
    val feedbackCallback: PlayBarListener,
    val dismissCallback: FeedbackDismissListener
) : BottomPopupView(context) {

    lateinit var formContainer: LinearLayout
    lateinit var submitButton: TextView
    /**
     * This list object is also returned by `imageUris`, so additions through either name are seen
     * by both.
     */
    val feedbackItems = ArrayList<android.net.Uri>()

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_player_feedback_popup

    override fun onCreate() {
        val root = findViewById<View>(R.id.feedbackRoot)
        // 以初始底部内边距为基准处理窗口 insets，并立即请求分发。
        ViewCompat.setOnApplyWindowInsetsListener(root, InsetsPaddingListener(root.paddingBottom, 2))
        // Requests an immediate insets pass so the padding is right on first display, not only
        // after the next insets change.
        ViewCompat.requestApplyInsets(root)
        findViewById<TextView>(R.id.tvFeedbackTitle).text = title
        formContainer = findViewById(R.id.feedbackContent)
        submitButton = findViewById(R.id.btnSubmit)
        findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
        submitButton.setOnClickListener(PopupClickHandler(this, 1))
    }

    override fun onDismiss() = dismissCallback(this)

    fun setSending(sending: Boolean) {
        // Called before `onCreate`, the button does not exist yet and the call is ignored.
        if (!::submitButton.isInitialized) return
        submitButton.apply {
            // Only the enabled state follows `sending`. Alpha and text are reset to the same
            // values either way.
            isEnabled = !sending
            alpha = 1f
            setText(R.string.carlink_collaboration_feedback_submit)
        }
    }

    /** The row of picked images, added to the form on first use; null before the popup is created. */
    var imageContainer: LinearLayout? = null
        get() {
            // The row is built once, only after `formContainer` exists, and later reads return
            // that same row. Reads before `onCreate` return null and cache nothing.
            if (field == null && ::formContainer.isInitialized) {
                field = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                formContainer.addView(field)
            }
            return field
        }
        private set

    /** The picked images, in the order they were picked. */
    val imageUris: ArrayList<android.net.Uri>
        get() = feedbackItems
}
