/*
 * Shows a dialog that sells one episode. The buyer can pay coins for this chapter, pay coins for
 * the whole set, or open a membership. onCreate checks the coin config and the session, binds and
 * adjusts the views, wires the clicks and then starts a login check. Server price info arrives
 * through buyPriceInfo, and applyUnlockInfo replaces the prices and fills the labels. Clicks and
 * that method share payOption, normalPrice, discountPrice, currentPrice and balance.
 * selectPayOption sets the charged price from the chosen option, and refreshActionButton then
 * picks the main button's label and action.
 */
package com.fenlator.ui.popup

import androidx.appcompat.app.AppCompatActivity as ComponentActivityBase
import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.bean.GetBuyPriceBean
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.base.BaseDialogViewModel
import com.fenlator.common.CoinNameHelper
import com.fenlator.databinding.PlayDramaUseCoinPopupBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.ui.skeleton.ViewSkeletonScreen
import common.CoroutineScopes
import listener.DismissListener
import app.media2.MediaChapterBean
import app.popup.core.PopupConfig
import price.PriceUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Prices come in as doubles and are kept as whole coin counts. A priceType of "0" hides the
 * whole-set row, and a purchasePurpose of "LONG_TERM_UNLOCK" switches the dialog to long-term
 * mode.
 */
