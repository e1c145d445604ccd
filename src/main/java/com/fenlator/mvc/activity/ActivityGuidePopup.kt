package com.fenlator.mvc.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.databinding.PopupActivityGuideBinding

/**
 * Built only from code with its data, so the XML-inflation constructor is never needed.
 */
@SuppressLint("ViewConstructor")
class ActivityGuidePopup(
    context: Context, data: ActivityGuideBean
) : BaseBottomPopup<PopupActivityGuideBinding, ActivityGuideBean>(context, data) {

    var onPrimaryClick: ((ActivityGuidePopup) -> Unit)? = null

    /**
     * Disables the button while loading so repeated taps cannot fire onPrimaryClick again. The
     * restored label uses the same fallback chain as onPopupContentReady; keep the two in sync.
     */
    fun setPrimaryLoading(loading: Boolean) {
        binding.layout2.isEnabled = !loading
        binding.layout2.text = if (loading) "签到中..." else {
            val bean: ActivityGuideBean = data
            bean.primaryText ?: bean.btnText ?: "立即参与"
        }
    }

    override fun initPopupContent() {
        binding.device.setOnClickListener { onDismissClick?.invoke() }
        binding.layout3.setOnClickListener { onDismissClick?.invoke() }
        // Passes the popup itself so the handler can call setPrimaryLoading or dismiss it.
        binding.layout2.setOnClickListener { onPrimaryClick?.invoke(this) }
    }

    override fun onPopupContentReady() {
        // Throws if the popup is shown without data.
        val dataValue = data!!
        binding.layout5.text = dataValue.title ?: dataValue.popupTitle ?: "活动奖励待领取"
        binding.layout4.text =
            dataValue.subtitle ?: dataValue.subTitle ?: dataValue.desc
                ?: "完成任务即可获得活动奖励"

        binding.layout2.text =
            dataValue.primaryText ?: dataValue.btnText ?: "立即参与"
        binding.layout3.text =
            dataValue.secondaryText ?: dataValue.cancelText
                ?: "残忍放弃"
        // The image view is shown when a URL is available, the placeholder otherwise
        val imageUrlValue = dataValue.imageUrl ?: dataValue.picUrl ?: dataValue.coverUrl ?: ""
        binding.guide.visibility = if (imageUrlValue.isNotBlank()) View.VISIBLE else View.GONE
        binding.device2.visibility = if (imageUrlValue.isBlank()) View.VISIBLE else View.GONE
        // Blank URLs are treated as absent, so exactly one of icon and device2 is visible.
        if (imageUrlValue.isNotBlank()) Glide.with(binding.guide).load(imageUrlValue).into(binding.guide)
    }

    var onDismissClick: (() -> Unit)? = null

    /**
     * Clicks are wired per view in initPopupContent instead.
     */
    override fun onClick(v: View?) {}

    /** The action of the primary button. */
    val onAction: ((ActivityGuidePopup) -> Unit)?
        get() = onPrimaryClick

    /** The primary action as a plain callback: runs [onPrimaryClick] with this popup. */
    val onConfirm: (() -> Unit)?
        get() = onPrimaryClick?.let { click -> { click(this) } }
}
