/*
 * Runs a membership purchase page: a tab picks the goods type, the server's goods list fills a
 * horizontal list, and picking an item loads its coupons, which leads to a price quote. Submitting
 * sends the quote, coupon and pay channel to place an order, opens a payment popup, and polls the
 * order detail on the main handler until it reports paid. quotedPayPrice gates submission and is
 * cleared by every goods, tab or coupon change, so an order always carries the latest server
 * quote. The pending order id is also kept in the activity's own intent, so a recreated page
 * resumes polling. Companion functions are static entry points through which shared callback
 * classes reach the private handlers.
 */
package com.fenlator.main.goods

import adapter.GoodsPayChannelAdapter
import adapter.MemberGoodsAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import banner.MinBannerAdapter
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.popup.BuyConfirmPopup
import com.fenlator.common.popup.BuyQrCodePopup
import com.fenlator.common.popup.CouponListPopup
import com.fenlator.common.popup.IssuedCouponPopup
import com.fenlator.common.popup.RetireTipsPopup
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.databinding.ActivityBuyVipBinding
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.goods.GoodsViewModel
import com.fenlator.mvc.goods.HomeBannerListContinuation
import com.fenlator.mvc.goods.PayOrderDetailCoroutine
import com.fenlator.mvc.goods.PayOrderPlaceCoroutine
import com.fenlator.mvc.goods.PayQuitConfigBean
import com.fenlator.mvc.goods.V2GoodsBuyConfigContinuation
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.PayOrderPlaceBean
import com.fenlator.mvc.home.v3.HomeV3QuickNavAttribution
import com.fenlator.ui.payment.PaymentLauncher
import com.fenlator.utils.formatPrice
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import common.CoroutineScopes
import app.coupon.CouponInfo
import app.coupon.CouponPrice
import app.order.CouponBean
import app.order.CouponPageData
import app.coupon.GoodsBuyConfig
import app.coupon.GoodsPayChannel
import app.order.Product
import coupon.PayOrderInfo
import app.network.auth.SpacingItemDecoration
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import listener.ItemChildClickListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck
import badge.UiUtils
import net.jalvovia.ApiException
import app.order2.PayOrderDetailBean
import app.popup.core.PopupConfig
import price.PriceUtils
import adapter.BaseItemAdapter
import request.PayQuitRequest
import resource.ResourceState
import com.fenlator.ext.ToastUtils2
import app.util.Preconditions

/**
 * Also acts as the View.OnClickListener for the service, coupon-list and submit views; the close
 * button gets its own lambda in initView.
 */
class BuyVipActivity : Hilt_BuyVipActivity<BaseViewModel,ActivityBuyVipBinding>(), View.OnClickListener {
    /**
     * Each companion function forwards one callback into an instance handler, so classes outside
     * this file can reach private members through a static, non-private entry.
     */
    companion object {

        /**
         * Together these give at most 60 server queries one second apart, about a minute of active
         * polling per call to orderPolling.
         */
        private const val ORDER_POLLING_MAX_ATTEMPTS = 60
        private const val ORDER_POLLING_INTERVAL_MS = 1000L

        /**
         * While the page is not resumed or a payment host restart is pending, the polling runnable
         * re-checks every 200 ms without spending an attempt; a one-second pause costs five
         * retries and no attempts.
         */
        private const val POLLING_PAUSED_RETRY_MS = 200L

        /**
         * Intent extra that holds the pending order id as a string; rememberPendingOrder writes
         * it, resumePendingOrderPolling reads it, and stopOrderPolling(clearOrderId = true)
         * removes it.
         */
        private const val EXTRA_PENDING_ORDER_ID = "waquPendingVipOrderId"

        /**
         * Public intent extra names, kept as constants so callers build intents with exactly these
         * strings.
         */
        const val EXTRA_FREEZE_COUNTDOWN_FOR_CAPTURE = "waquVipFreezeCountdownForCapture"

        const val EXTRA_CONTROLLED_PAYMENT_RETURN_PREVIEW = "waquVipControlledPaymentReturnPreview"

        const val EXTRA_CONTROLLED_PAYMENT_RETURN_ORDER_ID = "waquVipControlledPaymentReturnOrderId"

        const val EXTRA_CONTROLLED_PAYMENT_RETURN_PULL_UP_TYPE =
            "waquVipControlledPaymentReturnPullUpType"

        private const val EXTRA_CONTROLLED_PAYMENT_RETURN_CONSUMED =
            "waquVipControlledPaymentReturnConsumed"

        private const val CONTROLLED_EXTERNAL_CARRIER = "external"

        /**
         * Copies each item's price into originalPrice; onMemberGoodsList runs this over every item
         * of a freshly loaded list.
         */
        @JvmStatic
        private fun applyGoodsPrice(goods: Product) {
            goods.originalPrice = goods.price
        }

        /** One loaded goods item, as the per-item callback (BuyVipCallbackConsumer) hands it over: [applyGoodsPrice]. */
        @JvmStatic
        fun acceptGoodsItem(item: app.coupon.GoodsItem) = applyGoodsPrice(item as Product)

        // The page's result handlers as the shared callbacks (PopupResultHandler,
        // BuyVipResultFunction) call them.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onListLoaded(activity: BuyVipActivity, list: ArrayList<*>): Any? {
            // The cast is unchecked: a list holding anything other than Product passes here and
            // fails only when an element is later read as Product.
            activity.onMemberGoodsList(list as ArrayList<Product>)
            return null
        }

        @JvmStatic
        fun onCouponPrice(activity: BuyVipActivity, data: CouponPrice): Any? {
            // Returns null only to fit the callback's Any? result type; the same holds for the
            // other handlers here that return null.
            activity.onCouponPriceUpdate(data)
            return null
        }

