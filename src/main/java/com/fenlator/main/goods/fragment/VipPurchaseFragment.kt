/*
 * Purchase screen: a grid of products to buy, a static grid of privileges, a coupon row with an
 * expiry countdown, two payment channel choices and a buy button. onViewCreated binds the views,
 * applies the enabled and default payment channels, builds both grids and attaches click handlers
 * that each receive the fragment. It then launches eight observer functions, each given the
 * fragment and restarted whenever the fragment's lifecycle reaches STARTED, and asks buyViewModel
 * to load products. The internal fields (coupon code, selected product, payment choice, popups,
 * order ids) are the state those observers and handlers read and change. A coupon choice arrives
 * through onBestCoupon and ends in buyViewModel.computePrice.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.R
import adapter.ClickHandler
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.common.CoinNameHelper
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.goods.GoodsViewModel
import com.fenlator.mvc.account.service.UserService
import com.fenlator.ui.popup.PreOrderPopup
import com.fenlator.ui.popup.WxPayImgPopup
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.timer.CountdownTimer
import app.list.ClickListener
import mivivex.ItemAdapter
import androidx.lifecycle.lifecycleScope
import utils.formatTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listener3.ClickDispatcher
import app.order.CouponBean
import app.order.Product
import prefs.PreferenceStore
import app.privilege.Privilege
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import shelf.ProductShelfAdapter
import app.util.Preconditions
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * Holds no state across recreation: the coupon, payment and order fields start at their defaults
 * with each new instance.
 */
class VipPurchaseFragment : HiltFragmentBase() {
    /**
     * Passed to ToastUtils2.logInfo once the privilege grid's column count has been computed.
     */
    internal val logTag = VipPurchaseFragment::class.simpleName

    /**
     * Scoped to this fragment, so product loading and price computation restart with a new
     * fragment instance.
     */
    internal val buyViewModel by viewModels<BuyViewModel>()
    /**
     * Scoped to the host activity, so it is the instance shared with the activity's other screens.
     */
    internal val parentViewModel by activityViewModels<GoodsViewModel>()

    // 优惠券相关
    internal var couponCode = ""
    /**
     * Set back to 0.0 by resetCoupon, but only when a product is selected.
     */
    internal var couponAmount = 0.0

    // 商品类型
    internal var productClass: Int = 0

    // 优惠券倒计时器
    private var couponTimer: CountDownTimer? = null

    // 支付相关
    internal var selectedPayment: Int = -1 // 0: 微信, 1: 支付宝
    /**
     * While null, coupon changes update only the coupon row and never ask for a new price.
     */
    internal var selectedProduct: Product? = null
    internal var originalPrice: Double? = null
    internal var orderNo: String? = null
    private var expireTime: Long = 0
    internal var preOrderPopup: PreOrderPopup? = null
    internal var wxPayImgPopup: WxPayImgPopup? = null
    internal var pendingCount: Int = 0
    // Time of the last accepted tap on the coupon row (taps within 500 ms of it are ignored).
    internal var lastClickTime: Long = 0L
    // The coupon list load of the last tap on the coupon row, cancelled when the next one starts.
    internal var couponTask: Job? = null

    // 轮询相关
    internal var pendingOrderId: String = ""

    /**
     * Filled in by the injector; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var accountService: UserService

    /**
     * One timer instance reused by every poll: startPolling cancels it before restarting it, and
     * onDestroyView cancels it too.
     */
    internal val pollTimer: CountdownTimer? = CountdownTimer()

    /**
     * Opened once, when the fragment instance is constructed.
     */
    internal val systemConfig = PreferenceStore.getInstance("com.waqufm.system")