@SuppressLint("ViewConstructor")
class PlayDramaUseCoinPopup(
    context: ComponentActivityBase,
    internal val userService: UserService,
    internal val episode: MediaChapterBean,
    internal val episodeIndex: Int,
    currentPrice: Double,
    discountPrice: Double,
    private val priceType: String?,
    private val purchasePurpose: String,
) : BaseDialogViewModel<BuyViewModel>(context) {
    /**
     * Alias for the view model that the base class creates from vmClazz; the coin purchase popup
     * is handed the same instance.
     */
    private val buyViewModel get() = mViewModel

    internal val logTag = PlayDramaUseCoinPopup::class.simpleName
    /**
     * Assigned only after onCreate passes its config and session checks; anything that reads it
     * earlier throws, which is why destroy and applyUnlockInfo guard it.
     */
    lateinit var binding: PlayDramaUseCoinPopupBinding
    internal lateinit var skeletonScreen: ViewSkeletonScreen

    private var dismissListener: DismissListener? = null

    //购买回调方法
    lateinit var buyZhudouCallBack: (String, Int) -> Unit
    /**
     * Receives "VIP" or "SVIP"; every caller checks isInitialized first, so the popup works
     * without it.
     */
    lateinit var openVipCallBack: (String) -> Unit
    lateinit var jiesuoCallBack: (Boolean) -> Unit

    //默认
    private var payOption = DEFAULT_OPTION
    /**
     * NaN and infinite prices become 0, other values round half up, and negatives clamp to 0. For
     * example, 12.5 gives 13, 2.4 gives 2 and -3.0 gives 0.
     */
    private var normalPrice = if (currentPrice.isInfinite() || currentPrice.isNaN()) 0L else
        BigDecimal.valueOf(currentPrice).setScale(0, RoundingMode.HALF_UP).toLong().coerceAtLeast(0L)
    /**
     * Same conversion as normalPrice; the field shadows the constructor parameter of the same name
     * and is initialized from it.
     */
    private var discountPrice = if (discountPrice.isInfinite() || discountPrice.isNaN()) 0L else
        BigDecimal.valueOf(discountPrice).setScale(0, RoundingMode.HALF_UP).toLong().coerceAtLeast(0L)
    /**
     * Price the action button charges; it stays 0 until selectPayOption or applyUnlockInfo sets
     * it.
     */
    private var currentPrice = 0L
    /**
     * Compared against currentPrice in refreshActionButton; this class only reads it.
     */
    internal var balance = 0L
    internal fun isLongTermUnlock() = purchasePurpose == "LONG_TERM_UNLOCK"

    override val vmClazz = BuyViewModel::class.java
    override fun getLayoutId() = R.layout.play_drama_use_coin_popup

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // When the coin config flag is off, the dialog closes before binding, leaving binding and
        // skeletonScreen unset.
        if (!CoinNameHelper.resolveConfig().coinNames) {
            dismiss()
            return
        }
        // Without an active session the user is sent to login and onCreate returns with nothing
        // bound.
        if (!userService.isSessionActive()) {
            userService.isSessionActive()
            ToastUtils2.logInfo(logTag)
            userService.checkLogin(activity)
            return
        }
        binding = PlayDramaUseCoinPopupBinding.bind(popupImplView)
        // Uses chapterName unless it is null or blank, then name, then an empty string.
        binding.tvTitle.text = episode.chapterName.takeUnless { it.isNullOrBlank() } ?: episode.name ?: ""
        binding.tvDuration.text =
            CoroutineScopes.formatDuration(episode.duration)
        Glide.with(this).load(episode.coverImgUrl).centerCrop().into(binding.ivCover)
        // Permission 1 and 2 get their own badges; any other value gets the default image.
        binding.ivBadge.setImageDrawable(
            when (episode.permission) {
                1 -> popupContext.getDrawable(R.drawable.ic_recharge_noble_gold)
                2 -> popupContext.getDrawable(R.drawable.ic_recharge_noble_drama)
                else -> popupContext.getDrawable(R.mipmap.app_round_conner)
            }
        )

        // The VIP button shows only below permission 2, while SVIP always shows and gets a start
        // margin only when VIP sits beside it.
        binding.btnVip.visibility = if (episode.permission < 2) View.VISIBLE else View.GONE
        binding.btnSvip.visibility = View.VISIBLE
        binding.btnSvip.updateLayoutParams<LinearLayout.LayoutParams> {
            marginStart = if (episode.permission < 2) popupContext.resources.getDimensionPixelSize(R.dimen.dp_10) else 0
        }
        // Long-term mode swaps the header, shows the validity line and hides the VIP section.
        if (isLongTermUnlock()) {
            binding.tvHeader.setText(R.string.long_term_unlock_title)
            binding.tvValidity.visibility = View.VISIBLE
            binding.tvValidity.setText(R.string.long_term_unlock_desc)
            binding.vipSection.visibility = View.GONE
            binding.vipDivider.visibility = View.GONE
        }
        if (priceType == "0") {
            binding.tvWholeTitle.visibility = View.GONE
            binding.tvWholePrice.visibility = View.GONE
            binding.ivWholeCheck.visibility = View.GONE
        }
        // Above permission 2 the VIP check is hidden, so option 3 can't be picked by tapping it.
        // Assigning flags replaces all paint flags with anti-aliasing plus strike-through.
        if (episode.permission > 1) {
            binding.ivVipCheck.visibility = View.GONE
            binding.tvVipPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The skeleton covers contentLayout until hideSkeletonSafely runs from applyUnlockInfo.
        skeletonScreen = ViewSkeletonScreen(binding.contentLayout, popupContext)
        binding.btnClose.setOnClickListener { dismiss() }
        // The dialog dismisses after the tap whether or not a callback is set.
        binding.btnVip.setOnClickListener {
            if (::openVipCallBack.isInitialized) openVipCallBack("VIP")
            dismiss()
        }
        binding.btnSvip.setOnClickListener {
            if (::openVipCallBack.isInitialized) openVipCallBack("SVIP")
            dismiss()
        }
        binding.btnAction.setOnClickListener {
            // The tag is set by refreshActionButton: "1" recharge, "2" pay with coins, "3" membership
            when (binding.btnAction.tag) {
                "1" -> showCoinPurchase()
                "2" -> if (::buyZhudouCallBack.isInitialized) buyZhudouCallBack(purchasePurpose, payOption)
                "3" -> if (::openVipCallBack.isInitialized) {
                    // Membership level follows the episode: permission 2 or higher asks for SVIP,
                    // lower asks for VIP.
                    openVipCallBack(if (episode.permission >= 2) "SVIP" else "VIP")
                }
            }
        }
        // Option codes: 3 is membership, 1 is the whole set and 0 is this chapter.
        binding.ivVipCheck.setOnClickListener { selectPayOption(3) }
        binding.ivWholeCheck.setOnClickListener { selectPayOption(1) }
        binding.ivChapterCheck.setOnClickListener { selectPayOption(0) }

        // Runs last, so the binding and listeners already exist when the updater is handed this
        // popup.
        userService.checkLogin(popupContext, false, null, PlayDramaCoinUpdater(this))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewModelReady() {
        // Observed with the popup as lifecycle owner. Null values are ignored, and each non-null
        // value reruns applyUnlockInfo, which resets the prices again.
        buyViewModel.buyPriceInfo.observe(this) { info ->
            if (info != null) {
                info.toString()
                ToastUtils2.logDebug(logTag)
                applyUnlockInfo(info)
            }
        }
    }

    /**
     * Forwards the dismissal to the listener set through setDismissListener, if any.
     */
    override fun onDismiss() {
        ToastUtils2.logInfo(logTag)
        dismissListener?.onDismiss()
    }

    /**
     * onCreate can return before binding and skeletonScreen are set, so cleanup is wrapped in try.
     * The finally block still runs super.destroy().
     */
    override fun destroy() {
        // If skeletonScreen or binding is unset, the lateinit read throws, and each later step in
        // the block is skipped.
        try {
            skeletonScreen.hideSkeleton()
            Glide.with(this).clear(binding.ivCover)
            clearClickListeners()
            // Empty lambdas drop the owner's lambdas; the isInitialized checks still pass, but
            // calls then do nothing.
            buyZhudouCallBack = { _, _ -> }
            openVipCallBack = { _ -> }
            jiesuoCallBack = { _ -> }
        } catch (e: Exception) {
            e.message
            ToastUtils2.logDebug(logTag)
        } finally {
            super.destroy()
        }
    }

    /**
     * runCatching also catches the throw from reading an unset skeletonScreen, so this is callable
     * from any state.
     */
    internal fun hideSkeletonSafely() {
        runCatching {
            skeletonScreen.hideSkeleton()
            ToastUtils2.logInfo(logTag)
        }.onFailure { cause ->
            cause.message
            ToastUtils2.logDebug(logTag)
        }
    }

    /**
     * Order matters: the membership option wins over any balance check. Otherwise, with balance 50
     * and price 80, the button recharges (tag "1"); with balance 80 and price 80 it pays (tag
     * "2"). With price 0 it pays even at balance 0.
     */
    private fun refreshActionButton() {
        when {
            payOption == 3 -> {
                binding.btnAction.text = binding.btnAction.context.getString(R.string.str_open_vip_now)
                binding.btnAction.setSolid(binding.btnAction.context.getColor(R.color.color_f))
                binding.btnAction.setTextColor(ContextCompat.getColor(popupContext, R.color.color_theme))
                binding.btnAction.tag = "3"
            }
            balance < currentPrice -> {
                binding.btnAction.text = CoinNameHelper.getLocalizedString(binding.btnAction.context, R.string.str_recharge1)
                binding.btnAction.setSolid(binding.btnAction.context.getColor(R.color.color_btn))
                binding.btnAction.setTextColor(binding.btnAction.context.getColor(R.color.color_f))
                binding.btnAction.tag = "1"
            }
            else -> {
                binding.btnAction.text = if (isLongTermUnlock()) {
                    CoinNameHelper.getLocalizedString(binding.btnAction.context, R.string.long_term_unlock_action, currentPrice.toString())
                } else {
                    CoinNameHelper.getLocalizedString(binding.btnAction.context, R.string.str_ok, currentPrice.toString())
                }
                binding.btnAction.setSolid(binding.btnAction.context.getColor(R.color.color_f))
                binding.btnAction.setTextColor(ContextCompat.getColor(popupContext, R.color.color_theme))
                binding.btnAction.tag = "2"
            }
        }
    }

    /**
     * Colors only the first match; if the substring isn't found, the text stays as it was and no
     * spannable is set.
     */
    private fun highlightSubstring(textView: TextView, substring: String) {
        val originalText = textView.text.toString()
        val spannableString = SpannableString(originalText)

        val startIndex = originalText.indexOf(substring)
        if (startIndex >= 0) {
            val endIndex = startIndex + substring.length
            val foregroundColorSpan = ForegroundColorSpan(popupContext.getColor(R.color.color_f))
            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }
    // 取消所有点击事件
    private fun clearClickListeners() {
        // Reads binding, so it throws when onCreate returned early; destroy calls it inside its
        // try block.
        binding.btnClose.setOnClickListener(null)
        binding.btnVip.setOnClickListener(null)
        binding.btnSvip.setOnClickListener(null)
        binding.ivVipCheck.setOnClickListener(null)
        binding.ivWholeCheck.setOnClickListener(null)
        binding.ivChapterCheck.setOnClickListener(null)
        binding.btnAction.setOnClickListener(null)
    }

    /**
     * Opens the coin purchase popup in place of this one, sharing the same view model and episode.
     */
    internal fun showCoinPurchase() {
        ToastUtils2.logInfo(logTag)
        val purchasePopup = PlayMediaBuyPopup(
            popupContext,
            userService,
            buyViewModel,
            PlayMediaBuyPopup.PurchaseType.COIN,
            episode
        )
        // The callbacks are captured as values now, so later reassignment of this popup's fields,
        // as destroy does, doesn't reach the new popup. Unset ones become null and are skipped.
        val unlockCallback = if (::jiesuoCallBack.isInitialized) jiesuoCallBack else null
        val memberCallback = if (::openVipCallBack.isInitialized) openVipCallBack else null
        purchasePopup.buyZhudouCallBack = { result, _ ->
            if (result == "1") {
                ToastUtils2.logInfo(logTag)
            }
        }
        purchasePopup.jiesuoCallBack = { isUnLocked ->
            unlockCallback?.invoke(isUnLocked)
        }
        // Turns the Boolean result into a membership level by the same permission rule as the
        // action button.
        purchasePopup.openVipCallBack = { opened ->
            if (opened) memberCallback?.invoke(if (episode.permission >= 2) "SVIP" else "VIP")
        }
        // This dialog closes before the purchase popup is configured and shown.
        dismiss()
        activity
        purchasePopup.popupInfo = PopupConfig().apply {
            autoDismiss = true
            dismissOnOutsideTouch = true
            hasShadow = true
            anchorView = null
            animator = null
            adjustForKeyboard = true
            fullScreenImmersive = true
            enableDrag = true
            destroyOnDismiss = false
            focusable = true
            hasBlur = true
            attachToDecor = false
            keepOpen = true
        }
        purchasePopup.show()
    }

    /**
     * Only option 1 charges discountPrice; every other code, 3 included, charges normalPrice. With
     * normal 30 and discount 200, option 1 charges 200 and option 0 charges 30. Needs binding to
     * be set.
     */
    fun selectPayOption(option: Int) {
        payOption = option
        currentPrice = if (payOption == 1) discountPrice else normalPrice
        binding.ivVipCheck.setImageResource(if (payOption == 3) R.drawable.ic_arrow_bottom else R.drawable.ic_arrow_right)
        binding.ivWholeCheck.setImageResource(if (payOption == 1) R.drawable.ic_arrow_bottom else R.drawable.ic_arrow_right)
        binding.ivChapterCheck.setImageResource(if (payOption == 0) R.drawable.ic_arrow_bottom else R.drawable.ic_arrow_right)
        refreshActionButton()
    }

    companion object {
        /**
         * Starts on the single-chapter option.
         */
        const val DEFAULT_OPTION = 0

        /**
         * Matching is case-insensitive through lowercase(Locale.ROOT). A null message becomes
         * empty and matches nothing, so only code 1015 then counts.
         */
        internal fun PlayDramaUseCoinPopup.isInsufficientCoinMessage(code: Int?, msg: String?): Boolean {
            val text = msg.orEmpty().lowercase(Locale.ROOT)
            val insufficientBalanceMessage = text.contains("余额") ||
                    text.contains("蛙币") ||
                    text.contains("竹豆") ||
                    text.contains("coin") ||
                    text.contains("insufficient")
            val insufficientBalanceCode = code == 1015
            return insufficientBalanceMessage || insufficientBalanceCode
        }

        /**
         * Fills the dialog from server price info; it may run more than once, each time
         * recomputing from the latest info.
         */
        internal fun PlayDramaUseCoinPopup.applyUnlockInfo(info: GetBuyPriceBean) {
            // Skips info that arrives after onCreate bailed out without binding.
            if (!this::binding.isInitialized) return

            ToastUtils2.logInfo(logTag)
            hideSkeletonSafely()
            // Server prices replace the ones passed to the constructor. The charged price is reset
            // to the selected option's price.
            normalPrice = PriceUtils.toPriceDecimal(info.currentEpisodePrice).setScale(0, RoundingMode.HALF_UP).toLong().coerceAtLeast(0L)
            discountPrice = PriceUtils.toPriceDecimal(info.allEpisodePrice).setScale(0, RoundingMode.HALF_UP).toLong().coerceAtLeast(0L)
            // Same selection rule as selectPayOption: the whole-set option charges discountPrice,
            // and every other option charges normalPrice.
            currentPrice = normalPrice
            if (payOption == 1) currentPrice = discountPrice
            // In long-term mode, a missing or false availability flag toasts and closes; the
            // prices were already replaced, but the labels are not filled.
            if (purchasePurpose == "LONG_TERM_UNLOCK" && info.longTermUnlock?.isAvailable != true) {
                hideSkeletonSafely()
                ToastUtils2.showToast(popupContext.getString(R.string.long_term_unlock_unavailable))
                dismiss()
                return
            }

            // A positive chapterNum wins; null or 0 falls back to the constructor's episodeIndex.
            val displayEpisodeIndex = episode.chapterNum?.takeIf { it > 0 } ?: episodeIndex
            binding.tvEpisodeIndex.text = popupContext.getString(R.string.episode_index5, displayEpisodeIndex)
            // Business types 2 and 3 get their own tip; every other type gets the drama tip.
            binding.tvChapterTitle.text = when (episode.businessType) {
                2 -> popupContext.getString(R.string.str_novel_buy_tip1)
                3 -> popupContext.getString(R.string.str_audio_buy_tip1)
                else -> popupContext.getString(R.string.str_drama_buy_tip1)
            }

            binding.tvChapterPrice.text = CoinNameHelper.getLocalizedString(popupContext, R.string.str_coin_n_zhudou, normalPrice.toString())
            binding.tvWholePrice.text = CoinNameHelper.getLocalizedString(popupContext, R.string.str_coin_n_zhudou, discountPrice.toString())
            // Colors the coin name inside each price label.
            highlightSubstring(binding.tvChapterPrice, CoinNameHelper.getCoinName())
            highlightSubstring(binding.tvWholePrice, CoinNameHelper.getCoinName())
            val validityLabel = if (isLongTermUnlock()) {
                popupContext.getString(R.string.long_term_unlock_validity)
            } else {
                popupContext.getString(R.string.str_wallet_vip6)
            }
            val validityValue = if (isLongTermUnlock()) {
                popupContext.getString(R.string.long_term_unlock_unlimited)
            } else {
                info.expirationDate
            }
            // The color span covers only the value part. With a label of length 5 and a value of
            // length 4, it spans indices 5 to 9.
            val validitySpannable = SpannableString(validityLabel + validityValue).apply {
                setSpan(
                    ForegroundColorSpan(popupContext.getColor(R.color.color_f)),
                    validityLabel.length,
                    validityLabel.length + validityValue.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvValidity.text = validitySpannable

            if (isLongTermUnlock()) {
                // Null options become empty, which hides both rows and selects option 1. When both
                // scopes exist, the chapter option is selected.
                val options = info.longTermUnlock?.scopeOptions.orEmpty()
                val hasChapterUnlock = options.contains("CHAPTER")
                val hasWholeUnlock = options.contains("WHOLE")
                binding.tvChapterTitle.visibility = if (hasChapterUnlock) View.VISIBLE else View.GONE
                binding.tvChapterPrice.visibility = if (hasChapterUnlock) View.VISIBLE else View.GONE
                binding.ivChapterCheck.visibility = if (hasChapterUnlock) View.VISIBLE else View.GONE
                binding.tvWholeTitle.visibility = if (hasWholeUnlock) View.VISIBLE else View.GONE
                binding.tvWholePrice.visibility = if (hasWholeUnlock) View.VISIBLE else View.GONE
                binding.ivWholeCheck.visibility = if (hasWholeUnlock) View.VISIBLE else View.GONE
                selectPayOption(if (hasChapterUnlock) 0 else 1)
            }

            // Outside long-term mode this is the only button refresh here, and it keeps whatever
            // option the user had chosen.
            refreshActionButton()
        }
    }

    /**
     * Same as dismiss, for callers outside the class.
     */
    fun close() = dismiss()

    /** Opens the coin purchase in place of this popup. */
    fun showRecharge() = showCoinPurchase()

    /** The chapter the popup sells. */
    val chapter: MediaChapterBean
        get() = episode

    /** A tip toasted as a coin order is placed; none unless the owner sets one. */
    var unlockTip: String? = null

    /** The purchase purpose a coin order is placed under. */
    val orderId: String
        get() = purchasePurpose

    /** Places the coin order [body] and reports the result (see submitCoinOrderCoroutine). */
    suspend fun submitCoinOrder(body: app.coupon.PlaceOrderBody) = submitCoinOrderCoroutine(body)

    /** The selected way to pay: 0 this chapter, 1 the whole drama, 3 membership. */
    val payType: Int
        get() = payOption
}

/** The popup's BuyViewModel (the activity's instance, see BaseDialogViewModel). */
internal fun buyViewModelOf(popup: PlayDramaUseCoinPopup): BuyViewModel = popup.mViewModel