        /** The coupon page's best usable coupon, as the result callback (BuyVipResultFunction, other kinds) hands the page over: [onCouponInfo]. */
        @JvmStatic
        fun onCouponChosen(activity: BuyVipActivity, data: app.coupon.SelectedCoupon): Any? {
            // Throws ClassCastException when the SelectedCoupon is not a CouponPageData; a null
            // bestUsable() leads onCouponInfo to its no-coupon branch.
            activity.onCouponInfo((data as CouponPageData).bestUsable())
            return null
        }

        // The goods list and order-placing results as the shared observers
        // (app.observer.ResultObserver / SecondaryResultObserver, type 4) hand them over.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onVipResultState(activity: BuyVipActivity, resultState: ResourceState<*>) =
            activity.onGoodsListState(resultState as ResourceState<ArrayList<Product>>)

        /**
         * Placed-order results, whatever their origin, end in onPayOrderPlaceState, which compares
         * the order price against quotedPayPrice.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onVipOrderState(activity: BuyVipActivity, resultState: ResourceState<*>) =
            activity.onPayOrderPlaceState(resultState as ResourceState<PayOrderPlaceBean>)

        /** The coupon picked in the coupon list popup, as the shared popup dispatcher hands it over. */
        @JvmStatic
        fun onSharedPopupSelect(activity: BuyVipActivity, popupView: BasePopupView, position: Int, v: View?, data: Any?) =
            activity.onCouponListClick(popupView, position, v, data)

        /** A click on one of the page's views, as its own click handler takes it. */
        @JvmStatic
        fun onViewClick(activity: BuyVipActivity, view: View) = activity.onClick(view)

        /** The loaded goods list as the merged callback (ActionDispatcher2) hands it over: [onListLoaded]. */
        @JvmStatic
        @JvmName("requestGoodsList\$lambda\$0")
        fun requestGoodsListLoaded(activity: BuyVipActivity, list: ArrayList<*>): Any? = onListLoaded(activity, list)

        /** The order-placing result as the merged observer (LiveDataObserver) hands it over: [onVipOrderState]. */
        @JvmStatic
        fun onBuyResult(activity: BuyVipActivity, resultState: ResourceState<*>) = onVipOrderState(activity, resultState)

        /** The goods buy config as the shared callback (BuyVipFunction, kind 0) hands it over. */
        @JvmStatic
        fun onGoodsBuyConfig(activity: BuyVipActivity, data: GoodsBuyConfig?): Any? {
            // A null config is stored as is; onGoodsBuyConfig then leaves the page's texts
            // untouched.
            activity.onGoodsBuyConfig(data)
            return null
        }

        /** The polled order's detail as the shared callback (BuyVipFunction, other kinds) hands it over. */
        @JvmStatic
        fun onPayOrderDetail(activity: BuyVipActivity, data: PayOrderDetailBean): Any? {
            // The detail goes straight to onPayOrderDetail, skipping the parseState step that the
            // LiveData observer path goes through.
            activity.onPayOrderDetail(data)
            return null
        }

        // The goods list and order-placing results as BuyVipObserver hands them over (kind 0 the
        // goods list, other kinds the placed order), like the shared result observers.
        @JvmStatic
        fun onResourceStatePrimary(activity: BuyVipActivity, resultState: ResourceState<*>) =
            onVipResultState(activity, resultState)

        /**
         * Same target as onBuyResult and onVipOrderState; three entry points end in one handler.
         */
        @JvmStatic
        fun onResourceStateSecondary(activity: BuyVipActivity, resultState: ResourceState<*>) =
            onVipOrderState(activity, resultState)

        // The payment popups' clicks as BuyVipPopupClickListener hands them over: kind 0 the
        // confirm popup, other kinds the QR-code popup.
        @JvmStatic
        fun onPopupClickPrimary(activity: BuyVipActivity, popupView: BasePopupView, position: Int, v: View?, data: Any?) =
            activity.onBuyConfirmClick(popupView, position, v, data)

        /**
         * Position -1 from the QR-code popup is the one case that does not restart polling (see
         * onBuyQrCodeClick).
         */
        @JvmStatic
        fun onPopupClickSecondary(activity: BuyVipActivity, popupView: BasePopupView, position: Int, v: View?, data: Any?) =
            activity.onBuyQrCodeClick(popupView, position, v, data)

        // The other popups' clicks as BuyVipPopupItemListener hands them over: kind 0 the success
        // popup, other kinds the issued-coupon popup.
        @JvmStatic
        fun onPopupItemPrimary(activity: BuyVipActivity, popupView: BasePopupView, position: Int, v: View?, data: Any?) =
            activity.onBuySuccessClick(popupView, position, v, data)

