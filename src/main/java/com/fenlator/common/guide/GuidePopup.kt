package com.fenlator.common.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.fenlator.R

/**
 * The anchored popup of one feature guide. FeatureGuideManager fills its views, places and shows
 * it; the popup reports once, through onDismissed, why it closed.
 */
class GuidePopup(
    anchor: View,
    val spec: FeatureGuideSpec,
    val onPrimaryAction: () -> Unit,
    private val onOptOut: () -> Unit,
    @JvmField val onDismissed: (DismissReason) -> Unit,
) : View.OnAttachStateChangeListener {

    @JvmField val anchorView: View = anchor
    @JvmField var dismissed = false
    /** Set before the window is dismissed; GuideDismissListener hands it to onDismissed. */
    @JvmField var dismissReason: DismissReason = DismissReason.Outside

    val contentView: View = LayoutInflater.from(anchor.context).inflate(R.layout.popup_feature_guide, null, false)
    val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

    fun dp(value: Int): Int = (value * anchorView.resources.displayMetrics.density + 0.5f).toInt()

    /** The close button: the user opts out of this guide. */
    fun onClose() = onOptOut()

    fun dismiss(reason: DismissReason) {
        if (dismissed) return
        dismissReason = reason
        popupWindow.dismiss()
    }

    /** Fades the content in, sliding it towards the anchor. */
    fun animateIn(showAbove: Boolean) {
        contentView.alpha = 0f
        contentView.translationY = (if (showAbove) -dp(8) else dp(8)).toFloat()
        contentView.animate().alpha(1f).translationY(0f).setDuration(200L).start()
    }

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) = dismiss(DismissReason.AnchorDetached)
}
