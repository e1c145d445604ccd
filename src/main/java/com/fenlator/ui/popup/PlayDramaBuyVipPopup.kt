/*
 * Presents a dialog for buying VIP or SVIP products: two ProductShelfFragment pages in a
 * ViewPager2 with synced tabs, a WeChat/Alipay choice and a pay button. The view model supplies
 * loading, price, coupon, order and toast streams, and the price quote sets payAmount, which
 * together with paymentMethod decides whether the pay button is enabled. Page or tab changes
 * update tabIndex and call updateCouponInfo, which reads the selected product from the current
 * fragment, shows its price and tracks the coupon id sent with the order. Paying builds a
 * CreateOrderBo for placeOrderAsync, a trade state of 1 closes the popup, and dismissal fires the
 * registered callbacks and clears the coupon and timer state.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import listener.DismissListener
import app.util.Preconditions
import com.fenlator.R
import com.fenlator.base.BaseDialogViewModel
import com.fenlator.common.CoinNameHelper
import com.fenlator.databinding.BuyDramaPopBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.ui.popup.fragment.ProductShelfFragment
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import app.order.CreateOrderBo
import price.PriceUtils

@SuppressLint("ViewConstructor")
class PlayDramaBuyVipPopup : BaseDialogViewModel<BuyViewModel>, View.OnClickListener {

    /**
     * Bound to the popup's view in onCreate; every view accessor below reads through it, so none
     * of them may run before onCreate.
     */
    private lateinit var binding: BuyDramaPopBinding

    var buyType = 0
    var dramaName: String = ""
    var coverUrl: String = ""
    var dramAmount: Int = 0
    var buySinglePrice = 0.0
    var buySingleDiscountPrice = 0.0
    var buyAllPrice = 0.0
    var allEpisodeDiscountPrice = 0.0
    var mlistenPermission = 0
    var discountSwitch: Boolean? = null
    lateinit var buyZhudouCallBack: (String, Int) -> Unit
    lateinit var openVipCallBack: (String) -> Unit
    lateinit var jiesuoCallBack: (String) -> Unit
    lateinit var onPopupClose: () -> Unit
    /**
     * Taken from the latest price quote's payPrice, 0.0 when the quote or price is missing, and
     * reset to 0.0 when no product is selected; while it is not above zero the pay button is
     * disabled and a pay click only shows a toast.
     */
    private var payAmount: Double = 0.0
    /**
     * Cancelled and set to null in onDismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    // Tab navigation state
    var tabIndex: Int = 0

    // Payment method: 0 = WeChat Pay, 1 = Alipay, -1 = none
    var paymentMethod: Int = 0

    /**
     * Notified in onDismiss after the coupon state is cleared and onPopupClose has run.
     */
    private var dismissListener: DismissListener? = null

    /**
     * Coupon id of the selected product, sent with the order as an empty string when null; both
     * coupon fields are cleared on dismiss.
     */
    private var selectedCouponId: String? = null
    private var selectedCouponCode: String? = null

    /**
     * Like onPopupClose, this is checked with isInitialized before use in onDismiss, so leaving it
     * unassigned is allowed; it is invoked with 0.
     */
    lateinit var onCallback: (Int) -> Unit

    override val vmClazz: Class<BuyViewModel> = BuyViewModel::class.java

    constructor(context: AppCompatActivity) : super(context)

    private fun getAlipayPaymentOption(): FrameLayout = binding.flAlipay

    private fun getAlipaySelectedIndicator(): ImageView = binding.ivAlipaySelected

    private fun getAppUserService(): UserService = mViewModel.userService

    /** The view model's user service. */
    val userService: UserService get() = getAppUserService()

    private fun getIvCancel(): ImageView = binding.ivCancel

    private fun getProgressBar(): ProgressBar = binding.progressBar

    private fun getTabLayout(): TabLayout = binding.tabLayout

    private fun getTvTitle(): TextView = binding.tvTitle

    private fun getTvZdValue(): TextView = binding.tvZdValue

    private fun getViewPager(): ViewPager2 = binding.viewPager

    private fun getWechatPaymentOption(): FrameLayout = binding.flWechat

    private fun getWechatSelectedIndicator(): ImageView = binding.ivWechatSelected

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.buy_drama_pop
    }

    /**
     * Order: base dismissal, onCallback(0), coupon reset, onPopupClose, then the external
     * listener, with the timer cancelled last.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (this::onCallback.isInitialized) {
            onCallback(0)
        }

        selectedCouponId = null
        selectedCouponCode = null
        if (this::onPopupClose.isInitialized) {
            onPopupClose()
        }
        dismissListener?.onDismiss()
        // The timer is cancelled and dropped so that a later onDismiss does not cancel it a
        // second time.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Each stream gets its own coroutine, so one long-running collect does not hold up the others;
     * collection starts once the lifecycle reaches CREATED.
     */
    override fun onViewModelReady() {
        lifecycleScope.launchWhenCreated {
            mViewModel.loadingState.collect {
                getProgressBar().visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launchWhenCreated {
            mViewModel.priceResult.asFlow().collect {
                // A null quote or payPrice becomes 0.0, which disables the pay button through
                // updateBuyButton.
                payAmount = it?.quote?.payPrice ?: 0.0
                updateBuyButton()
            }
        }
        lifecycleScope.launchWhenCreated {
            mViewModel.couponResult.asFlow().collect { updateCouponInfo() }
        }
        lifecycleScope.launchWhenCreated {
            mViewModel.orderDetail.asFlow().collect {
                // Only tradeState 1 closes the popup; any other state or a null detail leaves it
                // open.
                if (it?.tradeState == 1) dismiss()
            }
        }
        lifecycleScope.launchWhenCreated {
            // Null or blank messages are ignored.
            mViewModel.toastFlow.collect { if (!it.isNullOrBlank()) ToastUtils2.showToast(it) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = BuyDramaPopBinding.bind(getPopupImplView())

        getTvTitle().text = context.getString(R.string.vip)

        // Shows the coin count already held by the user state before the collector below delivers
        // updates; a null state shows 0.
        val userState = getAppUserService().currentUserState().value
        updateZhudouValue(userState?.coinCount)

        lifecycleScope.launchWhenCreated {
            getAppUserService().currentUserState().collect {
                updateZhudouValue(it?.coinCount)
            }
        }

        // payAmount is still 0.0 here, so the button starts disabled.
        updateBuyButton()

        // Setup ViewPager2 with Tab/Fragment architecture
        val context = getContext()
        val viewPager = getViewPager()
        val tabLayout = getTabLayout()

        // The adapter needs the hosting activity, so the context is cast with as; a context of any
        // other type throws a ClassCastException here.
        val adapter = TabPagerAdapter(context as AppCompatActivity)
        val vipFragment = ProductShelfFragment()
        val vipFragmentBundle = Bundle()
        // The shelf fragment receives product_type in its arguments; the two pages differ only in
        // this value and in their titles.
        vipFragmentBundle.putString("product_type", "vip")
        vipFragment.setArguments(vipFragmentBundle)
        // Selecting a product refreshes the coupon and price display
        vipFragment.onProductClick = { updateCouponInfo() }
        val vipTitle = context.getString(R.string.provip)
        // Fragments and titles are appended in matching order, so titles[i] labels page i in the
        // mediator below.
        adapter.getFragments().add(vipFragment)
        adapter.getTitles().add(vipTitle)

        val svipFragment = ProductShelfFragment()
        val svipFragmentBundle = Bundle()
        svipFragmentBundle.putString("product_type", "svip")
        svipFragment.setArguments(svipFragmentBundle)
        svipFragment.onProductClick = { updateCouponInfo() }
        val svipTitle = context.getString(R.string.sup_vip)
        adapter.getFragments().add(svipFragment)
        adapter.getTitles().add(svipTitle)

        // The adapter is set only after both pages are added, because getItemCount reads the size
        // of the fragment list.
        viewPager.adapter = adapter

        // Keeps tabs and pages in step in both directions; each tab's text is taken from the
        // titles list by position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTitles()[position]
        }.attach()

        // Both tab selection and page selection call updateCouponInfo, so the price text refreshes
        // whichever side changes.
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateCouponInfo()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )

        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // tabIndex has to follow the page before updateCouponInfo runs, because
                    // getCurrentFragment reads the fragment at tabIndex.
                    tabIndex = position
                    updateCouponInfo()
                }
            }
        )

        // A disabled channel stays visible but is dimmed to alpha 0.45, and its click handler
        // below also checks the flag.
        val wechatAvailable = Preconditions.isPayChannelEnabled("wxpay")
        val alipayAvailable = Preconditions.isPayChannelEnabled("alipay")

        getWechatPaymentOption().isEnabled = wechatAvailable
        getAlipayPaymentOption().isEnabled = alipayAvailable

        getWechatPaymentOption().alpha = if (wechatAvailable) 1.0f else 0.45f
        getAlipayPaymentOption().alpha = if (alipayAvailable) 1.0f else 0.45f

        // Maps the default channel name to the paymentMethod code; any other value means no method
        // is selected, which keeps the pay button disabled.
        paymentMethod = when (Preconditions.getDefaultPayChannel()) {
            "wxpay" -> 0
            "alipay" -> 1
            else -> -1
        }

        updatePaymentOptionUi()

        getWechatPaymentOption().setOnClickListener {
            if (wechatAvailable) {
                paymentMethod = 0
                updatePaymentOptionUi()
                updateBuyButton()
            }
        }

        getAlipayPaymentOption().setOnClickListener {
            if (alipayAvailable) {
                paymentMethod = 1
                updatePaymentOptionUi()
                updateBuyButton()
            }
        }

        // The checks run in order: a positive payAmount, then a selected product on the current
        // page, then a known payment method. Each failed check shows its own toast instead of
        // placing an order.
        binding.btnPay.setOnClickListener {
            if (payAmount <= 0.0) {
                ToastUtils2.showToast(context.getString(2131953108))
            } else {
                val product = (getCurrentFragment() as? ProductShelfFragment)?.getSelectedProduct()
                if (product != null) {
                    val payType = when (paymentMethod) {
                        0 -> "wxpay"
                        1 -> "alipay"
                        else -> null
                    }
                    if (payType != null) {
                        lifecycleScope.launch {
                            // The order gets productId, falling back to goodsId or an empty
                            // string, then the coupon id or an empty string, the channel name, and
                            // payAmount converted through PriceUtils to a plain string, which
                            // stays null if the conversion returns null.
                            mViewModel.placeOrderAsync(
                                popupContext,
                                CreateOrderBo(product.productId ?: product.goodsId.orEmpty(), selectedCouponId.orEmpty(), payType, PriceUtils.toBigDecimal(payAmount)?.toPlainString())
                            )
                        }
                    } else {
                        ToastUtils2.showToast(context.getString(2131953320))
                    }
                } else {
                    ToastUtils2.showToast(context.getString(2131953727))
                }
            }
        }

        getIvCancel().setOnClickListener { dismiss() }

        // Moves the pager to tabIndex without a scroll animation, so a tabIndex assigned before
        // onCreate selects the opening page.
        lifecycleScope.launch {
            getViewPager().setCurrentItem(tabIndex, false)
        }

        // Tapping viewMask closes the popup, as the cancel icon does.
        binding.viewMask.setOnClickListener { dismiss() }
    }

    /**
     * The chosen option gets recharge_bg_n and a visible indicator, the other option gets
     * recharge_bg_n1 with its indicator hidden, and with -1 both options are unselected.
     */
    fun updatePaymentOptionUi() {
        val context = getContext()

        val selected = ContextCompat.getDrawable(
            context,
            R.drawable.recharge_bg_n
        )

        val unselected = ContextCompat.getDrawable(
            context,
            R.drawable.recharge_bg_n1
        )

        when (paymentMethod) {
            0 -> {
                getWechatPaymentOption().background = selected

                getWechatSelectedIndicator().visibility =
                    android.view.View.VISIBLE

                getAlipayPaymentOption().background = unselected

                getAlipaySelectedIndicator().visibility =
                    android.view.View.GONE
            }

            1 -> {
                getAlipayPaymentOption().background = selected

                getAlipaySelectedIndicator().visibility =
                    android.view.View.VISIBLE

                getWechatPaymentOption().background = unselected

                getWechatSelectedIndicator().visibility =
                    android.view.View.GONE
            }

            else -> {
                getWechatPaymentOption().background = unselected
                getAlipayPaymentOption().background = unselected

                getWechatSelectedIndicator().visibility =
                    android.view.View.GONE

                getAlipaySelectedIndicator().visibility =
                    android.view.View.GONE
            }
        }
    }

    /**
     * Returns null when the adapter is not a TabPagerAdapter or when tabIndex is out of range.
     */
    private fun getCurrentFragment(): Fragment? {
        val adapter = getViewPager().adapter as? TabPagerAdapter ?: return null
        return adapter.getFragments().getOrNull(tabIndex)
    }

    /**
     * Does the same lookup for any index, and also returns null when that fragment is not a
     * ProductShelfFragment.
     */
    fun getFragmentAt(index: Int): ProductShelfFragment? {
        val adapter = getViewPager().adapter as? TabPagerAdapter ?: return null
        return adapter.getFragments().getOrNull(index) as? ProductShelfFragment
    }

    /** The visible tab's index, as the product handlers (VipPopupStateHandler) name it: [tabIndex]. */
    var displayMode: Int
        get() = tabIndex
        set(value) {
            // Only the index changes and the pager does not move, yet getCurrentFragment and
            // updateCouponInfo then use the new index.
            tabIndex = value
        }

    /** The shelf fragment at [index]: [getFragmentAt]. */
    fun fragmentAt(index: Int): ProductShelfFragment? = getFragmentAt(index)

    /** The selected product's price and coupon views: [updateCouponInfo]. */
    fun updateProductViews() = updateCouponInfo()

    /**
     * Writes the selected product's price into tvZdValue, the same view updateZhudouValue fills
     * with the coin count, so whichever of the two runs last decides the text.
     */
    fun updateCouponInfo() {
        val fragment = getCurrentFragment() as? ProductShelfFragment
        val selectedProduct = fragment?.getSelectedProduct()

        if (selectedProduct != null) {
            getTvZdValue().text = context.getString(R.string.cajdkbaksd, selectedProduct.price)

            // A different coupon (or a leftover coupon code) resets the stored coupon selection
            if (selectedProduct.couponId != selectedCouponId || selectedCouponCode != null) {
                selectedCouponId = selectedProduct.couponId
                selectedCouponCode = null
            }
        } else {
            // With no selected product the text falls back to a count of "0" and payAmount is
            // zeroed, which disables the pay button until a new price arrives.
            getTvZdValue().text = CoinNameHelper.getLocalizedString(context, R.string.jdshajhdbasdn, "0")
            payAmount = 0.0
            updateBuyButton()
        }
    }

    /**
     * A null count is shown as 0.
     */
    fun updateZhudouValue(coinCount: Int?) {
        val value = coinCount ?: 0
        getTvZdValue().text = CoinNameHelper.getLocalizedString(
            context,
            R.string.jdshajhdbasdn,
            value.toString()
        )
    }

    /**
     * Enabled only when payAmount > 0 and a payment method is chosen; for example, payAmount 12.0
     * with paymentMethod -1 stays disabled with ks_btn_n_bg2.
     */
    fun updateBuyButton() {
        val canPurchase = payAmount > 0 && paymentMethod != -1
        binding.btnPay.isEnabled = canPurchase

        val drawableRes = if (canPurchase) {
            R.drawable.ks_btn_n_bg
        } else {
            R.drawable.ks_btn_n_bg2
        }

        val context = getContext()
        binding.btnPay.background = ContextCompat.getDrawable(
            context, drawableRes
        )
    }

    fun getStatus(): String? {
        return null
    }

    fun getTitleState(): String? {
        return null
    }

    fun getDramaSeriesId(): String? {
        return null
    }

    /**
     * Holds ready-made fragment instances and returns them from createFragment instead of building
     * new ones, so callers must fill both lists before the adapter is set.
     */
    inner class TabPagerAdapter(
        fragmentActivity: AppCompatActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        fun getFragments(): MutableList<Fragment> = fragments

        fun getTitles(): MutableList<String> = titles

        override fun getItemCount(): Int = fragments.size

        /**
         * A position outside the list throws from the list lookup.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    override fun onClick(v: View) {
    }

    companion object {
        /** The pay button's action (amount, product and payment checks, then the order). */
        fun handlePayClick(popup: PlayDramaBuyVipPopup) {
            // Reads binding, so it can only be used after onCreate has run.
            popup.binding.btnPay.performClick()
        }

        /** The flag value the tab listener (DramaBuyVipTabListener) reads; 0 as in the other popups. */
        const val DEFAULT_FLAG = 0
    }
}