        /**
         * Only clears the issued-coupon popup reference; the click changes nothing else.
         */
        @JvmStatic
        fun onPopupItemSecondary(activity: BuyVipActivity, popupView: BasePopupView, position: Int, v: View?, data: Any?) =
            activity.onIssuedCouponClick(popupView, position, v, data)
    }

    /**
     * Injected member field; used only after a confirmed payment, to call navigateToLogin.
     */
    @Inject
    lateinit var userService: UserService

    /**
     * State of the single coupon/offer countdown: toCountdown replaces all three, stopCountdown
     * clears them, and the timer task re-reads timestamp (end time in ms) on every tick.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var timestamp: Long = 0L

    /**
     * All order polling runs on the main looper through this handler; onDestroy removes every
     * callback and message it still holds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to ORDER_POLLING_MAX_ATTEMPTS by orderPolling and passed through
     * CoroutineScopes.countDown once per query sent; zero or below makes the runnable stop and
     * clear the order.
     */
    private var remainingPollingAttempts: Int = 0

    /**
     * Index of the selected goods item in both memberGoodsAdapter.items and goodsList; tab changes
     * reset it to 0, and order placing and button text read goodsList[curIndex].
     */
    private var curIndex = 0

    /**
     * Null or any value of zero or below means no order to poll; stopOrderPolling sets it back to
     * 0.
     */
    private var orderId: Long? = 0
    /**
     * Parsed from the item's string goodsId; a missing or non-numeric id becomes 0.
     */
    private var goodsId = 0L
    /**
     * Null means no coupon; the value is sent with the order and with the price request.
     */
    private var couponId: Long? = null
    /**
     * Read from the intent with -1 as default and passed to IssuedCouponPopup.
     */
    private var couponType = -1
    /**
     * Copy of the last non-empty goods list; an empty response leaves it as it was.
     */
    private val goodsList = ArrayList<Product>()

    /**
     * Tab index and goods type in one: 0 selects the vip* config fields and cover, 1 the svip*
     * ones.
     */
    private var goodsType = 0
    /**
     * Last tradeState from polling, 0 when absent; 1 is the paid state that onPayOrderDetail acts
     * on, and orderPolling resets it to 0.
     */
    private var buyStatus = 0

    /**
     * Server quote for the current goods and coupon; null blocks submission with a toast, and
     * onPayOrderPlaced rejects an order whose price differs from it.
     */
    private var quotedPayPrice: Double? = null
    /**
     * Holds every LiveData observed in createObserver; requests write results into these and the
     * observers route them to the handlers below.
     */
    private val goodsRequest = GoodsViewModel()
    private val payQuitCompatRequest = PayQuitRequest()
    /**
     * Latest result of PaymentLauncher.releaseActivity; while true, canPollNow is false, so
     * polling pauses and a paid result is not acted on.
     */
    private var paymentHostRestartPending = false
    private val memberGoodsAdapter = MemberGoodsAdapter()
    private val goodsPayChannelAdapter = GoodsPayChannelAdapter()
    /**
     * Pay channel used for the order; null makes submit show the channel-unavailable toast.
     */
    private var channelBean: GoodsPayChannel? = null
    private var configBean: GoodsBuyConfig? = null

    // Polls the order state once per second; while the page cannot poll it retries shortly without using up attempts.
    private val orderPollingRunnable = object : Runnable {

        override fun run() {

            val currentOrderId = orderId
            // A cleared order or an exhausted attempt count ends the chain and drops the order id,
            // both in the field and in the intent extra.
            if (currentOrderId == null || currentOrderId <= 0L || remainingPollingAttempts <= 0) {
                stopOrderPolling(clearOrderId = true)
                return
            }

            // Refreshed on every pass; the value onStart stored would otherwise hold polling for good.
            paymentHostRestartPending = PaymentLauncher.releaseActivity(this@BuyVipActivity)
            // A paused pass re-posts itself and returns before the decrement, so only passes that
            // query the server use up the attempt budget.
            if (!canPollNow()) {
                remainingPollingAttempts = remainingPollingAttempts
                mainHandler.postDelayed(this, POLLING_PAUSED_RETRY_MS)
                return
            }

            remainingPollingAttempts = CoroutineScopes.countDown(
                remainingPollingAttempts,
                true
            )
            // The answer arrives through payOrderDetail and onPayOrderDetailState; a paid result
            // calls stopOrderPolling, which removes the next pass posted below.
            goodsRequest.request(PayOrderDetailCoroutine(currentOrderId, null), goodsRequest.payOrderDetail)
            // The next pass is scheduled without waiting for the answer, so queries go out one
            // second apart even while earlier ones are pending.
            mainHandler.postDelayed(this, ORDER_POLLING_INTERVAL_MS)
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        @SuppressLint("SetTextI18n")
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Positions other than 0 and 1 leave goodsType as it is but still reset the selection
            // and reload below.
            if (tab.position == 0){
                goodsType = 0
                mDatabind.vipTab.setSelectedTabIndicatorColor(Color.parseColor("#FFD0B680"))
                mDatabind.vipCover.setImageResource(R.mipmap.vip_left)
            }
            if (tab.position == 1){
                goodsType = 1
                mDatabind.vipTab.setSelectedTabIndicatorColor(Color.parseColor("#FFC29FC7"))
                mDatabind.vipCover.setImageResource(R.mipmap.svip_left)
            }
            // The old index and quote belong to the other tab's list, so both are dropped before
            // the new list loads; switchPurchasePresentation returns at once until the buy config
            // has arrived.
            curIndex = 0
            quotedPayPrice = null
            switchPurchasePresentation()

            goodsRequest.loadGoodsListVip(goodsType)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Also used as the tab index below; a value with no matching tab selects nothing.
        goodsType = intent.getIntExtra("goodsType", 0)
        couponType = intent.getIntExtra("couponType", -1)
        mDatabind.vipClose.setOnClickListener{
            onCloseClick(it)
        }
        mDatabind.vipGoods.addItemDecoration(SpacingItemDecoration(this, 0,10,false))
        mDatabind.vipGoods.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDatabind.vipGoods.adapter = memberGoodsAdapter
        // Goods and channel clicks go to goodsListener and channelListener; setupPayMethods fills
        // the channel list and sets the default channel.
        memberGoodsAdapter.itemClickListener = goodsListener

        mDatabind.vipChannel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mDatabind.vipChannel.adapter = goodsPayChannelAdapter
        goodsPayChannelAdapter.itemClickListener = channelListener
        setupPayMethods()
        mDatabind.vipCoverImage.setDataSource(R.mipmap.shoping_pic)

        mDatabind.vipService.setOnClickListener(this)
        mDatabind.vipCouponList.setOnClickListener(this)
        mDatabind.vipSubmit.setOnClickListener(this)
        mDatabind.vipTab.setOnTabSelectedListener(tabSelectedListener)
        // For goodsType 0 the first tab is normally already selected, so TabLayout reports a
        // reselection, which the listener ignores; the list load in createObserver covers that
        // case.
        mDatabind.vipTab.getTabAt(goodsType)?.select()
        // The coupons issued to the member (of the intent's couponType) pop up as the page opens.
        openIssuedCouponPopup()

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {

        // Each observer is bound to this activity's lifecycle and is registered before the request
        // that fills its LiveData.
        payQuitCompatRequest.result.observe(this) { onPayQuitFinish(it) }
        goodsRequest.goodsListVip.observe(this) { onGoodsListState(it) }
        goodsRequest.loadGoodsListVip(goodsType)
        goodsRequest.couponAvailableList.observe(this) { onCouponSummaryState(it) }
        goodsRequest.priceResult.observe(this) { onCouponState(it) }
        goodsRequest.payOrderPlace.observe(this) { onPayOrderPlaceState(it) }
        goodsRequest.payOrderDetail.observe(this) { onPayOrderDetailState(it) }
        goodsRequest.bannerList.observe(this) { onBannerState(it) }
        goodsRequest.request(HomeBannerListContinuation(3, null), goodsRequest.bannerList)
        goodsRequest.goodsBuyConfig.observe(this) { onGoodsBuyConfigState(it) }
        goodsRequest.request(V2GoodsBuyConfigContinuation("goods_buy_config", null), goodsRequest.goodsBuyConfig)

        // Runs after the payOrderDetail observer exists, so the first poll of a remembered order
        // has a receiver.
        resumePendingOrderPolling()
    }

    private val goodsListener: ItemChildClickListener = object : ItemChildClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(adapter: BaseItemAdapter<*, *>?, view: View?, position: Int) {
            // Single selection: every flag is cleared and only the tapped item is marked.
            memberGoodsAdapter.items.forEach {
                it.isSelected = false
            }
            memberGoodsAdapter.items[position].isSelected = true
            memberGoodsAdapter.notifyDataSetChanged()

            curIndex = position
            goodsId = memberGoodsAdapter.items[position].goodsId?.toLongOrNull() ?: 0L
            quotedPayPrice = null
            // Starts the price chain: coupon list, then onCouponInfo, then a price request, then
            // onCouponPriceUpdate, which sets quotedPayPrice again.
            goodsRequest.loadCouponAvailableList(goodsId)
        }
    }

    private val channelListener: ItemChildClickListener = object : ItemChildClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(adapter: BaseItemAdapter<*, *>?, view: View?, position: Int) {
            val items = goodsPayChannelAdapter.items
            // Disabled channels ignore taps and keep the previous selection.
            if (!items[position].isEnable) {
                return
            }
            channelBean = items[position]
            for (index in items.indices) {
                items[index].isSelected = index == position
            }
            goodsPayChannelAdapter.notifyDataSetChanged()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Each return from the stopped state reloads the list, which in turn reloads coupons and
        // the price quote.
        goodsRequest.loadGoodsListVip(goodsType)
    }

    override fun onStart() {
        super.onStart()
        // Checked again on every polling pass; the value stored here only holds until that pass.
        paymentHostRestartPending = PaymentLauncher.releaseActivity(this)
    }

    override fun onClick(v: View?) {
        if (v === mDatabind.vipService) {
            startActivity(
                Intent(this, SupportActivityResolver.resolveTargetActivity())
                    .putExtra("entryScene", "ORDER_DETAIL")
                    .putExtra("sourcePage", "VIP_PURCHASE")
            )
        }
        if (v === mDatabind.vipCouponList){
            // A held popup reference means one is already open, so the tap does nothing;
            // onCouponListClick clears the reference.
            if (couponListPopup == null){
                openCouponListPopup()
                return
            }
        }
        if (v === mDatabind.vipSubmit){
            val payPrice = quotedPayPrice
            if (payPrice == null) {
                ToastUtils2.show(this, getString(R.string.payment_amount_stale))
                return
            }
            // toPlainString keeps the price text free of exponent notation, so the server receives
            // a plain decimal.
            val payPriceText = PriceUtils.toPriceDecimal(payPrice).toPlainString()
            val payMethod = channelBean?.payMethod
            if (payMethod != null) {
                // The result arrives through payOrderPlace and onPayOrderPlaceState; the server
                // price is compared there with quotedPayPrice.
                goodsRequest.requestNoCheck(
                    PayOrderPlaceCoroutine(goodsId, couponId, payMethod, payPriceText, null),
                    goodsRequest.payOrderPlace
                )
            } else {
                ToastUtils2.show(this, getString(R.string.payment_channel_unavailable))
            }
        }
    }

    private fun setupPayMethods() {
        // A channel is marked selected when its method string equals this default and enabled
        // according to Preconditions.isPayChannelEnabled; WeChat is listed first, then Alipay.
        val selectedMethod = Preconditions.getDefaultPayChannel()
        val channelList = LinkedList<GoodsPayChannel>()
        val aliPayChannel = GoodsPayChannel(
            1,
            getString(R.string.alipay_label),
            null,
            "alipay",
            "alipay" == selectedMethod,
            Preconditions.isPayChannelEnabled("alipay")
        )
        val weChatChannel = GoodsPayChannel(
            0,
            getString(R.string.wechat_pay_label),
            null,
            "wxpay",
            "wxpay" == selectedMethod,
            Preconditions.isPayChannelEnabled("wxpay")
        )
        channelList.add(weChatChannel)
        channelList.add(aliPayChannel)
        // When neither method matches the default, no channel is chosen and the submit button
        // starts disabled.
        channelBean = when {
            weChatChannel.isSelected -> weChatChannel
            aliPayChannel.isSelected -> aliPayChannel
            else -> null
        }
        goodsPayChannelAdapter.submitItems(channelList)
        mDatabind.vipSubmit.isEnabled = channelBean != null
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun maybeOpenControlledPaymentReturnPreview() {
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
        // The order id and its intent extra are kept, so a recreated page can resume polling from
        // the extra.
        stopOrderPolling(clearOrderId = false)
        // Also drops any paused-retry posts of the polling runnable still queued.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun stopCountdown() {
        // Also called from the timer thread when the countdown reaches zero, besides onDestroy.
        timerTask?.let {
            it.cancel()
            timestamp = 0L
        }
        timer?.let {
            it.cancel()
            it.purge()
            timer = null
        }
    }

    /**
     * A non-null reference means that popup is open; the click handlers null it, and the open
     * paths check it to avoid showing the same popup twice.
     */
    private var couponListPopup: CouponListPopup? = null
    private var issuedCouponPopup: IssuedCouponPopup? = null
    private var retireTipsPopup: RetireTipsPopup? = null
    private var buyQrCodePopup: BuyQrCodePopup? = null
    private var buyConfirmPopup: BuyConfirmPopup? = null
    private var buySuccessPopup: BuyConfirmPopup? = null

    private fun openCouponListPopup() {
        // The popup receives the current goodsId and couponId; each result comes back through
        // onCouponListClick.
        couponListPopup = CouponListPopup(this,goodsId,couponId).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                dismissOnOutsideTouch = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        couponListPopup?.setOnPopupClickListener { popupView, position, v, data ->
            onCouponListClick(popupView, position, v, data)
        }

    }

    private fun openBuyConfirmPopup(data: PayOrderPlaceBean, goods: Product){
        // Order fields and the item's name and price go in together; the confirm popup's results
        // come back through onBuyConfirmClick.
        buyConfirmPopup = BuyConfirmPopup(this,PayOrderInfo(
            data.createTimestamp,
            data.codeUrl,
            data.payMethod,
            data.pullUpType,
            data.orderId,
            goods.goodsName,
            goods.price),
            1000000
        ).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                dismissOnOutsideTouch = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        buyConfirmPopup?.setOnPopupClickListener { popupView, position, v, popupData ->
            onBuyConfirmClick(popupView, position, v, popupData)
        }
    }

    private fun openBuyQrCodePopup(data: PayOrderPlaceBean, goods: Product){
        // Built from the same order and item data as the confirm popup; results come back through
        // onBuyQrCodeClick.
        buyQrCodePopup = BuyQrCodePopup(this,PayOrderInfo(
            data.createTimestamp,
            data.codeUrl,
            data.payMethod,
            data.pullUpType,
            data.orderId,
            goods.goodsName,
            goods.price)).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                dismissOnOutsideTouch = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        buyQrCodePopup?.setOnPopupClickListener { popupView, position, v, popupData ->
            onBuyQrCodeClick(popupView, position, v, popupData)
        }

    }

    private fun openBuySuccessPopup(data: PayOrderDetailBean){
        // Same popup class as the confirm popup, built from the polled order detail and a
        // different int argument; results come back through onBuySuccessClick.
        buySuccessPopup = BuyConfirmPopup(this, data, 1000002).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                dismissOnOutsideTouch = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        buySuccessPopup?.setOnPopupClickListener { popupView, position, v, popupData ->
            onBuySuccessClick(popupView, position, v, popupData)
        }
    }

    private fun openIssuedCouponPopup(){
        // Takes couponType from the intent; initView opens it once as the page starts.
        issuedCouponPopup = IssuedCouponPopup(this,couponType).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                dismissOnOutsideTouch = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        issuedCouponPopup?.setOnPopupClickListener { popupView, position, v, data ->
            onIssuedCouponClick(popupView, position, v, data)
        }

    }

    private fun openRetireTipsPopup(data: PayQuitConfigBean){
        // dismissOnOutsideTouch is false here, where the other popups set it true; results come
        // back through onRetireTipsClick.
        retireTipsPopup = RetireTipsPopup(
            this,
            data
        ).apply {
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                dismissOnOutsideTouch = false
                anchorView = null
                animator = null
                adjustForKeyboard = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                keepOpen = true
                attachToDecor = false
            }
        }.apply {
            show()
        }

        retireTipsPopup?.setOnPopupClickListener { popupView, position, v, popupData ->
            onRetireTipsClick(popupView, position, v, popupData)
        }

    }

    private fun renderMembershipPresentation(expireType: Int?) {
    }

    private fun requestPayQuitOrFinish() {
        // The close button ends here, so the page finishes at once.
        finish()
    }

    private fun onBuyQrCodeClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        buyQrCodePopup = null
        // Any position except -1 restarts polling with a fresh 60-attempt budget.
        if (position != -1) {
            orderPolling()
        }
    }

    private fun onBuyConfirmClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        buyConfirmPopup = null
        // Only position -1, and only while the order is not yet paid, restarts polling.
        if (buyStatus != 1 && position == -1) {
            orderPolling()
        }
    }

    private fun onBuySuccessClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        buySuccessPopup = null
    }

    private fun onCouponListClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        couponListPopup = null
        // Position -1 means no coupon was picked; the reference is cleared either way.
        if (position != -1) {
            val couponInfo = data as CouponInfo
            mDatabind.vipCouponName.text = couponInfo.couponName
            mDatabind.vipCouponPrice.text = getString(R.string.coupon_amount_with_unit, couponInfo.price ?: "")

            // couponKey wins over couponId when both are set; the quote is dropped until the new
            // price arrives.
            couponId = couponInfo.couponKey ?: couponInfo.couponId
            quotedPayPrice = null
            val selectedCouponId = couponId
            if (selectedCouponId != null) {
                goodsRequest.computePriceWithCoupon(goodsId, selectedCouponId)
            } else {
                goodsRequest.computePrice(goodsId)
            }
        }
    }

    private fun onIssuedCouponClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        issuedCouponPopup = null
    }

    private fun onRetireTipsClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) {
        retireTipsPopup = null
        // Positions 2 and 3 close the page; other positions only close the popup.
        if (position == 2 || position == 3) {
            finish()
        }
    }

    private fun onPayQuitFinish(resultState: ResourceState<PayQuitConfigBean>) {
        when (resultState) {
            is ResourceState.Success -> onPayQuitConfig(resultState.data)
            is ResourceState.Error -> onPayQuitFailed(resultState.error)
            else -> Unit
        }
    }

    private fun onPayQuitConfig(config: PayQuitConfigBean) {
        // The tips popup opens only when none is open and the config enables it; in every other
        // case the page finishes.
        if (retireTipsPopup == null && config.isOpen == true) {
            openRetireTipsPopup(config)
        } else {
            finish()
        }
    }

    private fun onPayQuitFailed(error: ApiException) {
        // A failed config request also closes the page.
        finish()
    }

    private fun onCloseClick(view: View) {
        requestPayQuitOrFinish()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onCouponPriceUpdate(data: CouponPrice) {
        // Every item falls back to its defaultPayPrice with no offer end, then only the item at
        // curIndex gets the quoted price; with defaults 30 and 50 and curIndex 1, a 45 quote
        // leaves 30 and 45.
        memberGoodsAdapter.items.forEachIndexed { index, item ->
            item.payPrice = item.defaultPayPrice
            item.offerEndTimestamp = 0L
            if (curIndex == index) {
                val goods = item
                goods.payPrice = data.payPrice
                data.offerEndTimestamp?.let { endTimestamp ->
                    goods.offerEndTimestamp = endTimestamp
                    // Starts or replaces the page's single countdown, so an offer end replaces a
                    // coupon countdown running on the same view.
                    toCountdown(mDatabind.vipCouponTimer, endTimestamp)
                }
            }
        }
        memberGoodsAdapter.notifyDataSetChanged()
        mDatabind.vipReduction.visibility = View.VISIBLE
        mDatabind.vipReduction.text = data.preferentialPriceStr
        mDatabind.vipSubmit.text = getString(R.string.pay_action_with_amount, data.payPrice.formatPrice())
        // Set last, after the button shows this amount, so submit sends the price the user sees.
        quotedPayPrice = data.payPrice
    }

    private fun onCouponState(resultState: ResourceState<CouponPrice>) {
        parseState(resultState) { data ->
            onCouponPriceUpdate(data)
        }
    }

    private fun onCouponSummaryState(resultState: ResourceState<CouponPageData>) {
        parseState(resultState) { data ->
            onCouponInfo(data.bestUsable())
        }
    }

    private fun onCouponInfo(data: CouponBean?) {
        couponId = when {
            data == null -> null
            // A non-numeric couponKey such as "abc" gives a null id, which sends the page to the
            // no-coupon branch even though a coupon exists.
            data.couponKey != null -> data.couponKey?.toLongOrNull()
            else -> data.couponId
        }
        quotedPayPrice = null
        // Both states are hidden first, so exactly one becomes visible below; either view may be
        // absent from the layout.
        setOptionalVisibility(R.id.vip_no_coupon, View.GONE)
        setOptionalVisibility(R.id.vip_have_coupon, View.GONE)
        if (data != null && couponId != null) {
            setOptionalVisibility(R.id.vip_have_coupon, View.VISIBLE)
            mDatabind.vipCouponList.isEnabled = true
            mDatabind.vipCouponName.text = data.couponName
            mDatabind.vipCouponPrice.text = getString(R.string.coupon_amount_with_unit, data.price)
            if (data.endTimeSec != null) {
                // endTimeSec is in seconds; 1,700,000,000 becomes 1,700,000,000,000 ms for the
                // countdown.
                toCountdown(mDatabind.vipCouponTimer, data.endTimeSec!! * 1000L)
            }
            // couponId was checked non-null on the branch condition; the price result reaches
            // onCouponPriceUpdate.
            goodsRequest.computePriceWithCoupon(goodsId, couponId!!)
        } else {
            setOptionalVisibility(R.id.vip_no_coupon, View.VISIBLE)
            mDatabind.vipCouponPrice.text = getString(R.string.coupon_selection_placeholder)
            mDatabind.vipCouponList.isEnabled = false
            if (goodsList.isNotEmpty()) {
                // Until the server quote arrives the button shows the item's list price; a price
                // that does not parse passes null to formatPrice.
                mDatabind.vipSubmit.text = getString(R.string.pay_action_with_amount, goodsList[curIndex].price?.toDoubleOrNull().formatPrice())
            }
            goodsRequest.computePrice(goodsId)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun toCountdown(textView: TextView, data: Long) {
        // Only one countdown runs at a time; the previous task and its timer are cancelled before
        // the new one starts.
        timerTask?.let {
            it.cancel()
            timerTask = null
            timer?.cancel()
            timer?.purge()
            timer = null
        }

        timer = Timer()
        timestamp = data
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread; the text is set through post on the view's thread, and
                // remain is clamped so the last tick shows 00:00:00.
                val remain = timestamp - System.currentTimeMillis()
                textView.post {
                    val format = SimpleDateFormat("HH:mm:ss")
                    // Formatting milliseconds in GMT makes the count read as a duration: 3,723,000
                    // ms shows 01:02:03; HH wraps after 24 hours, so 90,000,000 ms shows 01:00:00.
                    format.timeZone = TimeZone.getTimeZone("GMT")
                    textView.text = format.format(remain.coerceAtLeast(0L))
                }

                if (remain <= 0) {
                    stopCountdown()
                }
            }
        }
        timerTask = task
        // First tick at once, then every 1000 ms.
        timer?.schedule(task, 0, 1000)
    }

    private fun onGoodsListState(resultState: ResourceState<ArrayList<Product>>) {
        parseState(resultState) { list ->
            onMemberGoodsList(list)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onMemberGoodsList(data: ArrayList<Product>) {
        // An empty list only clears the adapter; goodsList, goodsId and the quote stay as before.
        if (data.isNotEmpty()) {
            goodsList.clear()
            goodsList.addAll(data)
            goodsId = data[0].goodsId?.toLongOrNull() ?: 0L
            quotedPayPrice = null
            // The first item is marked selected and becomes goodsId, but curIndex is not changed
            // here.
            data[0].isSelected = true
            data.forEach { item ->
                applyGoodsPrice(item)
            }
            // Starts the coupon and price chain for the first item, so quotedPayPrice is refilled
            // after the reload.
            goodsRequest.loadCouponAvailableList(goodsId)
            maybeOpenControlledPaymentReturnPreview()
        }
        memberGoodsAdapter.submitItems(data)
        // The display type follows the current tab.
        memberGoodsAdapter.displayType = if (goodsType == 1) {
            100002
        } else {
            100001
        }
        memberGoodsAdapter.notifyDataSetChanged()
    }

    private fun onGoodsBuyConfigState(resultState: ResourceState<GoodsBuyConfig?>) {
        parseState(resultState) { data ->
            onGoodsBuyConfig(data)
        }
    }

    private fun onGoodsBuyConfig(data: GoodsBuyConfig?) {
        configBean = data
        data?.let {
            setOptionalText(R.id.vip_tips, it.payTips)
            // Runs both on config arrival and on tab change, so whichever comes later fills the
            // texts and image.
            switchPurchasePresentation()
        }
    }

    private fun switchPurchasePresentation() {
        val config = configBean ?: return
        if (goodsType == 0) {
            mDatabind.vipCoverImage.setDataSource(config.vipPicUrl)
            setOptionalText(R.id.vip_pic_text, config.vipPicText)
            setOptionalText(R.id.vip_pay_remark, config.vipPayRemark)
            setOptionalText(R.id.vip_guide_title, config.vipGuideTitle)
        } else {
            mDatabind.vipCoverImage.setDataSource(config.svipPicUrl)
            setOptionalText(R.id.vip_pic_text, config.svipPicText)
            setOptionalText(R.id.vip_pay_remark, config.svipPayRemark)
            setOptionalText(R.id.vip_guide_title, config.svipGuideTitle)
        }
    }

    private fun setOptionalText(viewId: Int, text: String?) {
        // A layout without this id yields null and the text is skipped; setOptionalVisibility does
        // the same for visibility.
        findViewById<TextView>(viewId)?.text = text
    }

    private fun setOptionalVisibility(viewId: Int, visibility: Int) {
        findViewById<View>(viewId)?.visibility = visibility
    }

    private fun onBannerState(resultState: ResourceState<ArrayList<BannerDataBean>>) {
        parseState(resultState) { data ->
            onBannerList(data)
        }
    }

    private fun onBannerList(data: ArrayList<BannerDataBean>) {
        // An empty banner list leaves the banner's visibility as it was.
        if (data.isNotEmpty()) {
            mDatabind.vipBanner.visibility = View.VISIBLE
            val vipBanner = mDatabind.vipBanner
            vipBanner.setIndicatorSliderGap(UiUtils.dpToPx(this, 6f))
            vipBanner.setAutoPlay(true)
            vipBanner.setIndicatorVisibility(0)
            vipBanner.setIndicatorSliderColor(
                ContextCompat.getColor(this, R.color.banner_bottom_gray),
                ContextCompat.getColor(this, R.color.common_text_black)
            )
            vipBanner.setLifecycleRegistry(lifecycle)
            vipBanner.setCanLoop(true)
            vipBanner.setUserInputEnabled(true)
            vipBanner.setRevealWidth(resources.getDimensionPixelOffset(R.dimen.dimen_30))
            vipBanner.setPageStyle(2)
            vipBanner.setAdapter(MinBannerAdapter())
            vipBanner.setOnPageClickListener { v, position ->
                onBannerClick(data, v, position)
            }
            // Called last, after every option and the adapter are set.
            vipBanner.create(data)
        }
    }

    private fun onBannerClick(banner: ArrayList<BannerDataBean>, v: View, p: Int) {
        // p indexes the list captured when the banner was created.
        UiUtils.handleBannerClick(this, banner[p])
    }

    private fun onPayOrderDetailState(resultState: ResourceState<PayOrderDetailBean>) {
        parseState(resultState) { data ->
            onPayOrderDetail(data)
        }
    }

    private fun onPayOrderDetail(data: PayOrderDetailBean) {
        // A missing tradeState counts as 0, so polling goes on.
        buyStatus = data.tradeState ?: 0
        if (buyStatus == 1) {
            // While the page cannot poll, the paid result is left for a later pass; polling is not
            // stopped, and the next pass after resuming repeats the query.
            if (!canPollNow()) return
            HomeV3QuickNavAttribution.reportVipPaySuccess(this)
            dismissPayPopups()
            // Stops polling and drops the order id and its intent extra, so later polling or
            // recreation does not act on this order again.
            stopOrderPolling(clearOrderId = true)
            if (buySuccessPopup == null) {
                openBuySuccessPopup(data)
            }
            userService.navigateToLogin(this)
            // Reloads the goods so the list and prices reflect the new membership.
            goodsRequest.loadGoodsListVip(goodsType)
        }
    }

    private fun onPayOrderPlaceState(resultState: ResourceState<PayOrderPlaceBean>) {
        when (resultState) {
            is ResourceState.Success -> onPayOrderPlaced(resultState.data)
            is ResourceState.Error -> onPayOrderPlaceFailed(resultState.error)
            else -> Unit
        }
    }

    private fun onPayOrderPlaced(data: PayOrderPlaceBean) {
        // The price check runs only when the order carries a price; a mismatch drops the order
        // without storing its id or polling it.
        data.price?.let {
            if (!PriceUtils.isSamePrice(quotedPayPrice, data.price)) {
                ToastUtils2.show(
                    this,
                    getString(R.string.payment_amount_stale)
                )
                return
            }
        }
        orderId = data.orderId
        rememberPendingOrder(orderId)
        // Polling starts before any popup, so free orders and orders with no payment code are
        // still tracked.
        orderPolling()
        val goods = goodsList[curIndex]
        if (shouldSkipPayCarrier(data)) {
            return
        }
        // Only "scanCode" opens the QR-code popup; any other pullUpType, null included, opens the
        // confirm popup.
        when (data.pullUpType) {
            "scanCode" -> if (buyQrCodePopup == null) {
                openBuyQrCodePopup(data, goods)
            }

            else -> if (buyConfirmPopup == null) {
                openBuyConfirmPopup(data, goods)
            }
        }
    }

    private fun onPayOrderPlaceFailed(error: ApiException) {
        // Only error code 500 shows a message; other failures leave the page as it was.
        if (error.errCode == 500) {
            ToastUtils2.show(this, getString(R.string.coupon_issue_failed))
        }
    }

    fun orderPolling() {
        if (orderId == null || orderId!! <= 0L) return
        // Removing the pending run first keeps a single polling chain; a second call restarts the
        // budget instead of adding a parallel chain.
        mainHandler.removeCallbacks(orderPollingRunnable)
        remainingPollingAttempts = ORDER_POLLING_MAX_ATTEMPTS
        buyStatus = 0
        // The first query runs on the next main-loop pass instead of inside the caller.
        mainHandler.post(orderPollingRunnable)
    }

    private fun canPollNow(): Boolean {
        val resumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        return resumed && !paymentHostRestartPending
    }

    // A placed order that is free or has no payment code needs no payment popup.
    private fun shouldSkipPayCarrier(data: PayOrderPlaceBean?): Boolean = data != null &&
        data.orderId != null && data.orderId!! > 0L &&
        (data.payFree == true || data.codeUrl.isNullOrEmpty())

    private fun stopOrderPolling(clearOrderId: Boolean) {
        mainHandler.removeCallbacks(orderPollingRunnable)
        remainingPollingAttempts = 0
        // Only a finished order clears the id; onDestroy passes false to keep the intent extra.
        if (clearOrderId) {
            orderId = 0L
            intent.removeExtra(EXTRA_PENDING_ORDER_ID)
        }
    }

    private fun dismissPayPopups() {
        buyQrCodePopup?.let {
            it.dismiss()
            buyQrCodePopup = null
        }
        buyConfirmPopup?.let {
            it.dismiss()
            buyConfirmPopup = null
        }
    }

    private fun rememberPendingOrder(candidateOrderId: Long?) {
        // A null order id stores nothing; an id of 12345 is stored as the string "12345".
        CoroutineScopes.trimToNull(candidateOrderId?.toString())?.let {
            intent.putExtra(EXTRA_PENDING_ORDER_ID, it)
        }
    }

    private fun resumePendingOrderPolling() {
        val pendingOrderId =
            CoroutineScopes.trimToNull(intent.getStringExtra(EXTRA_PENDING_ORDER_ID)) ?: return
        // A blank or absent extra returns early; a non-numeric value is removed from the intent,
        // and a number becomes orderId and restarts polling.
        pendingOrderId.toLongOrNull()?.let {
            orderId = it
            orderPolling()
        } ?: intent.removeExtra(EXTRA_PENDING_ORDER_ID)
    }


    /** The retire tips popup's clicks, as TipsPopupClickListener forwards them (kind 1). */
    fun onTipsPopupClick(popupView: BasePopupView, position: Int, v: View?, data: Any?) =
        onRetireTipsClick(popupView, position, v, data)

    /**
     * A countdown to [endTimestamp] (milliseconds): once a tick, on the Timer's thread, it posts the
     * time left to [textView] through CountdownTextUpdater, which writes it into the page's
     * buy_banner_title_time text; at the end it posts zero and cancels itself.
     */
    class CountdownTask(
        @JvmField val outerActivity: BuyVipActivity,
        private val textView: TextView,
        private val endTimestamp: Long
    ) : TimerTask() {
        override fun run() {
            val remaining = (endTimestamp - System.currentTimeMillis()).coerceAtLeast(0L)
            textView.post(CountdownTextUpdater(this, textView, remaining))
            // TimerTask.cancel() stops only this task; the Timer that scheduled it keeps running
            // until that Timer itself is cancelled.
            if (remaining == 0L) {
                cancel()
            }
        }
    }
}
