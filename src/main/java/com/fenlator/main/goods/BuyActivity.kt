/*
 * Shows the membership or coin purchase screen: a user header, a tabbed pager of goods and, in
 * coin mode, two extra recommendation cards. onCreate reads the intent extras into showType,
 * preferredProductId, preferredProductName and mode, finds the views, then collects the current
 * user state. Every emission fills the header and calls setupTabs, which picks the tab titles and
 * highlight and then calls setupViewPager to build a fresh TabPagerAdapter and indicator
 * navigator. The tab lists, mode and highlight are shared state, so setupTabs must set them before
 * setupViewPager reads them. After a layout pass or on gaining focus, the indicator is snapped to
 * the current page.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import com.fenlator.common.CoinNameHelper
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.mvc.account.service.UserService
import com.fenlator.ui.payment.PaymentLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import statusbar.StatusBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import pager.TabPagerAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import top.lanrolia.common.ext.loadImage

@AndroidEntryPoint
class BuyActivity : Hilt_BuyActivity() {
    /**
     * In practice "vip", "svip" or "coin". It is set from the intent in onCreate, where "coin"
     * drops to "vip" when coin purchases are disabled, and it is copied into each new pager
     * adapter.
     */
    private var showType: String = "vip"
    private var preferredProductId: String = ""
    private var preferredProductName: String = ""
    internal var viewPager: ViewPager2? = null
    private var indicator: MagicIndicator? = null
    /**
     * Guards the single page-change registration, because setupViewPager runs again on every user
     * emission.
     */
    private var pageCallbackRegistered = false
    private var nameText: TextView? = null
    private var badgeView: TextView? = null
    private var actionText: TextView? = null
    private var avatarImage: ImageView? = null
    private var closeButton: ImageView? = null
    /**
     * The number of titles decides the tab count: one entry hides the indicator and two show it.
     */
    internal var tabTitles: List<String> = ArrayList()
    internal var tabSubtitles: List<String> = ArrayList()
    @Inject
    lateinit var userService: UserService

    /**
     * This is 1 only when the screen opens with showType "svip". setupTabs clears it after the
     * first highlighted build, so later user emissions fall back to two tabs.
     */
    private var mode = 0
    private var highlight = false

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * isCombinable is true only for identity-3 users. For example, showType "svip" (mode 1) with
     * identity 3 gives highlight true and a single renewal-SVIP tab, while identity 2 with the
     * same intent gives two tabs.
     */
    private fun setupTabs(isCombinable: Boolean) {
        // Coin mode ignores the user: it builds one coin tab with an empty subtitle and no
        // highlight.
        if (showType == "coin") {
            tabTitles = arrayListOf(CoinNameHelper.getLocalizedString(this, R.string.coin_exchange_title_short))
            tabSubtitles = arrayListOf("")
            highlight = false
            setupViewPager()
            return
        }
        highlight = isCombinable && mode == 1
        if (highlight) {
            // Index 1 selects the renewal variant, so the single tab shows the renewal-SVIP title
            // and description.
            tabTitles = arrayListOf(
                listOf(
                    getString(R.string.goods_tab_svip_title),
                    getString(R.string.goods_tab_svip_title_renewal_svip)
                )[1]
            )
            tabSubtitles = arrayListOf(
                listOf(
                    getString(R.string.goods_tab_svip_desc),
                    getString(R.string.goods_tab_svip_desc_renewal_svip)
                )[1]
            )
            // Reset so that the next user emission cannot enter this branch again.
            mode = 0
        } else {
            tabTitles = listOf(
                getString(R.string.goods_tab_svip_title),
                getString(R.string.goods_tab_svip_title_renewal_svip)
            ).toMutableList()
            tabSubtitles = listOf(
                getString(R.string.goods_tab_svip_desc),
                getString(R.string.goods_tab_svip_desc_renewal_svip)
            ).toMutableList()
        }
        setupViewPager()
    }

    /**
     * Each call builds a new adapter instead of updating the old one. The fields are copied in
     * before the adapter is attached, so setupTabs must have set highlight and the tab lists
     * first.
     */
    private fun setupViewPager() {
        val adapter = TabPagerAdapter(this)
        adapter.showType = showType
        adapter.preferredProductId = preferredProductId
        adapter.preferredProductName = preferredProductName
        adapter.highlight = highlight
        adapter.notifyDataSetChanged()
        viewPager?.adapter = adapter
        // Keeps every tab (one or two) alive. coerceAtLeast keeps the value at 1 or more, which
        // ViewPager2 requires.
        viewPager?.offscreenPageLimit = tabTitles.size.coerceAtLeast(1)
        viewPager?.isUserInputEnabled = true
        // A single tab needs no indicator, so no navigator or page callback is set up.
        if (tabTitles.size == 1) {
            indicator?.visibility = View.GONE
        } else {
            indicator?.visibility = View.VISIBLE
            val magicAdapter = GoodsTabAdapter(this)
            val commonNavigator = CommonNavigator(this)
            commonNavigator.setAdapter(magicAdapter)
            indicator?.navigator = commonNavigator
            // Assumes both views were found in onCreate, which runs before the collector can call
            // this.
            // The listener reads the indicator's current navigator, so one registration serves
            // every rebuild.
            if (!pageCallbackRegistered) {
                viewPager!!.registerOnPageChangeCallback(MagicIndicatorPageListener(indicator!!))
                pageCallbackRegistered = true
            }
        }
        // Posted so the indicator syncs after the new adapter's views are laid out.
        viewPager?.post { alignTabIndicatorWithTexts() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects userService during super.onCreate, so it can be used from here on.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)
        showType = intent.getStringExtra("showType") ?: "vip"
        // Falls back to the VIP screen when coin purchases are turned off.
        if (showType == "coin" && !CoinNameHelper.resolveConfig().enabled) {
            showType = "vip"
        }
        preferredProductId = intent.getStringExtra("preferredProductId") ?: ""
        preferredProductName = intent.getStringExtra("preferredProductName") ?: ""
        // Only "svip" enables the highlighted single-tab path; every other type leaves mode at 0.
        when (showType) {
            "svip" -> {
                mode = 1
            }

            "coin" -> {
                mode = 0
            }

            else -> {
                mode = 0
            }
        }
        if (titleLayout == null) {
            titleLayout = this.findViewById(R.id.tl)
        }
        // Adds a 24dp drop-down icon with a 16dp end margin, tinted with the theme text colour. If
        // addImageMenu yields null, both the sizing and the click handler are skipped.
        titleLayout?.addImageMenu(R.drawable.ic_arrow_drop_down, false, false)?.apply {
            val iconSize = dpToPx(24f).toInt()
            val lp = layoutParams as? ViewGroup.MarginLayoutParams
            lp?.width = iconSize
            lp?.height = iconSize
            lp?.marginEnd = dpToPx(16f).toInt()
            layoutParams = lp
            imageTintList = ContextCompat.getColorStateList(
                context, R.color.theme_text_black
            )
        }?.setOnClickListener {
            // Launches the same support-page intent as OpenOrderDetailAction.
            startActivity(
                Intent(
                    this,
                    SupportActivityResolver.resolveTargetActivity()
                ).putExtra("entryScene", "ORDER_DETAIL")
                    .putExtra("sourcePage", "MEMBER_GOODS")
            )
        }
        window.setBackgroundDrawableResource(R.color.common_global_bg)
        // Lets content draw behind the system bars; the status bar style is then set to match.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarHelper.setStatusBarStyle(this, 0, false, null)
        viewPager = findViewById(R.id.vp)
        indicator = findViewById(R.id.tab_layout)
        nameText = findViewById(R.id.name)
        badgeView = findViewById(R.id.badge)
        actionText = findViewById(R.id.action)
        avatarImage = findViewById(R.id.avatar)
        closeButton = findViewById(R.id.ivClose)
        // Runs for as long as the activity's lifecycle scope lives. collectLatest cancels an
        // unfinished block when a new user state arrives, and each block rebuilds the tabs.
        lifecycleScope.launch {
            userService.currentUserState().collectLatest { user ->
                if (user == null) {
                    nameText?.text = getString(R.string.goods_tab_guest)
                    avatarImage?.setImageResource(R.drawable.ic_common_member_avatar)
                    badgeView?.visibility = View.GONE
                    actionText?.text = getString(R.string.action_login)
                    avatarImage?.setOnClickListener {
                        userService.navigateToLogin(this@BuyActivity)
                    }
                    nameText?.setOnClickListener {
                        userService.navigateToLogin(this@BuyActivity)
                    }
                    setupTabs(false)
                } else {
                    nameText?.text = user.userName ?: getString(R.string.user_default_nickname)
                    if (!user.avatar.isNullOrEmpty()) {
                        avatarImage?.let {
                            it.loadImage(user.avatar
                            )
                        }
                    } else {
                        avatarImage?.setImageResource(R.drawable.ic_common_member_avatar)
                    }
                    // Identity 2 shows the VIP badge. Identity 3 shows the SVIP badge and gets the
                    // combinable tab layout. Any other value hides the badge.
                    when (user.identity) {
                        2 -> {
                            badgeView?.visibility = View.VISIBLE
                            badgeView?.text = getString(R.string.goods_tab_vip_title)
                            badgeView?.setBackgroundResource(R.drawable.bg_user_vip_badge_56c2a6_888888_10)
                            actionText?.text = getString(R.string.goods_renewal_vip)
                            setupTabs(false)
                        }

                        3 -> {
                            badgeView?.visibility = View.VISIBLE
                            badgeView?.text = getString(R.string.goods_svip_badge)
                            badgeView?.setBackgroundResource(R.drawable.bg_user_svip_badge_fafafa_tap_colors_10)
                            actionText?.text = getString(R.string.goods_renewal_svip)
                            setupTabs(true)
                        }

                        else -> {
                            badgeView?.visibility = View.GONE
                            actionText?.text = getString(R.string.action_login)
                            setupTabs(false)
                        }
                    }
                }
            }
        }
        userService.navigateToLogin(this)
        // Finishes the activity the button belongs to; the as? cast does nothing if the view's
        // context is not an Activity.
        closeButton?.setOnClickListener { view ->
            (view.context as? Activity)?.finish()
        }
        val aiCompanionCard = findViewById<View>(R.id.aiCompanionUnlockCard)
        val companionImage = findViewById<ImageView>(R.id.companionImage)
        val companionNickname = findViewById<TextView>(R.id.companionNickname)
        val personalityTagText = findViewById<TextView>(R.id.personalityTagText)
        // The companion card is loaded only in coin mode, in a coroutine of the lifecycle scope
        // that stops with the activity.
        if (showType == "coin") {
            lifecycleScope.launch {
                loadAiCompanionEntry(
                    companionNickname,
                    personalityTagText,
                    this@BuyActivity,
                    companionImage,
                    aiCompanionCard
                )
            }
        } else {
            aiCompanionCard.visibility = View.GONE
        }
        // Hidden outside coin mode; otherwise loadLongTermRecommendations fills it in the
        // lifecycle scope.
        val longTermUnlockCard = findViewById<View>(R.id.longTermUnlockCard)
        val longTermUnlockList = findViewById<LinearLayout>(R.id.longTermUnlockList)
        if (showType != "coin") {
            longTermUnlockCard.visibility = View.GONE
        } else {
            lifecycleScope.launch { loadLongTermRecommendations(longTermUnlockList, longTermUnlockCard, this@BuyActivity) }
        }
    }

    override fun onResume() {
        super.onResume()
        PaymentLauncher.releaseActivity(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // There is nothing to realign when focus is lost.
        if (!hasFocus) {
            return
        }
        // Posted so it runs after the pending layout pass, when the tab widths are known.
        window.decorView.post {
            alignTabIndicatorWithTexts()
        }
    }

    // Re-syncs the indicator with the current page once the tabs are laid out
    private fun alignTabIndicatorWithTexts() {
        // Returns early if the pager is missing. An offset of 0 at the current item places the
        // indicator exactly on that tab.
        val position = viewPager?.currentItem ?: return
        indicator?.onPageScrolled(position, 0f, 0)
    }

    /**
     * Passes the message to the shared toast helper.
     */
    fun showToast(message: String) = com.fenlator.ext.ToastUtils2.showToast(message)

    /** Opens the support page about orders (as the title bar icon does). */
    fun openOrderDetail() = OpenOrderDetailAction(this).invoke()

    /**
     * The added 0.5 makes a later toInt round to the nearest pixel. For example, 24dp at density
     * 3.0 gives 72.5, which toInt truncates to 72.
     */
    internal fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density + 0.5f
    }

    /** The tab TaskRunnable2 type 8 moves the pager to; 0, the first tab, unless set. */
    var targetPage = 0
}
