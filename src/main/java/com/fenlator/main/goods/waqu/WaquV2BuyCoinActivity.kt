/*
 * Runs a coin-purchase screen: it loads coin products from BuyViewModel, keeps one of them
 * selected, asks for a coupon for that product and then a price quote for the product and coupon,
 * and lets the user pick a pay channel before placing an order. The selection, coupon key and
 * quote are shared fields. Each new selection clears the coupon and the quote, and coupon or price
 * results for an older selection are dropped by comparing goodsId and couponKey. A created order's
 * id is stored in the intent and the order detail is polled until it reports status 1; then the
 * payment popups close and a success popup is shown. A Timer ticks the coupon expiry countdown and
 * posts each text update to the main thread.
 */
package com.fenlator.main.goods.waqu

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import banner.MinBannerAdapter
import channel.PayChannelAdapter
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.common.popup.BuyConfirmPopup
import com.fenlator.common.popup.BuyQrCodePopup
import com.fenlator.common.popup.CouponListPopup
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.databinding.ActivityWaquV2BuyCoinBinding
import com.fenlator.main.MainPopupCallback
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.ui.payment.PaymentLauncher
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import androidx.core.content.ContextCompat
import decoration.GridSpacingItemDecoration
import common.CoroutineScopes
import app.coupon.CouponInfo
import app.coupon.GoodsPayChannel
import app.order2.PayOrderDetailBean
import coupon.PayOrderInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import badge.UiUtils
import app.order.CouponBean
import app.order.CreateOrderBo
import app.order.OrderDetailBean
import app.order.PlaceOrderBean
import app.order.Product
import app.popup.core.PopupConfig
import com.lxj.xpopup.core.BasePopupView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.Preconditions
import price.PriceUtils
import config.SiteConfig
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * mDatabind, used throughout, is the view binding supplied by the base class; the page logic goes
 * through buyViewModel rather than the BaseViewModel type argument.
 */
class WaquV2BuyCoinActivity : Hilt_WaquV2BuyCoinActivity<BaseViewModel, ActivityWaquV2BuyCoinBinding>() {

    /**
     * Activity-scoped view model, so it outlives configuration changes; it owns the product,
     * coupon, price, order and toast streams observed in createObserver.
     */
    private val buyViewModel: BuyViewModel by viewModels()
    /**
     * Only btnRecharge is registered for child clicks, so choosing a product goes through that
     * button's child click listener set in initView.
     */
    private val memberCoinAdapter = CouponListAdapter(R.layout.item_buy, 0).apply {
        addChildClickViewIds(R.id.btnRecharge)
    }
    private val payChannelAdapter = PayChannelAdapter()
    /**
     * Main-looper handler used by CouponCountdownTask to move text updates off the Timer thread;
     * onDestroy removes every callback still queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var products: List<Product> = emptyList()
    /**
     * Index into products; renderProducts clamps it into range, and it starts at 0, so the first
     * product is chosen on the first load.
     */
    private var selectedIndex = 0
    /**
     * An empty string means no coupon; the value goes to computePrice and CreateOrderBo as it is,
     * and a price result is accepted only when its couponKey equals it.
     */
    private var selectedCouponKey = ""
    private var selectedPayMethod: String? = null
    /**
     * Null until a price result arrives for the current product and coupon; while it is null the
     * submit button stays disabled and placeOrder asks for the coupon to load.
     */
    private var quotedPrice: Double? = null
    private var couponTimer: Timer? = null
    private var pollingJob: Job? = null
    private var confirmPopup: BuyConfirmPopup? = null
    private var qrCodePopup: BuyQrCodePopup? = null
    private var successPopup: BuyConfirmPopup? = null
    private var couponPopup: CouponListPopup? = null
    /**
     * Refreshed in onStart and on each polling pass; while it is true, polling waits instead of
     * querying.
     */
    private var paymentHostRestartPending = false