    /**
     * The view is not attached here; the container only supplies layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vip_purchase, container, false)
    }

    /**
     * Both timers are stopped so that no tick writes to views or launches work after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelCouponTimer()
        pollTimer?.cancel()
    }

    /**
     * The field is cleared as well as cancelled, because applyCoupon starts a new countdown only
     * while it is null.
     */
    internal fun cancelCouponTimer() {
        couponTimer?.cancel()
        couponTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取productClass参数
        productClass = arguments?.getInt("product_class") ?: 0
        recyclerView = view.findViewById(R.id.vpf_info_list)
        packageRecyclerView = view.findViewById(R.id.vpf_package_list)
        btnOpenVip = view.findViewById(R.id.vgb_buy)
        tvPlanTitle = view.findViewById(R.id.vpf_plan_title)
        tvPlanDesc = view.findViewById(R.id.vpf_plan_desc)
        tvPlanPrice = view.findViewById(R.id.vpf_plan_price)
        couponLayout = view.findViewById(R.id.vpf_coupon)
        llCoupon = view.findViewById(R.id.vpf_ll_coupon)
        tvCouponDesc = view.findViewById(R.id.vpf_coupon_desc)
        tvCouponTime = view.findViewById(R.id.vpf_coupon_time)
        tvCoupon = view.findViewById(R.id.vpf_tv_coupon)
        progressBar = view.findViewById(R.id.pb_loading)

        // The coupon row is always shown; its contents are filled by applyCoupon or resetCoupon.
        couponLayout.visibility = View.VISIBLE

        // 初始化支付选项视图
        wechatPaymentOption = view.findViewById(R.id.vpf_wechat)
        alipayPaymentOption = view.findViewById(R.id.vpf_ali)
        wechatSelectedIndicator = view.findViewById(R.id.vpf_wechat_indicator)
        alipaySelectedIndicator = view.findViewById(R.id.vpf_ali_indicator)

        val isPayWxEnabled = Preconditions.isPayChannelEnabled("wxpay")
        val isAlipayEnabled = Preconditions.isPayChannelEnabled("alipay")

        // A disabled option does not react to taps, so the click listeners attached below never
        // fire for a channel that is turned off.
        wechatPaymentOption.isEnabled = isPayWxEnabled
        alipayPaymentOption.isEnabled = isAlipayEnabled

        wechatPaymentOption.alpha = if (isPayWxEnabled) 1F else 0.45F
        alipayPaymentOption.alpha = if (isAlipayEnabled) 1F else 0.45F

        // A default channel other than "wxpay" or "alipay" leaves both options unselected (-1).
        val defaultChoose = Preconditions.getDefaultPayChannel()
        selectedPayment = when (defaultChoose) {
            "wxpay" -> 0
            "alipay" -> 1
            else -> -1
        }
        // Runs after selectedPayment is set, so the option backgrounds and check marks match the
        // default from the first frame.
        updatePaymentSelection()
        // 初始化金币套餐标题
        if (productClass == -1) {
            tvPlanTitle.setText(R.string.vip_addition_package)
            tvPlanDesc.text = CoinNameHelper.getLocalizedString(requireContext(), R.string.get_ai_fast)
        }

        val titleText = arguments?.getString("title") ?: getString(R.string.title_buy_coin)

        // 初始化套餐RecyclerView
        val spanCount = if (productClass == -1) {
            2
        } else {
            3
        }

        productAdapter = ProductShelfAdapter(
            spanCount = spanCount,
            style = ProductShelfAdapter.Style.COMPACT_GRID,
            onProductSelected = ProductSelectedHandler(this)
        )
        packageRecyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        packageRecyclerView.adapter = productAdapter
        // 禁用RecyclerView的嵌套滚动
        packageRecyclerView.isNestedScrollingEnabled = false
        // 添加间距
        val spacing = SizeUtils.dp2px(4f) // 将4dp转换为像素
        packageRecyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))

        // Only the first and fifth entries carry a badge label; every other entry passes null.
        val dataList = listOf(
            Privilege(R.drawable.privilege_consume_2, getString(R.string.buy_coins), getString(R.string.tip_consume), getString(R.string.coupon_hot)),
            Privilege(R.drawable.privilege_seral_watch, getString(R.string.continuous_watch), getString(R.string.tip_continuous_watch), null),
            Privilege(R.drawable.privilege_vip_badge, getString(R.string.vip_exclusive_badge), getString(R.string.tip_vip_exclusive_badge), null),
            Privilege(R.drawable.privilege_dailylimit, getString(R.string.free_daily_limit), getString(R.string.tip_free_daily_limit), null),
            Privilege(R.drawable.privilege_high_wall, getString(R.string.alternative_domain), getString(R.string.tip_alternative_domain),getString(R.string.coupon_recomend)),
            Privilege(R.drawable.privilege_recent_unlock, getString(R.string.recent_unlock_publish), getString(R.string.tip_recent_unlock_publish), null),
            Privilege(R.drawable.privilege_auto_unlock, getString(R.string.auto_unlock), getString(R.string.tip_auto_unlock), null),
            Privilege(R.drawable.privilege_coin_giveaway, getString(R.string.give_coins), getString(R.string.tip_give_coins), null),
            Privilege(R.drawable.privilege_detail_download, getString(R.string.details_and_download), getString(R.string.tip_details_and_download), null),
            Privilege(R.drawable.privilege_download, getString(R.string.download), getString(R.string.tip_download), null)
        )

        // 使用自定义的 ItemAdapter
        adapter = ItemAdapter(dataList)

        // 计算合适的列数
        val screenWidth = ScreenUtils.getScreenWidth()
        val itemMargin = SizeUtils.dp2px(8f)
        val spacingEachItem = SizeUtils.dp2px(4f)
        val minItemWidth = SizeUtils.dp2px(80f) // 设置最小宽度为80dp
        // Columns that fit a minimum cell of 80 dp plus margins, clamped to between 2 and 6.
        // Example at density 3 with a 1080 px screen: 1080 / (24*2 + 240 + 12) = 1080 / 300 = 3
        // columns after integer division.
        val spanC = (screenWidth / (itemMargin * 2 + minItemWidth + spacingEachItem)).coerceIn(2, 6)
        ToastUtils2.logInfo(logTag)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), spanC)
        recyclerView.adapter = adapter

        btnOpenVip.setOnClickListener(ClickListener(5, this))

        adapter.itemClickListener = PrivilegeSnackbarAction(this)

        llCoupon.setOnClickListener(DispatchingClickListener(4, this))

        wechatPaymentOption.setOnClickListener(ClickHandler(3, this))
        alipayPaymentOption.setOnClickListener(ClickDispatcher(7, this))

        // The scope ends with the view, while repeatOnLifecycle follows the fragment's own
        // lifecycle, so each observer is cancelled when the fragment stops and started again on
        // return.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeOpenTime(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeCouponState(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeOrderState(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeProducts(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSelection(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePackages(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePayments(this@VipPurchaseFragment)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                initObservers(this@VipPurchaseFragment)
            }
        }

        // 根据productClass决定是否请求购买数据
        if (productClass != -1 || CoinNameHelper.resolveConfig().enabled) {
            buyViewModel.loadProducts(productClass)
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    internal fun startCouponCountdown(endDate: String?) {
        cancelCouponTimer()

        val now = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val endTime = sdf.parse(endDate)?.time ?: 0L

        // Zero or negative when the end time has passed; CountDownTimer then finishes at once
        // without ticking, and onFinish does nothing.
        val duration = endTime - now

        couponTimer = object : CountDownTimer(duration, 1000) {
            // Counts down by a fixed 1000 per tick instead of using millisUntilFinished. The first
            // tick fires at start, so with a duration of 65 000 the first text shows 64 000 ms
            // left.
            var leftTime = duration

            override fun onTick(millisUntilFinished: Long) {
                leftTime -= 1000
                tvCouponTime.visibility = View.VISIBLE
                tvCouponTime.text = getString(R.string.coupon_countdown, leftTime.formatTime())
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Drawables are loaded on every call. 0 highlights WeChat, 1 highlights Alipay, and any other
     * value clears both.
     */
    internal fun updatePaymentSelection() {
        val selectedRes = ContextCompat.getDrawable(requireContext(), R.drawable.bg_payment_selector)
        val unselectedRes = ContextCompat.getDrawable(requireContext(), R.drawable.bg_payment_unselected)

        when (selectedPayment) {
            0 -> { // 微信
                wechatPaymentOption.background = selectedRes
                wechatSelectedIndicator.visibility = View.VISIBLE

                alipayPaymentOption.background = unselectedRes
                alipaySelectedIndicator.visibility = View.GONE
            }

            1 -> { // 支付宝
                alipayPaymentOption.background = selectedRes
                alipaySelectedIndicator.visibility = View.VISIBLE

                wechatPaymentOption.background = unselectedRes
                wechatSelectedIndicator.visibility = View.GONE
            }

            else -> { // 未选择
                wechatPaymentOption.background = unselectedRes
                wechatSelectedIndicator.visibility = View.GONE
                alipayPaymentOption.background = unselectedRes
                alipaySelectedIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the coupon row to its no-coupon state.
     */
    private fun resetCoupon() {
        // 取消现有的倒计时器
        cancelCouponTimer()

        tvCouponTime.visibility = View.GONE
        couponCode = ""
        tvCouponDesc.text = getString(R.string.coupon_available)
        tvCoupon.text = ""
        tvCoupon.visibility = View.GONE
        tvCoupon.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_text
            )
        )
        // With a selected product, the discount is cleared and the buy button disabled before a
        // price is requested with an empty coupon code.
        selectedProduct?.let {
            couponAmount = 0.0
            btnOpenVip.isEnabled = false
            buyViewModel.computePrice(it.productId, "")
        }
    }

    /**
     * A null key gives an empty code, and a null price shows just "-".
     */
    private fun applyCoupon(coupon: CouponBean) {
        couponCode = coupon.couponKey ?: ""
        tvCoupon.visibility = View.VISIBLE
        tvCoupon.text = "-${coupon.price ?: ""}"
        tvCoupon.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.red_text
            )
        )
        tvCouponDesc.text = coupon.couponName

        // A countdown that is already running is kept, so a later coupon keeps the first end time
        // until resetCoupon or cancelCouponTimer clears the timer.
        if (couponTimer == null) {
            startCouponCountdown(coupon.endTime)
        }
        tvCouponTime.visibility = View.VISIBLE
        selectedProduct?.let {
            buyViewModel.computePrice(it.productId, couponCode)
        }
    }

    /** The best usable coupon of the chosen goods, or none: shown, and the price asked with it. */
    internal fun onBestCoupon(coupon: CouponBean?) {
        if (coupon != null) applyCoupon(coupon) else resetCoupon()
    }

    /**
     * 开启轮询
     * */
    internal fun startPolling(orderId: String) {
        // An empty order id does nothing. Otherwise any earlier poll is cancelled, and each tick
        // launches a coroutine in the view scope that calls pollOrderStatus with this order id
        // while the fragment is at least STARTED.
        if (orderId.isNotEmpty()) {
            pollTimer?.cancel()
            pollTimer?.start(object : CountdownTimer.OnTickListener {
                override fun onTick() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            pollOrderStatus(this@VipPurchaseFragment, orderId)
                        }
                    }
                }
            })
        }
    }

    /**
     * These views are bound in onViewCreated; touching any of them before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var btnOpenVip: Button

    private lateinit var tvPlanTitle: TextView

    internal lateinit var tvPlanDesc: TextView

    internal lateinit var tvPlanPrice: TextView

    private lateinit var wechatPaymentOption: FrameLayout
    private lateinit var alipayPaymentOption: FrameLayout
    private lateinit var wechatSelectedIndicator: ImageView
    private lateinit var alipaySelectedIndicator: ImageView

    private lateinit var recyclerView: RecyclerView
    private lateinit var packageRecyclerView: RecyclerView

    private lateinit var adapter: ItemAdapter
    /**
     * Internal so that the product observers and selection handler can update the grid built in
     * onViewCreated.
     */
    internal lateinit var productAdapter: ProductShelfAdapter
    internal lateinit var tvCoupon: TextView

    internal lateinit var tvCouponDesc: TextView
    internal lateinit var tvCouponTime: TextView

    private lateinit var llCoupon: LinearLayout
    private lateinit var couponLayout: LinearLayout

    /**
     * Bound in onViewCreated, but no code in this class changes its visibility.
     */
    internal lateinit var progressBar: ProgressBar
}
