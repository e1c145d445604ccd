package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.coupon.PlaceOrderBody
import app.media2.MediaChapterBean
import app.order.CouponBean
import app.order.OrderDetailBean
import app.order.Product
import com.fenlator.R
import com.fenlator.base.BaseDialogViewModel
import com.fenlator.common.CoinNameHelper
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.ui.popup.fragment.ProductShelfFragment
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.timer.CountdownTimer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The buy popup of the players and detail pages: coin packages (to unlock a paid chapter) or VIP /
 * SVIP terms, one shelf per tab, a coupon, the pay method (WeChat or Alipay) and the pay button.
 * An order is placed unpaid and shown as a QR code or a browser step; its state is then polled
 * once a second until it is paid (the unlock or VIP callback runs) or 90 polls have passed (the
 * pay result popup tells the user it is not paid).
 */
@SuppressLint("ViewConstructor")
class PlayMediaBuyPopup(
    context: AppCompatActivity,
    val userService: UserService?,
    val viewModel: BuyViewModel? = null,
    val buyType: Type = Type.ALL,
    val mediaChapterBean: MediaChapterBean? = null,
    val dramaStatus: String? = null,
    val businessType: Int? = mediaChapterBean?.businessType,
    val permission: Int? = mediaChapterBean?.permission,
) : BaseDialogViewModel<BuyViewModel>(context) {

    constructor(
        context: AppCompatActivity,
        userVipState: UserService?,
        funcType: Type,
        targetType: Int?,
        permission: Int?,
    ) : this(context, userVipState, null, funcType, null, null, targetType, permission)

    /** What the popup sells: its tabs are one shelf each (ALL: VIP and SVIP). */
    enum class Type { COIN, MEMBER, SVIP, ALL }

    /** The callers' other names for [Type]. */
    object BuyType { val COIN = Type.COIN; val MEMBER = Type.MEMBER; val SVIP = Type.SVIP }
    object VipType { val MEMBER = Type.MEMBER; val SVIP = Type.SVIP }
    object AuthorizeMode { val MEMBER = Type.MEMBER; val SVIP = Type.SVIP }
    object FuncType { val COIN = Type.COIN }
    object PurchaseType { val COIN = Type.COIN }

    /** An Observer that hands each value to a function. */
    class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = block(value)
    }

    /** The views of the popup's layout. */
    class Binding(root: View) {
        val tvPrice: TextView = root.findViewById(R.id.tv_price)
        val tvCouponLabel: TextView = root.findViewById(R.id.tv_coupon_label)
        val tvCouponName: TextView = root.findViewById(R.id.tv_coupon_name)
        val tvCouponAmount: TextView = root.findViewById(R.id.tv_coupon_amount)
        val tvCouponDiscount: TextView = root.findViewById(R.id.tv_coupon_discount)
        val tvCouponTime: TextView = root.findViewById(R.id.tv_coupon_time)
        val tvCoin: TextView = root.findViewById(R.id.tv_coin)
        val btnPay: TextView = root.findViewById(R.id.btn_pay)
        val wechat: View = root.findViewById(R.id.fl_wechat)
        val alipay: View = root.findViewById(R.id.fl_alipay)
    }

    val logTag: String = "PlayMediaBuyPopup"
    val hostActivity: AppCompatActivity = context
    val coroutineScope: CoroutineScope get() = lifecycleScope
    val preferenceStore: PreferenceStore = PreferenceStore.getInstance("com.waqufm.system")

    lateinit var binding: Binding
    val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
    val viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
    val loadingView: ProgressBar get() = findViewById(R.id.pb)

    @set:JvmName("setJiesuoCallBackField")
    var jiesuoCallBack: (Boolean) -> Unit = {}
    @set:JvmName("setOpenVipCallBackField")
    var openVipCallBack: (Boolean) -> Unit = {}
    var buyZhudouCallBack: (String, Int) -> Unit = { _, _ -> }
    private var dismissListener: (() -> Unit)? = null

    /** Goods classes whose goods are shown, and the shelves that received them. */
    val loadedMap = HashMap<Int, Boolean>()
    val selectedTabs = HashMap<Int, Boolean>()
    private val fragments = ArrayList<ProductShelfFragment>()
    var selectedTab = DEFAULT_TAB

    var selectedProduct: Product? = null
    var pendingProduct: Product? = null
    var currentProduct: Product? = null
    var pendingCouponSelect = false
    var couponId: String = ""
    var couponTimeLeft = 0L
    var countDownTimer: CountDownTimer? = null
    var payPrice = 0.0

    /** 0 WeChat, 1 Alipay. */
    var selectedOption = 0

    var orderId: String = ""
    var lastOrderId: String? = null
    var retryCount = 0
    var countdownTimer: CountdownTimer? = null
    var resultJob: Job? = null
    var wxPayPopup: WxPayImgPopup? = null
    var preOrderPopup: PreOrderPopup? = null
    val payResultTitle: String get() = orderId

    override fun getLayoutId(): Int = R.layout.popup_play_media_buy

    override val vmClazz: Class<BuyViewModel> = BuyViewModel::class.java

    fun setJiesuoCallBack(callback: (Boolean) -> Unit) { jiesuoCallBack = callback }

    fun setOpenVipCallBack(callback: (Boolean) -> Unit) { openVipCallBack = callback }

    fun setDismissListener(listener: () -> Unit) { dismissListener = listener }

    fun getBuyViewModel(): BuyViewModel? = viewModel ?: mViewModel

    fun getComponentActivity(): AppCompatActivity = hostActivity

    override fun onCreate() {
        super.onCreate()
        binding = Binding(getPopupImplView()!!)
        val root = getPopupImplView() as? ConstraintLayout
        if (root != null) {
            val top = root.paddingTop
            val bottom = root.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(root, PlayMediaBuyInsetsListener(top, bottom, root, this))
            root.post(PlayMediaBuyInsetsRunnable(top, bottom, root, this))
        }
        setupTabs()
        binding.wechat.setOnClickListener(PopupOptionResetListener(true, this, 1))
        binding.alipay.setOnClickListener(PopupOptionSelectListener(true, this, 1))
        refreshSelectedOption()
        binding.btnPay.setOnClickListener { onBuyClick(this) }
        binding.tvCouponName.setOnClickListener { pendingCouponSelect = true; selectedProduct?.let { loadCoupons(it) } }
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        updateCoinCount(userService?.currentUserState()?.value?.coinCount)
        lifecycleScope.launch { SetupUiCoroutine(this@PlayMediaBuyPopup).invokeSuspend() }
        lifecycleScope.launch { observeLoadingState() }
        lifecycleScope.launch { observeErrorState() }
        lifecycleScope.launch { observeDataLoaded() }
        lifecycleScope.launch { ProductListObserver(this@PlayMediaBuyPopup).observe() }
        lifecycleScope.launch { ProductCouponListObserver(this@PlayMediaBuyPopup).observe() }
        observeCouponData()
        observeComputePriceCoroutine(this)
        PlayMediaPlaceOrderObserver(this).observe()
        PlayMediaBuyOrderTradeObserver(this).observe()
        refreshPayInfo("onCreate")
        goodsClasses().forEach { getBuyViewModel()?.loadProducts(it) }
    }

    /** The goods classes shown, one shelf each: -1 coins, 0 VIP, 1 SVIP. */
    fun goodsClasses(): List<Int> = when (buyType) {
        Type.COIN -> listOf(-1)
        Type.MEMBER -> listOf(0)
        Type.SVIP -> listOf(1)
        Type.ALL -> listOf(0, 1)
    }

    private fun setupTabs() {
        val types = goodsClasses()
        for (goodsClass in types) {
            val fragment = ProductShelfFragment()
            fragment.arguments = Bundle().apply { putString("product_type", when (goodsClass) { -1 -> "coin"; 0 -> "vip"; else -> "svip" }) }
            fragment.onProductClick = PlayMediaBuyCouponUpdater(this)
            fragments.add(fragment)
        }
        viewPager.adapter = object : FragmentStateAdapter(hostActivity) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (goodsClasses()[position]) {
                -1 -> context.getString(R.string.buy_coins)
                0 -> context.getString(R.string.provip)
                else -> context.getString(R.string.sup_vip)
            }
        }.attach()
        tabLayout.addOnTabSelectedListener(PlayMediaTabListener(this))
    }

    fun getFragmentAt(index: Int): ProductShelfFragment? = fragments.getOrNull(index)

    /** The shelf of one tab was shown: its selected goods become the popup's goods. */
    fun onTabShown(position: Int, fragment: ProductShelfFragment) {
        selectedTab = position
        val product = fragment.getSelectedProduct()
        if (product != null) PlayMediaBuyCouponUpdater(this).invoke(product) else {
            selectedProduct = null
            refreshPayInfo("tabChanged")
        }
    }

    /** A goods item was chosen: its coupons are looked up and its price computed. */
    fun selectProduct(productId: String?, product: Product) {
        currentProduct = product
        pendingProduct = product
        couponId = ""
        countDownTimer?.cancel()
        binding.tvCouponTime.visibility = View.GONE
        getBuyViewModel()?.clearCoupon()
        loadCoupons(product)
        getBuyViewModel()?.computePrice(productId ?: product.goodsId, couponId)
    }

    private fun loadCoupons(product: Product) {
        getBuyViewModel()?.loadCoupon(product.productId ?: product.goodsId)
    }

    /** Uses [coupon] for [product]: shows it and asks for the price with it. */
    fun applyCoupon(coupon: CouponBean, product: Product) {
        CouponSelectedHandler(this).invoke(coupon)
        currentProduct = product
    }

    fun applyWithoutCoupon(product: Product) {
        couponId = ""
        countDownTimer?.cancel()
        binding.tvCouponName.text = context.getString(R.string.buy_vip_coupon_no)
        binding.tvCouponAmount.visibility = View.GONE
        binding.tvCouponTime.visibility = View.GONE
        getBuyViewModel()?.computePrice(product.productId ?: product.goodsId, "")
    }

    fun selectCoupon(coupon: CouponBean, product: Product) = applyCoupon(coupon, product)

    /** Counts down the time left of the chosen coupon ("yyyy-MM-dd HH:mm:ss"). */
    fun startCouponCountDown(endTime: String?) {
        countDownTimer?.cancel()
        val end = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(endTime ?: "")?.time }.getOrNull()
        if (end == null || end <= System.currentTimeMillis()) {
            binding.tvCouponTime.visibility = View.GONE
            return
        }
        couponTimeLeft = end - System.currentTimeMillis()
        countDownTimer = CouponCountDownTimer(this, couponTimeLeft).also { it.start() }
    }

    /** Shows the price to pay and enables the pay button when goods and a price are there. */
    fun refreshPayInfo(reason: String) {
        ToastUtils2.logInfo(logTag)
        val product = selectedProduct
        binding.tvPrice.text = if (product == null) "" else "￥$payPrice"
        binding.btnPay.isEnabled = product != null && payPrice > 0.0
    }

    fun refreshSelectedOption() {
        binding.wechat.isSelected = selectedOption == 0
        binding.alipay.isSelected = selectedOption == 1
    }

    fun updateCoinCount(coinCount: Int?) {
        binding.tvCoin.text = CoinNameHelper.getLocalizedString(context, R.string.wocaoshangchengwodecoin, (coinCount ?: 0).toString())
    }

    fun applyRootInsets(root: ConstraintLayout, paddingTop: Int, paddingBottom: Int, insets: WindowInsetsCompat?) {
        val bars = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
        root.setPadding(root.paddingLeft, paddingTop, root.paddingRight, paddingBottom + (bars?.bottom ?: 0))
    }

    /** Polls the order once a second until it is paid or given up. */
    fun pollOrderTrade(orderId: String) {
        countdownTimer?.cancel()
        countdownTimer = CountdownTimer().also { it.start(OrderTimerCallback(this, orderId)) }
    }

    /** The pre-order popup's retry: polls the order again, as the VIP store's retry does. */
    fun fetchOrder(orderId: String) {
        pollOrderTrade(orderId)
    }

    fun showBuyVipPopup() {
        openVipCallBack(false)
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
        countdownTimer?.cancel()
        resultJob?.cancel()
        dismissListener?.invoke()
    }

    companion object {
        const val DEFAULT_TAB = 0

        @JvmStatic
        fun provideBuyViewModel(popup: PlayMediaBuyPopup): BuyViewModel? = popup.getBuyViewModel()

        @JvmStatic
        fun provideVipViewModel(popup: PlayMediaBuyPopup): BuyViewModel? = popup.getBuyViewModel()

        @JvmStatic
        fun buyViewModelOf(popup: PlayMediaBuyPopup): BuyViewModel? = popup.getBuyViewModel()

        @JvmStatic
        fun setSelectedTab(popup: PlayMediaBuyPopup, index: Int) {
            popup.selectedTab = index
        }

        /** The pay button: places an order for the chosen goods with the chosen coupon and pay method. */
        @JvmStatic
        fun onBuyClick(popup: PlayMediaBuyPopup) {
            val product = popup.selectedProduct
            if (product == null) {
                ToastUtils2.showToast(popup.context.getString(R.string.choose_goods))
                return
            }
            val payMethod = if (popup.selectedOption == 0) "wxpay" else "alipay"
            popup.coroutineScope.launch { HandlePaymentCoroutine(product, popup, payMethod).run() }
        }

        /**
         * The order is paid: VIP terms open the member's VIP; coin packages go on to unlock the
         * chapter with the coins just bought.
         */
        @JvmStatic
        fun onTradeSuccess(popup: PlayMediaBuyPopup, detail: OrderDetailBean) {
            ToastUtils2.logInfo(popup.logTag)
            val chapter = popup.mediaChapterBean
            if (popup.buyType != Type.COIN || chapter == null) {
                popup.openVipCallBack(true)
                popup.dismiss()
                return
            }
            val body = PlaceOrderBody(chapter.businessId, chapter.chapterId, chapter.businessType, "UNLOCK_CHAPTER", null)
            popup.coroutineScope.launch {
                val result = popup.getBuyViewModel()?.placeOrderByCoinAsync(popup.hostActivity, body)
                OnUnlockResultHandler(popup).invoke(result?.isSuccess == true)
            }
        }
    }
}