    /**
     * Wires the views once; setupV3PayMethods runs before updateSubmit so the button state sees
     * the default pay method. With no products and no quote yet, the button shows buy_tip and is
     * disabled.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.coinTitle.text = getString(R.string.buy_title, CoinNameHelper.coinName())
        mDatabind.coinClose.setOnClickListener { finish() }
        mDatabind.coinService.setOnClickListener { openCustomerService() }
        mDatabind.coinCouponList.setOnClickListener { openCouponList() }
        mDatabind.coinSubmit.setOnClickListener { placeOrder() }

        // Three-column product grid; dp(12) is the gap, e.g. 33 px at density 2.75.
        mDatabind.coinList.layoutManager = GridLayoutManager(this, 3)
        mDatabind.coinList.addItemDecoration(GridSpacingItemDecoration(3, dp(12), false))
        mDatabind.coinList.adapter = memberCoinAdapter
        memberCoinAdapter.setOnItemChildClickListener { _, _, position -> selectProduct(position) }

        mDatabind.coinChannel.layoutManager = LinearLayoutManager(this)
        mDatabind.coinChannel.adapter = payChannelAdapter
        payChannelAdapter.setOnItemChildClickListener { _, _, position -> selectPayMethod(position) }

        setupV3PayMethods()
        renderCoupon(null)
        updateSubmit(null)
    }

    /**
     * The chain runs loadProducts, productsFlow, renderProducts, loadCoupon, couponResult,
     * computePrice, priceResult, updateSubmit. The flows are collected only while the activity is
     * at least STARTED and restart on each return to that state.
     */
    override fun createObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A result without the coin class key gives an empty list, which
                    // renderProducts ignores, so the current list and selection stay.
                    buyViewModel.productsFlow.collect { result ->
                        renderProducts(result[COIN_PRODUCT_CLASS] ?: emptyList())
                    }
                }
                launch {
                    buyViewModel.toastFlow.collect { error ->
                        if (!error.isNullOrBlank()) {
                            ToastUtils.showShort(error)
                        }
                    }
                }
            }
        }

        // A coupon answer for a product that is no longer selected is ignored, so a late reply
        // cannot attach its coupon to another product.
        buyViewModel.couponResult.observe(this) { couponResult ->
            val product = selectedProduct() ?: return@observe
            val result = couponResult ?: return@observe
            if (result.goodsId != product.goodsId) return@observe

            val coupon = result.coupon
            // A null coupon leaves the key empty, so the quote is then computed without a coupon.
            selectedCouponKey = coupon?.couponKey ?: ""
            renderCoupon(coupon)
            buyViewModel.computePrice(product.goodsId, selectedCouponKey)
        }

        buyViewModel.priceResult.observe(this) { priceResult ->
            val product = selectedProduct() ?: return@observe
            val result = priceResult ?: return@observe
            // Both keys must match. If the user picks coupon 42 while a quote for key "" is
            // pending, that older quote arrives with couponKey "" and is dropped.
            if (result.goodsId != product.goodsId || result.couponKey != selectedCouponKey) return@observe

            val computed = result.quote
            quotedPrice = computed.price
            val displayPrice = computed.price?.let { formatMoney(it) }
            // The adapter shows the quoted price only on the item with this productId.
            memberCoinAdapter.overrideProductId = product.productId
            memberCoinAdapter.quotedPriceText = displayPrice
            // Full refresh because both the old and the new item may change what they show.
            memberCoinAdapter.notifyDataSetChanged()
            updateSubmit(displayPrice)
        }

        buyViewModel.loadProducts(COIN_PRODUCT_CLASS)
        loadV3PurchaseBanners()
        // Resumes polling for an order id that rememberPendingOrder put into this intent, if the
        // activity starts again with that intent.
        resumePendingOrderPolling()
    }

    override fun onStart() {
        super.onStart()
        paymentHostRestartPending = PaymentLauncher.isHostRestartPending(this)
    }

    /**
     * Cancels polling, the countdown Timer and queued countdown posts before the views go away.
     */
    override fun onDestroy() {
        pollingJob?.cancel()
        stopCouponCountdown()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * An empty list keeps the old products and selection. Otherwise the checked flag follows the
     * clamped index: with selectedIndex 4 and three products, item 2 is checked and selectedIndex
     * becomes 2. Every non-empty load, including the reload after a payment, resets the coupon and
     * quote.
     */
    private fun renderProducts(list: List<Product>) {
        if (list.isEmpty()) return
        products = list.mapIndexed { index, product ->
            val shouldCheck = index == selectedIndex.coerceAtMost(list.size - 1)
            product.copy(isChecked = shouldCheck)
        }
        selectedIndex = selectedIndex.coerceAtMost(products.size - 1)
        memberCoinAdapter.setList(products)
        requestCouponAndQuote()
        maybeOpenControlledPaymentReturnPreview()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectProduct(position: Int) {
        // Re-tapping the selected item is ignored so that its coupon and quote are not reset.
        if (position !in products.indices || position == selectedIndex) return
        selectedIndex = position
        products.forEachIndexed { index, product -> product.isChecked = index == position }
        // Clears the quote override so no item keeps a price quoted for the previously selected
        // product.
        memberCoinAdapter.overrideProductId = null
        memberCoinAdapter.quotedPriceText = null
        memberCoinAdapter.notifyDataSetChanged()
        memberCoinAdapter.notifyDataSetChanged()
        requestCouponAndQuote()
    }

    /**
     * Clears the coupon key, the quote, the view model's coupon and the coupon view before asking
     * again, so the submit button stays disabled until the new quote arrives.
     */
    private fun requestCouponAndQuote() {
        val product = selectedProduct() ?: return
        selectedCouponKey = ""
        quotedPrice = null
        buyViewModel.clearCoupon()
        renderCoupon(null)
        updateSubmit(null)
        buyViewModel.loadCoupon(product.goodsId)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectPayMethod(position: Int) {
        val channels = payChannelAdapter.data
        val selected = channels.getOrNull(position) ?: return
        if (!selected.isEnabled) return
        channels.forEachIndexed { index, channel -> channel.isChecked = index == position }
        selectedPayMethod = selected.payMethod
        payChannelAdapter.notifyDataSetChanged()
        // Same enabling rule as updateSubmit: a quote and a pay method are both needed.
        mDatabind.coinSubmit.isEnabled = quotedPrice != null && selectedPayMethod != null
    }

    /**
     * Opens only when goodsId parses as a Long and no coupon popup is already open. An empty or
     * non-numeric coupon key becomes null, so the popup opens with no coupon preselected.
     */
    private fun openCouponList() {
        val product = selectedProduct() ?: return
        val memberId = product.goodsId?.toLongOrNull() ?: return
        if (couponPopup != null) return
        val popup = CouponListPopup(
            this,
            memberId,
            selectedCouponKey.toLongOrNull()
        )
        couponPopup = popup
        popup.popupConfig = PopupConfig().apply {
            autoDismiss = true
            hasShadow = true
            anchorView = null
            enterAnimator = null
            autoOpenSoftInput = true
            assistNavigationBar = true
            enableDrag = true
            destroyOnDismiss = false
            isFocusable = true
            hasBlurBehind = true
            attachToDecorView = false
            keepOpen = true
            outsideTouchable = true
        }
        popup.show()
        // Any result clears couponPopup so the list can be opened again; code -1 leaves the
        // current coupon unchanged.
        popup.setOnPopupClickListener { _, code, _, payload ->
            couponPopup = null
            if (code == -1) {
                return@setOnPopupClickListener
            }
            val coupon = payload as? CouponInfo ?: return@setOnPopupClickListener
            // A coupon without an id becomes the empty key, meaning no coupon. The new key is set
            // before computePrice, so the matching priceResult passes the couponKey check.
            selectedCouponKey = coupon.couponId?.toString() ?: ""
            quotedPrice = null
            renderCoupon(coupon)
            selectedProduct()?.let { selectedProduct ->
                buyViewModel.computePrice(selectedProduct.goodsId, selectedCouponKey)
            }
        }
    }

    /**
     * The target activity comes from SupportActivityResolver; the extras tag the entry scene and
     * the source page.
     */
    private fun openCustomerService() {
        startActivity(
            Intent(this, SupportActivityResolver.resolveTargetActivity())
                .putExtra("entryScene", "ORDER_DETAIL")
                .putExtra("sourcePage", "WAQU_COIN_PURCHASE")
        )
    }

    /**
     * Needs a selected product, a pay method and a quote; each missing one stops with a toast. The
     * quote is sent as a plain decimal string so the server can check the amount.
     */
    private fun placeOrder() {
        val product = selectedProduct() ?: return
        val payMethod = selectedPayMethod ?: run {
            ToastUtils.showShort(getString(R.string.pay_order_nopayment))
            return
        }
        val quotedAmount = PriceUtils.toBigDecimal(quotedPrice)?.toPlainString() ?: run {
            ToastUtils.showShort(getString(R.string.prompt_load_coupon))
            return
        }

        // Disabled while the request runs to block double submits, and re-enabled when it returns,
        // whether it succeeded or failed.
        mDatabind.coinSubmit.isEnabled = false
        lifecycleScope.launch {
            val result = buyViewModel.placeOrderAsync(
                this@WaquV2BuyCoinActivity,
                CreateOrderBo(
                    product.goodsId.orEmpty(),
                    selectedCouponKey,
                    payMethod,
                    quotedAmount
                )
            )
            mDatabind.coinSubmit.isEnabled = true

            val placeOrderBean = result.data
            if (result.isSuccess() && placeOrderBean != null) {
                val serverQuotedPrice = placeOrderBean.payAmount
                // A blank server amount skips the check. Otherwise both amounts are normalized by
                // PriceUtils, and a mismatch stops before handleOrder, so no payment popup or
                // polling starts.
                if (!serverQuotedPrice.isNullOrBlank() &&
                    PriceUtils.normalizeAmount(quotedAmount) != PriceUtils.normalizeAmount(placeOrderBean.payAmount)
                ) {
                    ToastUtils.showShort(getString(R.string.prompt_load_coupon))
                    return@launch
                }
                handleOrder(placeOrderBean, product)
            } else {
                // Without a server message, the connect-failure text is shown with an empty
                // argument.
                ToastUtils.showShort(result.message ?: getString(R.string.common_msg_connect_fail, ""))
            }
        }
    }

    /**
     * A blank order id stops here. The id is stored and polling starts before any payment UI, so
     * an order already marked isPaid gets no popup but is still confirmed by polling. A blank
     * payParams likewise leaves only the polling.
     */
    private fun handleOrder(order: PlaceOrderBean, product: Product) {
        val orderId = order.orderId.orEmpty()
        if (orderId.isBlank()) return
        rememberPendingOrder(orderId)
        startOrderPolling(orderId)
        if (order.isPaid == true) return

        val payParams = order.payParams
        if (payParams.isNullOrBlank()) return
        // The amount is the server's payAmount when it parses as a number, otherwise the local
        // quote.
        val payOrderDetailBean = PayOrderInfo(
            order.payId,
            order.payParams,
            order.payMethod,
            order.cashierType,
            orderId.toLongOrNull(),
            CoinNameHelper.decorateGoodsName(product.goodsName.orEmpty()),
            order.payAmount?.toDoubleOrNull() ?: quotedPrice
        )

        // The "scanCode" cashier type gets the QR popup; every other type gets the confirm popup.
        // Both are kept in fields so polling can dismiss them.
        if (order.cashierType == "scanCode") {
            val popup = BuyQrCodePopup(this, payOrderDetailBean)
            qrCodePopup = popup
            popup.popupConfig = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                enterAnimator = null
                autoOpenSoftInput = true
                assistNavigationBar = true
                enableDrag = true
                destroyOnDismiss = false
                isFocusable = true
                hasBlurBehind = true
                attachToDecorView = false
                keepOpen = true
                outsideTouchable = true
            }
            popup.show()
        } else {
            val popup = BuyConfirmPopup(this, payOrderDetailBean, 1000000)
            confirmPopup = popup
            popup.popupConfig = PopupConfig().apply {
                autoDismiss = true
                hasShadow = true
                anchorView = null
                enterAnimator = null
                autoOpenSoftInput = true
                assistNavigationBar = true
                enableDrag = true
                destroyOnDismiss = false
                isFocusable = true
                hasBlurBehind = true
                attachToDecorView = false
                keepOpen = true
                outsideTouchable = true
            }
            popup.show()
        }
    }

    /**
     * Lists only channels that Preconditions enables, with fixed ids 0 and 1. A channel is checked
     * only when it is the default; if the default is neither, no method is selected and submit is
     * disabled.
     */
    private fun setupV3PayMethods() {
        val defaultChannel = Preconditions.getDefaultPayChannel()
        val channels = mutableListOf<GoodsPayChannel>()

        if (Preconditions.isPayChannelEnabled("wxpay")) {
            channels.add(GoodsPayChannel(0, getString(R.string.wechat), "wxpay", defaultChannel == "wxpay", true))
        }
        if (Preconditions.isPayChannelEnabled("alipay")) {
            channels.add(GoodsPayChannel(1, getString(R.string.alipay), "alipay", defaultChannel == "alipay", true))
        }

        val firstChecked = channels.firstOrNull { it.isChecked }
        selectedPayMethod = firstChecked?.payMethod
        payChannelAdapter.setList(channels)
        mDatabind.coinSubmit.isEnabled = selectedPayMethod != null
    }

    /**
     * An empty list hides the banner. The view is registered as a lifecycle observer so auto-play
     * follows the activity lifecycle.
     */
    private fun bindPurchaseBanners(v3BannerList: List<BannerDataBean>) {
        if (v3BannerList.isEmpty()) {
            mDatabind.coinBanner.visibility = View.GONE
            return
        }
        mDatabind.coinBanner.visibility = View.VISIBLE
        val bannerView = mDatabind.coinBanner
        bannerView.setIndicatorSliderGap(UiUtils.dpToPx(this, 6f))
        bannerView.setAutoPlay(true)
        bannerView.setIndicatorVisibility(0)
        bannerView.setIndicatorSliderColor(
            ContextCompat.getColor(this, R.color._e1e1e1),
            ContextCompat.getColor(this, R.color._bf8f28)
        )
        val lifecycle = lifecycle
        lifecycle.addObserver(bannerView)
        bannerView.setLifecycleRegistry(lifecycle)
        bannerView.setCanLoop(true)
        bannerView.setUserInputEnabled(true)
        bannerView.setRevealWidth(resources.getDimensionPixelOffset(R.dimen.banner_indicator_slider_width))
        bannerView.setPageStyle(2)
        bannerView.setAdapter(MinBannerAdapter())
        // The position indexes the same list passed to create, and getOrNull ignores positions
        // outside it.
        bannerView.setOnPageClickListener { _, position ->
            val bean = v3BannerList.getOrNull(position)
            if (bean != null) {
                UiUtils.handleBannerClick(this, bean)
            }
        }
        bannerView.create(v3BannerList)
    }

    /**
     * Failures are caught by runCatching and have no handler, so the banner keeps its layout
     * state. On success, route banners come first and then column banners; distinctBy keeps the
     * first banner for each stableId, and banners with a blank image are skipped.
     */
    private fun loadV3PurchaseBanners() {
        lifecycleScope.launch {
            runCatching {
                DiscoverApi.get().getHomeV3Page(
                    mapOf(
                        "businessType" to "1",
                        "siteId" to SiteConfig.siteId,
                        "pageNum" to "1",
                        "pageSize" to "12",
                        "clientType" to "android",
                        "scene" to "home",
                        "version" to "3.1.92",
                        "audience" to "logged_in"
                    )
                )
            }.onSuccess { response ->
                val routeBanners = response.data?.banners.orEmpty()
                val sectionBanners = response.data?.effectiveColumns().orEmpty().flatMap { it.bannerData }
                val v3BannerList = (routeBanners + sectionBanners)
                    .distinctBy { it.stableId() }
                    .mapNotNull { banner ->
                        val imageUrl = banner.image().takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        BannerDataBean(
                            id = banner.stableId().toLongOrNull(),
                            businessType = banner.businessType,
                            image = imageUrl,
                            redirectId = banner.redirectObjectIdLong(),
                            redirectType = banner.redirectType,
                            redirectUrl = banner.redirectUrl,
                            title = banner.title,
                            status = 3
                        )
                    }
                bindPurchaseBanners(v3BannerList)
            }
        }
    }

    /**
     * With no coupon, the "none" view shows and the coupon row is disabled, so the coupon list can
     * be opened only while a coupon is shown. expireTime is in seconds; null becomes 0, which
     * blanks the countdown.
     */
    private fun renderCoupon(coupon: CouponBean?) {
        stopCouponCountdown()
        if (coupon == null) {
            mDatabind.coinCouponNo.visibility = View.VISIBLE
            mDatabind.coinCouponYes.visibility = View.GONE
            mDatabind.coinCouponList.isEnabled = false
            return
        }
        mDatabind.coinCouponNo.visibility = View.GONE
        mDatabind.coinCouponYes.visibility = View.VISIBLE
        mDatabind.coinCouponList.isEnabled = true
        mDatabind.coinCouponName.text = coupon.couponName
        mDatabind.coinCouponPrice.text = getString(R.string.coupon_limit, formatCouponValue(coupon.discount))
        startCouponCountdown(mDatabind.coinCouponTimer, (coupon.expireTime ?: 0L) * 1000L)
    }

    /**
     * Same layout for a coupon chosen in CouponListPopup; this type is never null.
     */
    private fun renderCoupon(coupon: CouponInfo) {
        stopCouponCountdown()
        mDatabind.coinCouponNo.visibility = View.GONE
        mDatabind.coinCouponYes.visibility = View.VISIBLE
        mDatabind.coinCouponList.isEnabled = true
        mDatabind.coinCouponName.text = coupon.couponName.orEmpty()
        mDatabind.coinCouponPrice.text = getString(R.string.coupon_limit, formatCouponValue(coupon.discount))
        startCouponCountdown(mDatabind.coinCouponTimer, (coupon.expireTime ?: 0L) * 1000L)
    }

    /**
     * The button shows the quoted price, otherwise the product's priceText, otherwise buy_tip.
     */
    private fun updateSubmit(displayPrice: String?) {
        val price = selectedProduct()?.priceText
        val shownPrice = displayPrice ?: price
        mDatabind.coinSubmit.text = if (!shownPrice.isNullOrBlank()) {
            getString(R.string.pay_order_paycode, shownPrice)
        } else {
            getString(R.string.buy_tip)
        }
        mDatabind.coinSubmit.isEnabled = quotedPrice != null && selectedPayMethod != null
    }

    /**
     * endTime is an absolute epoch time in milliseconds. The first tick runs at once and then
     * every second. Callers stop the previous timer first, as both renderCoupon overloads do.
     */
    private fun startCouponCountdown(view: TextView, endTime: Long) {
        if (endTime <= 0L) {
            view.text = ""
            return
        }
        couponTimer = Timer().also { timer ->
            timer.schedule(CouponCountdownTask(endTime, this, view), 0L, 1000L)
        }
    }

    /**
     * Does nothing when no timer is set.
     */
    private fun stopCouponCountdown() {
        couponTimer?.cancel()
        couponTimer?.purge()
        couponTimer = null
    }

    /**
     * Only one polling job runs; a new order cancels the previous one, and lifecycleScope cancels
     * it on destroy. Waiting while paused happens before CoroutineScopes.countDown updates
     * attempts. A pause found after the request discards that response and goes back to the top.
     */
    private fun startOrderPolling(orderId: String) {
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch {
            var attempts = ORDER_POLLING_MAX_ATTEMPTS
            var paidDetail: OrderDetailBean? = null
            while (attempts > 0) {
                paymentHostRestartPending = PaymentLauncher.isHostRestartPending(this@WaquV2BuyCoinActivity)
                // Wait while the screen is not in front or the payment app is still returning
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || paymentHostRestartPending) {
                    delay(POLLING_PAUSED_RETRY_MS)
                    continue
                }
                attempts = CoroutineScopes.countDown(attempts, true)
                val response = buyViewModel.orderDetailAsync(
                    this@WaquV2BuyCoinActivity,
                    orderId
                )
                val detail = response.data
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || paymentHostRestartPending) {
                    delay(POLLING_PAUSED_RETRY_MS)
                    continue
                }
                // A detail with status 1 ends the loop; any other reply or a null detail waits
                // ORDER_POLLING_INTERVAL_MS and tries again.
                if (detail != null && detail.status == 1) {
                    paidDetail = detail
                    break
                }
                delay(ORDER_POLLING_INTERVAL_MS)
            }
            // On success both payment popups close, the stored id is cleared, and the product
            // reload resets the coupon and quote through renderProducts. When attempts run out,
            // only the stored id is cleared, so the order is not polled again on the next start.
            if (paidDetail != null) {
                qrCodePopup?.dismiss()
                qrCodePopup = null
                confirmPopup?.dismiss()
                confirmPopup = null
                clearPendingOrder()
                showSuccessPopup(paidDetail)
                buyViewModel.loadProducts(COIN_PRODUCT_CLASS)
            } else {
                clearPendingOrder()
            }
        }
    }

    /**
     * At most one success popup is shown at a time; an orderId that is not numeric becomes null in
     * the popup data.
     */
    private fun showSuccessPopup(detail: OrderDetailBean) {
        if (successPopup != null) return
        val paySuccessBean = PayOrderDetailBean(
            detail.createTime,
            detail.createTimestamp,
            detail.isCouponAlert,
            detail.orderId.toLongOrNull(),
            detail.orderType,
            detail.price,
            detail.productName,
            detail.tradeState,
            detail.paySuccessEvent
        )
        val popup = BuyConfirmPopup(this, paySuccessBean, 1000002)
        successPopup = popup
        popup.popupConfig = PopupConfig().apply {
            autoDismiss = true
            hasShadow = true
            anchorView = null
            enterAnimator = null
            autoOpenSoftInput = true
            assistNavigationBar = true
            enableDrag = true
            destroyOnDismiss = false
            isFocusable = true
            hasBlurBehind = true
            attachToDecorView = false
            keepOpen = true
            outsideTouchable = true
        }
        popup.show()
        popup.setOnPopupClickListener(MainPopupCallback(1, this))
    }

    /** Any click on the success popup closes it; a later payment may show its own. */
    fun onSuccessPopupResult(popup: BasePopupView?, which: Int, view: View?, data: Any?) {
        successPopup = null
    }

    /**
     * A missing or blank extra starts nothing.
     */
    private fun resumePendingOrderPolling() {
        val orderId = CoroutineScopes.nonBlankOrNull(intent.getStringExtra(EXTRA_PENDING_ORDER_ID)) ?: return
        startOrderPolling(orderId)
    }

    /**
     * Blank ids are not stored. The id is written into this activity's own intent, which
     * resumePendingOrderPolling reads back.
     */
    private fun rememberPendingOrder(orderId: String) {
        CoroutineScopes.nonBlankOrNull(orderId)?.let { intent.putExtra(EXTRA_PENDING_ORDER_ID, it) }
    }

    private fun clearPendingOrder() {
        intent.removeExtra(EXTRA_PENDING_ORDER_ID)
    }

    /**
     * Null while products is empty or the index is out of range, and every caller then returns
     * early.
     */
    private fun selectedProduct(): Product? = products.getOrNull(selectedIndex)

    /**
     * Trailing zeros are stripped and no exponent is written: if PriceUtils gives 12.50, the text
     * is "12.5"; if it gives 10.00, stripTrailingZeros yields 1E+1 and toPlainString writes "10".
     * Zero is built directly as scale-0 zero, giving "0". With no BigDecimal from PriceUtils, the
     * Double's own text is used.
     */
    private fun formatMoney(value: Double): String {
        val decimal = PriceUtils.toBigDecimal(value)
        val plain = decimal?.let {
            if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
        }?.toPlainString()
        return plain ?: value.toString()
    }

    /** The coupon's amount as formatMoney writes it; text that is not a number is shown as it is. */
    private fun formatCouponValue(value: String?): String =
        value?.toDoubleOrNull()?.let { formatMoney(it) } ?: value.orEmpty()

    /**
     * Truncates toward zero: 12 dp at density 2.625 is 31.5, which becomes 31 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun maybeOpenControlledPaymentReturnPreview() {}

    /**
     * Runs on the Timer's thread and only computes there; the TextView is changed in the post on
     * the main thread. Example: 3,725,000 ms left is 3725 s, shown as 01:02:05. Hours are not
     * wrapped, so 100 hours shows 100:00:00.
     */
    class CouponCountdownTask(
        private val endTimestamp: Long,
        private val activity: WaquV2BuyCoinActivity,
        private val view: TextView
    ) : TimerTask() {
        override fun run() {
            // Clamped at zero, so an already expired coupon shows 00:00:00 once and stops.
            val remaining = (endTimestamp - System.currentTimeMillis()).coerceAtLeast(0L)
            activity.mainHandler.post {
                val totalSeconds = remaining / 1000L
                view.text = String.format(
                    Locale.US,
                    "%02d:%02d:%02d",
                    totalSeconds / 3600L,
                    totalSeconds % 3600L / 60L,
                    totalSeconds % 60L
                )
            }
            // The last tick at zero stops this task after posting the final text; the Timer itself
            // is released by the next stopCouponCountdown.
            if (remaining == 0L) {
                cancel()
            }
        }
    }

    /**
     * Polling makes at most 60 counted attempts one second apart. Time spent paused at 200 ms
     * steps is not counted.
     */
    companion object {
        private const val COIN_PRODUCT_CLASS = -1
        private const val CONTROLLED_EXTERNAL_CARRIER = "external"
        private const val EXTRA_CONTROLLED_PAYMENT_RETURN_CONSUMED = "waquControlledPaymentReturnConsumed"
        const val EXTRA_CONTROLLED_PAYMENT_RETURN_ORDER_ID = "waquControlledPaymentReturnOrderId"
        const val EXTRA_CONTROLLED_PAYMENT_RETURN_PREVIEW = "waquControlledPaymentReturnPreview"
        const val EXTRA_CONTROLLED_PAYMENT_RETURN_PULL_UP_TYPE = "waquControlledPaymentReturnPullUpType"
        private const val EXTRA_PENDING_ORDER_ID = "waquPendingCoinOrderId"
        private const val ORDER_POLLING_INTERVAL_MS = 1000L
        private const val ORDER_POLLING_MAX_ATTEMPTS = 60
        private const val POLLING_PAUSED_RETRY_MS = 200L

        // The page's clicks as the shared listeners pass them on; each does what initView's own
        // listener for that view does.
        @JvmStatic
        fun onCoinItemClick(activity: WaquV2BuyCoinActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.selectProduct(position)

        @JvmStatic
        fun onItemClick(activity: WaquV2BuyCoinActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The payment channel adapter is told apart by identity; clicks from any other adapter
            // select a product.
            if (adapter === activity.payChannelAdapter) activity.selectPayMethod(position) else activity.selectProduct(position)
        }

        @JvmStatic
        fun onServiceClicked(activity: WaquV2BuyCoinActivity, view: View) = activity.openCustomerService()

        @JvmStatic
        fun onSubmitClicked(activity: WaquV2BuyCoinActivity, view: View) = activity.placeOrder()

        @JvmStatic
        fun onBuyClick(activity: WaquV2BuyCoinActivity, view: View) = activity.placeOrder()

        @JvmStatic
        fun onViewClick(activity: WaquV2BuyCoinActivity, view: View) {
            // Clicks on views other than these four are ignored.
            when (view) {
                activity.mDatabind.coinClose -> activity.finish()
                activity.mDatabind.coinService -> activity.openCustomerService()
                activity.mDatabind.coinCouponList -> activity.openCouponList()
                activity.mDatabind.coinSubmit -> activity.placeOrder()
            }
        }
    }
}
