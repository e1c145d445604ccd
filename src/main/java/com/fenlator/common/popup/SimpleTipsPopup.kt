package com.fenlator.common.popup

import json.JsonObject
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import app.network.auth.RequestParams
import badge.UiUtils
import com.fenlator.databinding.PopupSimpleTipsBinding
import android.content.Intent
import app.network.auth.TipsPopupStyle
import app.popup.core.PopupConfig
import app.route.Router
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingActivity
import com.fenlator.mvc.mine.home.CommonAuthDialogMode

/**
 * Centered tip popup with a message and up to two buttons. Each part is shown only when its text
 * is non-empty.
 */
@SuppressLint("ViewConstructor")
open class SimpleTipsPopup(
    private val tipId: Int,
    context: Context,
    private val tips: String?,
    private val leftText: String?,
    private val rightText: String?
) : BaseCenterPopup<PopupSimpleTipsBinding, Any>(context) {

    private val tipsConfig: JsonObject? = JsonObject()

    /**
     * Literal button text wins over the resource id. An id of 0 counts as no text, so that button
     * is not shown.
     */
    constructor(context: Context, tips: String?, params: RequestParams) : this(
        params.flagCode,
        context,
        tips,
        params.leftText ?: params.leftTextResId.takeIf { it != 0 }?.let { context.getString(it) },
        (params.rightText ?: params.rightTextResId.takeIf { it != 0 }?.let { context.getString(it) })
            .also { context.getString(2131952049) }
    )

    override fun getMaxWidth(): Int = UiUtils.dpToPx(context, 222f)

    /**
     * The left button reports 100001 and the right reports 100002, each with tipId. The popup
     * closes on every click, even with no listener set.
     */
    final override fun onClick(view: View) {
        popupClickListener?.let { listener ->
            val id = tipId
            if (view == binding.simpleLeft) {
                listener.onPopupClick(this, 100001, view, id)
            }
            if (view == binding.simpleRight) {
                listener.onPopupClick(this, 100002, view, id)
            }
        }

        dismiss()
    }

    final override fun bindListeners() {
        binding.simpleLeft.setOnClickListener(this)
        binding.simpleRight.setOnClickListener(this)
    }

    final override fun bindContent() {
        tips?.takeIf { it.isNotEmpty() }?.let { value ->
            binding.simpleTips.visibility = View.VISIBLE
            val jsonObj = tipsConfig
            if (jsonObj != null) {
                val code = jsonObj.getInt(0, "flag")
                // Flag 1019: the tips text is split on '$' and appended piece by piece
                if (code == 1019) {
                    val parts = value.split(Regex("\\$"))
                    for (part in parts) {
                        binding.simpleTips.append(part)
                    }
                    // Skips the plain text assignment below, which would replace the appended
                    // pieces.
                    return@let
                }
            }
            binding.simpleTips.text = value
        }

        leftText?.takeIf { it.isNotEmpty() }?.let { value ->
            binding.simpleLeft.visibility = View.VISIBLE
            binding.simpleLeft.text = value
        }

        rightText?.takeIf { it.isNotEmpty() }?.let { value ->
            binding.simpleRight.visibility = View.VISIBLE
            binding.simpleRight.text = value
        }
    }

    fun applyLeftColor() {
        binding.simpleLeft.setTextColor(Color.parseColor("#FF46495A"))
    }

    fun setRightTextColor(color: String?) {
        // Color.parseColor throws for a string it cannot parse as a color.
        binding.simpleRight.setTextColor(Color.parseColor(color))
    }

    /** Restyles the buttons once the left one is set up: the left text takes its colour, as [applyLeftColor]. */
    fun refreshButtons() = applyLeftColor()

    /** The right button's text colour, as [setRightTextColor]. */
    fun setRightButtonColor(color: String?) = setRightTextColor(color)

    /** The popup's button style: the left (cancel) button in the dark text colour. */
    fun applyStyle() = applyLeftColor()

    /** The colour of the right (confirm) button. */
    fun setConfirmColor(color: String?) = setRightTextColor(color)

    /**
     * Asks to log in (LOGIN) or to bind a phone number or an e-mail (BINDING) in a new tips popup
     * on [context]; its ok opens the login page or the binding page, then runs [onConfirm].
     */
    fun show(context: Context, mode: CommonAuthDialogMode, onConfirm: () -> Unit) {
        val text = context.getString(
            if (mode == CommonAuthDialogMode.LOGIN) com.fenlator.R.string.auth_dialog_login_tips
            else com.fenlator.R.string.auth_dialog_binding_tips
        )
        val popup = SimpleTipsPopup(context, text, TipsPopupStyle.DEFAULT)
        popup.setOnPopupClickListener { _, type, _, _ ->
            if (type == 100002) {
                if (mode == CommonAuthDialogMode.LOGIN) Router.to(context, "/login")
                else context.startActivity(Intent(context, WaquV2AccountBindingActivity::class.java))
                onConfirm()
            }
        }
        popup.popupInfo = PopupConfig().apply { autoDismiss = true; hasShadow = true }
        popup.show()
    }
}
