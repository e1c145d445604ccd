/*
 * Runs the app's main screen: a ViewPager2 whose pages come from tabs, a top navigator and a
 * bottom tab bar kept in step with that pager, a side drawer of shortcuts and menu entries, and
 * system-bar styling that differs between phones, wide layouts and tablets. onCreate registers a
 * connectivity receiver, initView wires window insets, the drawer entries and DialogManager's
 * shared host state, and initData starts one coroutine per collector while the activity is
 * started. Page changes arrive in TabPageChangeListener, which restyles the status bar, moves the
 * bottom bar's selection and decides whether swiping is allowed. selectTab sets isSwitchingTab and
 * pendingTab before it moves the pager, so onPageSelected can tell a requested switch from a
 * swipe, and onPageSelected clears both once the requested page is selected.
 */
package com.fenlator.main

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.network3.ConnectivityReceiver
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import appstate.ActivityHolder
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.CoinLabels
import com.fenlator.common.DarkModeManager
import com.fenlator.common.manager.DialogManager
import com.fenlator.common.manager.DialogQueue
import com.fenlator.common.popup.AppUpdatePopup
import com.fenlator.customer.service.v3.CustomerServiceEntryController
import com.fenlator.customer.service.v3.CustomerServiceMonitor
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.databinding.ActivityMainBinding
import com.fenlator.ext.logError
import com.fenlator.ext.logInfo
import com.fenlator.main.home.viewmodel.MainViewModel
import com.fenlator.main.home.viewmodel.refreshOnlineData
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.activity.ActivityGuideBean
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.discover.notice.NoticePopup
import com.fenlator.mvc.discover.notice.NoticePopupHelper
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.net.NetClient
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.offline.GuideRecord
import com.fenlator.offline.OfflineReadyGuideEvent
import com.fenlator.offline.OfflineWorkScheduler
import com.fenlator.service.MusicService
import com.fenlator.service.PlayerHolder
import com.fenlator.widget.view.HornizeItemView
import com.fenlator.widget.view.VerticalItemView
import com.google.android.material.snackbar.Snackbar
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.PopupConfig
import contactguard.ContactGuardRepository
import drawer.DrawerConfig
import env.AppEnv
import nav.NavItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.click.ActionClickListener
import menu.AppMenuV3ItemBean
import app.media2.ContactGuardData
import app.media2.UnifiedPage
import navigation.PageNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import app.route.RouteBuilder
import region.RegionConfig
import theme.AppMenuColors
import update.AppUpdateInfo
import util.DensityUtils

/**
 * The three injected fields are lateinit, so reading any of them before injection has run throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>() {

    @Inject
    lateinit var darkModeService: DarkModeManager

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var authGate: AuthGate

    /**
     * Log tag passed to logError and logInfo in this class.
     */
    internal val tag = MainActivity::class.java.simpleName
    /**
     * Pager pages in display order: the ViewPager's currentItem and every position handed to the
     * page callbacks index into this list, so positions only mean something against its current
     * contents.
     */
    internal val tabs = ArrayList<UnifiedPage>()
    /**
     * Compared with the selected position in onPageSelected, both as tabCount itself and as
     * tabCount - 1 for the last top-navigation page.
     */
    internal var tabCount = 0
    /**
     * Pager position that the first onPageSelected jumps to when the first selected position is a
     * different one.
     */
    internal var defaultPosition = 0

    /** 标签页位置映射：tabId -> position */
    @JvmField
    internal val tabPositions = LinkedHashMap<Int, Int>()

    /**
     * Source of the title views that refreshBottomNavColors recolours; while it is null that
     * refresh returns early.
     */
    internal var commonNavigator: CommonNavigator? = null
    internal var seekingPopup: SeekingPopup? = null
    private var drawerConfig: DrawerConfig? = null
    /**
     * True when the network was down at onStart or dropped later; the next Connected state clears
     * it and runs initCustomerService and refreshOnlineData once.
     */
    private var needsLoginRefresh = false
    /**
     * Guards the network-state observer so onStart adds it only on the first start of this
     * instance and not again on each restart.
     */
    private var observing = false
    /**
     * Null until the first onResume, so the first resume never counts as a login change.
     */
    private var lastLoginState: Boolean? = null
    /**
     * Bottom-bar index, not pager position: selectTab and onPageSelected set it, and
     * openLoginForTab and selectTab put the bar back on it when a login is needed first.
     */
    @JvmField internal var currentTab: Int = 0
    /**
     * Pager position that selectTab asked for; onPageSelected clears it, together with
     * isSwitchingTab, when that position is selected.
     */
    @JvmField internal var pendingTab: Int? = null
    /**
     * Cancelled before each new job and in onDestroy, so at most one job started from the loading
     * observer is alive.
     */
    var loadJob: Job? = null
    /**
     * Re-entry guard for refreshBottomNavColors: set there before work starts and reset on each
     * early return and on an exception, but not after TabColorUpdater is handed to runOnUiThread.
     */
    internal var indicatorRefreshing: Boolean = false
    /**
     * In-memory result of loadSplashConfig; once non-null, later calls return it without any cache
     * or network read.
     */
    private var splashConfig: ContactGuardData? = null

    /**
     * Page id taken from the intent extra "targetPageId"; stays set until a posted switch in
     * switchToTargetPage has run, so a call that cannot switch yet leaves it for a later one.
     */
    private var targetPageId: String? = null
    /**
     * -1 means no page recorded; onPageSelected only checks its swipe case when this is 0 or more.
     */
    internal var lastPage: Int = -1

    /**
     * onDestroy unregisters pageChangeCallback only while this is true and sets it back to false
     * afterwards.
     */
    internal var callbackRegistered = false
    /**
     * Time of the last banner colour that was applied, for the 300 ms throttle in createObserver.
     */
    private var lastBannerTime = 0L
    /**
     * A single instance, so the object that onDestroy unregisters is the same one that was
     * registered.
     */
    internal val pageChangeCallback = TabPageChangeListener(this)
    /**
     * onResume calls showStatusBanner only while this is true.
     */
    private var showBanner = false

    private val noticePopupHelper by lazy { NoticePopupHelper(userService) }

    /** The notice popup helper, created on first use. */
    val _noticePopupHelper: Lazy<NoticePopupHelper> get() = lazyOf(noticePopupHelper)
    /**
     * checkNetworkAndRefresh shows the network-lost toast only while this is true and resets it,
     * so each time it is set yields at most one toast.
     */
    internal var networkPromptShown = false
    /** Keeps AppState's network availability current while the main screen lives. */
    private val connectivityReceiver = ConnectivityReceiver()
    /**
     * Set first thing in onDestroy; isAlive reads it next to isFinishing and isDestroyed.
     */
    internal var destroyed = false
    /**
     * Attached to the entry in initCustomerService and detached in onStop.
     */
    private val customerServiceHelper = CustomerServiceEntryController()
    /**
     * Page id restored from the saved "currentPageId" in onCreate, before super.onCreate runs.
     */
    internal var currentTabId: String? = null
    /**
     * 0 when there is no active session; it is also handed to DialogManager as the current user.
     */
    internal var lastUserId: Long = 0
    private var isLogin: Boolean? = null
    private var isActivitySingle = false

    /** Set once the first update prompt has been shown. */
    internal var pendingFlag = false

    /** Dark-mode flag the top navigator was last built for. */
    internal var boolCache: Boolean? = null
    /**
     * True from selectTab or setSwitchingTab(true) until onPageSelected reaches pendingTab; while
     * true, onPageSelected leaves the bottom bar alone and does not treat the change as a swipe.
     */
    private var isSwitchingTab = false
    /**
     * Session state as read once in initView.
     */
    internal var loggedIn = false

    /** 抽屉菜单中的定时器、设置、退出入口 */
    private lateinit var timerItemView: TextView
    /**
     * Drawer views found in initView; only timerItemView is checked for initialisation before use
     * (in updateTimerText).
     */
    private lateinit var actionSetting: View
    private lateinit var actionTimer: View
    private lateinit var actionLogout: View

    /**
     * setIntent comes first because handleIntentTarget reads getIntent(), which would otherwise
     * still return the intent the activity was started with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentTarget()
    }

    /**
     * Posted so the colours are applied after the pending layout pass, when the navigator's title
     * views exist.
     */
    override fun onPostResume() {
        super.onPostResume()
        window.decorView.post { refreshBottomNavColors() }
    }

    /**
     * 保存当前页 id，重建时恢复
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The binding can be missing if state is saved before the views are set up; a page id is
        // stored rather than a position, so the value does not depend on the order of tabs.
        if (isBindingInitialized()) {
            val currentPosition = binding().viewPager.currentItem
            val currentTab = tabs.getOrNull(currentPosition)
            if (currentTab != null) {
                val pageId = currentTab.id
                if (pageId != null) {
                    outState.putString("currentPageId", pageId)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * destroyed is set before anything else so isAlive already reports false during the teardown
     * below.
     */
    override fun onDestroy() {
        destroyed = true
        // A failure to unregister is logged and does not stop the rest of onDestroy from running.
        if (callbackRegistered) {
            try {
                binding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
                callbackRegistered = false
            } catch (e: Exception) {
                e.toString().logError(tag)
            }
        }
        loadJob?.cancel()
        loadJob = null
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver)
        super.onDestroy()
        // 清理对话框队列
        if (isFinishing) {
            // The shared dialog queue is cleared only when the activity really ends, not when it
            // is recreated for a configuration change, so queued dialogs survive a rotation.
            if (!isChangingConfigurations) {
                DialogQueue.pending.clear()
            }
        }
    }

    /**
     * currentTabId is read from the saved state before super.onCreate, so the value is already in
     * place while the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 恢复页面状态
        currentTabId = savedInstanceState?.getString("currentPageId")
        super.onCreate(savedInstanceState)
        // Not exported: broadcasts sent by other apps are not delivered to it, while system
        // broadcasts such as CONNECTIVITY_ACTION still are.
        ContextCompat.registerReceiver(this, connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** 检查是否是宽屏模式 */
    fun isWideLayout(): Boolean {
        // Resource booleans follow the configuration qualifiers of the values folders, so the
        // answer can change after a configuration change such as a rotation.
        return resources.getBoolean(R.bool.is_larger_screen)
    }

    /** 检查是否是平板 */
    fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.tablet)
    }

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun beforeInitView() {
    }

    /**
     * Insets and system bars are set up before the drawer, and handleIntentTarget runs before the
     * drawer entries are bound.
     */
    override fun initView() {
        applyLightSystemBars()
        // Bottom padding becomes the navigation-bar height while the other sides keep their
        // padding; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding().mainContent) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
            insets
        }

        // 顶部栏：在初始顶部间距上叠加状态栏高度
        binding().topBar.let { bar ->
            val initialTopPadding = bar.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(bar) { view, insets ->
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.setPadding(view.paddingLeft, initialTopPadding + statusBars.top, view.paddingRight, view.paddingBottom)
                insets
            }
            // Asks for a new inset pass so the listener runs even if insets were dispatched before
            // it was set.
            ViewCompat.requestApplyInsets(bar)
        }

        // switchToTargetPage only acts once the pager has an adapter, so a target page id read
        // here may wait for a later call.
        handleIntentTarget()
        if (isBindingInitialized()) {
            binding().topIcon.setOnClickListener { PageNavigator.open(this, "/search") }
            binding().ivDrawer.setOnClickListener { openDrawer() }
            //抽屉侧滑监听器
            binding().dlDrawer.addDrawerListener(DrawerDialogListener())
        }
        //侧边抽屉布局
        if (!isTablet()) {
            binding().navigationView.visibility = View.VISIBLE
            binding().dlDrawer.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED,
                GravityCompat.START
            )
        } else {
            // Closed without animation before the lock, so a drawer left open from a phone-sized
            // configuration does not stay on screen.
            if (binding().dlDrawer.isOpen) {
                binding().dlDrawer.closeDrawer(GravityCompat.START, false)
            }
            binding().dlDrawer.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.START
            )
            binding().navigationView.visibility = View.GONE
        }

        if (isBindingInitialized()) {
            // 抽屉菜单跳转
            actionTimer = binding().navigationView.findViewById(R.id.action_timer)
            actionSetting = binding().navigationView.findViewById(R.id.action_setting)
            actionLogout = binding().navigationView.findViewById(R.id.action_logout)
            // runDrawerAction(false) runs the action at once; runDrawerAction(true) first asks for
            // a login when there is no active session.
            actionTimer.setOnClickListener {
                runDrawerAction(false) { showMenuDialog() }
            }
            actionSetting.setOnClickListener { runDrawerAction(false) { openAccountHelp("drawer") } }
            binding().navigationView.findViewById<VerticalItemView>(R.id.action_vip)
                .setOnClickListener { runDrawerAction(true) { PageNavigator.open(this, "/buy/vip") } }
            // selectTab applies its own login rules, so on phones the history, feed and mine
            // entries may open the login flow instead of switching.
            binding().navigationView.findViewById<TextView>(R.id.action_history)
                .setOnClickListener { runDrawerAction(false) { selectTab(2) } }
            binding().navigationView.findViewById<VerticalItemView>(R.id.action_category)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/media/category/filter") } }
            binding().navigationView.findViewById<VerticalItemView>(R.id.action_mine)
                .setOnClickListener { runDrawerAction(false) { selectTab(3) } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_feed)
                .setOnClickListener { runDrawerAction(false) { selectTab(1) } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_rank)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/ranking") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_lottery)
                .setOnClickListener { runDrawerAction(true) { PageNavigator.open(this, "/activity/center") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_coupon)
                .setOnClickListener { runDrawerAction(true) { PageNavigator.open(this, "/coupon/list") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_free_books)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/media/guess") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_recharge)
                .setOnClickListener { runDrawerAction(true) { PageNavigator.open(this, "/goods-frog-coin") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_activity)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/activity/center") } }
            binding().navigationView.findViewById<View>(R.id.quick_btn_invite)
                ?.setOnClickListener { runDrawerAction(true) { openAccountHelp("invite") } }
            binding().navigationView.findViewById<VerticalItemView>(R.id.action_guard)
                .setOnClickListener { runDrawerAction(false) { lifecycleScope.launch { ContactGuardPopupLauncher(this@MainActivity).openDrawerContactGuardPopup() } } }
            binding().navigationView.findViewById<View>(R.id.tv_about)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/system/notice") } }
            binding().navigationView.findViewById<View>(R.id.tv_comic_desc)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/playing") } }
            binding().navigationView.findViewById<View>(R.id.tv_novel_desc)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/offline/cache") } }
            binding().navigationView.findViewById<View>(R.id.action_local_music).setOnClickListener(MainToggleClickListener(this, 0))
            // Refresh: the home data and the update check again, or word that the network is lost.
            binding().navigationView.findViewById<View>(R.id.action_refresh).setOnClickListener(MainToggleClickListener(this, 1))
            binding().navigationView.findViewById<View>(R.id.action_settings).setOnClickListener(MainClickListener(this, 1))
            // Logout goes through openLoginForTab, so the bottom bar returns to currentTab before
            // authGate decides what runs next.
            actionLogout.setOnClickListener {
                openLoginForTab("logout")
            }
            // The timer entry must be a HornizeItemView; any other view type throws
            // ClassCastException here, and updateTimerText writes into the text view taken from
            // it.
            timerItemView = (actionTimer as HornizeItemView).getTileTextView()
            binding().navigationView.findViewById<TextView>(R.id.tv_more)
                .setOnClickListener { runDrawerAction(false) { PageNavigator.open(this, "/search") } }
            // The contact-guard config is preloaded only when online at setup; loadSplashConfig
            // keeps what it finds in splashConfig.
            if (NetworkMonitor.FACTORY.get(this).isOnline()) {
                lifecycleScope.launch { loadSplashConfig() }
            }
        }

        loggedIn = userService.isSessionActive()
        // The value from getSessionExpiry is taken as the user id while a session is active, and 0
        // otherwise.
        val sessionUserId = userService.getSessionExpiry()
        lastUserId = (if (userService.isSessionActive()) sessionUserId else null) ?: 0L
        // DialogManager keeps its host in shared fields, so this activity becomes the fragment
        // manager, preference store and user that queued dialogs use.
        DialogManager.fragmentManager = supportFragmentManager
        DialogManager.prefs = applicationContext.getSharedPreferences("DialogManagerPrefs", MODE_PRIVATE)
        DialogManager.currentUserId = lastUserId
        // 宿主变化时把生命周期观察者迁移到当前 Activity
        if (DialogManager.lifecycleOwner != this) {
            val observer = DialogManager.lifecycleObserver
            DialogManager.lifecycleOwner?.lifecycle?.removeObserver(observer)
            DialogManager.lifecycleOwner = this
            lifecycle.addObserver(observer)
        }
        Log.d("DialogManager", "DialogManager初始化完成")
        val showNoticePopup = { popup: NoticePopup ->
            noticePopupHelper.show(this, popup)
        }
        // 弹窗状态回传
        supportFragmentManager.setFragmentResultListener("notice_popup_action", this) { _, _ -> }
        // The helper takes the result over: OK on a notice opens its target.
        noticePopupHelper.listen(this)
        // Once every dialog is closed, only a log line is written.
        DialogManager.onAllDialogsClosed = {
            logInfo(tag)
        }
    }

    /**
     * The observers use this activity as the lifecycle owner, so they stop receiving values when
     * it is destroyed.
     */
    override fun createObserver() {
        PlayerHolder.loadingState.observe(this) { loading ->
            if (loading!!) {
                val player = PlayerHolder.getPlayerOrNull()
                if (player != null) {
                    // The previous job is cancelled before it is replaced.
                    loadJob?.cancel()
                    loadJob = lifecycleScope.launchWhenStarted {
                    }
                }
            }
        }
        FmApp.eventViewModel.startObservingFileEvents.observe(this) { }

        // A banner colour is applied only while the current page is a top-navigation page and the
        // bottom bar is on tab 0.
        FmApp.eventViewModel.bannerEvent.observe(this) { banner ->
            val currentPage = tabs.getOrNull(binding().viewPager.currentItem)
            if (banner != null && currentPage != null && currentPage.isTopNav() && currentTab == 0) {
                // 定义目标颜色（沉浸颜色）
                val targetColor =
                    ContextCompat.getColor(this, R.color.color_1affffff) // 顶部背景色
                val indicatorNormal =
                    ContextCompat.getColor(this, R.color.colorOfTheTheme) // 指示器颜色
                // 根据指示器颜色计算亮度
                val r = Color.red(indicatorNormal)
                val g = Color.green(indicatorNormal)
                val b = Color.blue(indicatorNormal)
                // Weighted brightness on a 0..1 scale from the theme colour's channels, 0.299 red,
                // 0.587 green, 0.114 blue; pure white gives 1.0 and isDarkBg true, pure red gives
                // about 0.30 and isDarkBg false.
                val brightness = (b * 0.114 + (g * 0.587 + r * 0.299)) / 255.0
                val isDarkBg = !(brightness < 0.5)
                val bannerData = Banner(targetColor, isDarkBg)
                // 300ms 内只应用一次
                if (System.currentTimeMillis() - lastBannerTime >= 300) {
                    lastBannerTime = System.currentTimeMillis()
                    AppMenuColors.apply(this, targetColor, isDarkBg) {
                        applyBanner(bannerData)
                    }
                }
            }
        }

        FmApp.eventViewModel.observeMediaPlayState.observe(this) { }
        // Runs once the observers are set up, so its results have receivers.
        checkNetworkAndRefresh()
    }

    /**
     * Each collector has its own coroutine so one suspended collect does not hold back the others;
     * launchWhenStarted pauses them while the activity is below STARTED and cancels them when it
     * is destroyed.
     */
    override fun initData() {
        lifecycleScope.launchWhenStarted {
            observeTabs()
        }
        lifecycleScope.launchWhenStarted {
            observeUser()
        }
        lifecycleScope.launchWhenStarted {
            NoticeFlowCollector(this@MainActivity).collectNotices()
        }
        lifecycleScope.launchWhenStarted {
            AppUpdateFlowCollector(this@MainActivity).collectUpdates()
        }
        lifecycleScope.launchWhenStarted {
            MainViewModelFlowCollector(this@MainActivity).collect()
        }
        lifecycleScope.launchWhenStarted {
            UserServiceFlowCollector(this@MainActivity).collect()
        }
        lifecycleScope.launchWhenStarted {
            ObserveDataCoroutine(this@MainActivity).run()
        }
        lifecycleScope.launchWhenStarted {
            ObserveSnackbarCoroutine(this@MainActivity).run()
        }
        lifecycleScope.launchWhenStarted {
            ObserveDataFlowCollector(this@MainActivity).collect()
        }
        // The drawer's quick menu is the server's from the start (logging out loads it again).
        lifecycleScope.launchWhenStarted {
            DrawerQuickMenuLoader(this@MainActivity).load()
        }
    }

    /** 切换到 targetPageId 对应的页面 */
    fun switchToTargetPage() {
        // Without a pending target there is nothing to switch to.
        val pageId = targetPageId ?: return
        if (isBindingInitialized()) {
            val pageIds = tabs.map { it.id }
            val hasAdapter = binding().viewPager.adapter != null
            val tablet = isTablet()
            val historyPosition = tabPositions[2]
            // The switch waits until the pager has an adapter and the id is among the pages; on a
            // tablet, "tab_history" also needs a history slot in tabPositions, so with no key 2
            // the id stays pending.
            if (hasAdapter && pageIds.contains(pageId) && (!tablet || pageId != "tab_history" || historyPosition != null)) {
                // Posted so the pager has finished its current layout; the index is looked up
                // again when the task runs because tabs may change in between.
                binding().viewPager.post {
                    val index = indexOfPage(pageId)
                    if (index >= 0) {
                        binding().viewPager.setCurrentItem(index, false)
                    }
                    // Cleared even when the page has gone by then (index -1), so a stale id is not
                    // retried.
                    targetPageId = null
                }
            }
        }
    }

    /** 网络状态检查，在线时加载首页数据 */
    fun checkNetworkAndRefresh() {
        // When offline, the method returns before the update check, so neither home data nor the
        // update prompt is requested.
        val isOnline = NetworkMonitor.FACTORY.get(this).isOnline()
        if (!isOnline) {
            if (networkPromptShown) {
                networkPromptShown = false
                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.network_lost_toast))
            }
            return
        }
        // viewModel!! throws if the view model has not been created yet.
        val model = viewModel!!
        // Home data loads only when MainViewModel.hasNetwork() also agrees; the update check below
        // runs whenever the device is online.
        if (MainViewModel.hasNetwork()) {
            model.viewModelScope.launch { model.loadHomeData() }
        }
        // The update check whose results AppUpdateFlowCollector shows (the prompt, or "latest" after a user's refresh).
        model.checkAppUpdate()
    }

    /** 初始化客服入口显示状态 */
    fun initCustomerService() {
        // Called from onStart and from the Connected state, so polling starts again each time the
        // screen comes back online or becomes visible.
        OfflineWorkScheduler.enqueueAuthorizationRefresh(this)
        CustomerServiceMonitor.startPolling()
        CustomerServiceMonitor.refreshUnread()
        // The entry scene follows the session in the same way openAccountHelp chooses it:
        // "PROFILE" when logged in, else "ACCOUNT_HELP".
        customerServiceHelper.attachEntry(
            this,
            if (userService.isSessionActive()) "PROFILE" else "ACCOUNT_HELP"
        )
    }

    /** 处理 Intent 中的目标页与播放页跳转 */
    fun handleIntentTarget() {
        val intent = intent
        val pageId = intent.getStringExtra("targetPageId")
        // Blank ids are ignored, so an empty extra does not replace a pending target.
        if (pageId != null && !pageId.isBlank()) {
            targetPageId = pageId
            switchToTargetPage()
        }
        // The playing page opens only when a song is current.
        if (intent.hasExtra(MusicService.EXTRA_OPEN_PLAYING)) {
            val app = application as FmApp
            if (app.resolveStorage().currentSong.value != null) {
                PageNavigator.open(this, "/playing")
            }
            // The intent is replaced by an empty one, so neither this extra nor "targetPageId"
            // acts again when handleIntentTarget next reads getIntent().
            setIntent(Intent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Tablets apply the immersive bars again on every resume.
        if (isTablet()) {
            applyImmersiveBars()
        }
        ActivityHolder.current = this
        darkModeService.applyMode()
        // The shared holder and the dark mode are updated before this check, so they change even
        // for an activity that is finishing.
        if (isDestroyed || isFinishing) return
        val currentLoginState = userService.isSessionActive()
        // A change is seen only between two resumes: null to true gives false, true to false gives
        // true.
        val loginStateChanged =
            lastLoginState != null && lastLoginState != currentLoginState
        // Updated before the binding check below, so a change seen while there is no binding does
        // not refresh the home fragments on a later resume.
        lastLoginState = currentLoginState
        val isDarkModeEnabled = darkModeService.isDarkMode(this)

        // Navigation-bar icons are set from the dark-mode state read at this resume; the runnable
        // is posted 300 ms later.
        val runnable = Runnable {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                !isDarkModeEnabled
        }
        val binding = bindingOrNull() ?: return

        showDownloadSnackbar()
        // 登录状态变化后刷新首页内容
        if (loginStateChanged) {
            // Every HomeV3Fragment attached directly to this activity's fragment manager refreshes
            // its content for the new audience.
            supportFragmentManager.fragments
                .filterIsInstance<HomeV3Fragment>()
                .forEach { it.refreshForAudienceChange() }
        }
        binding.root.postDelayed(runnable, 300)
        if (showBanner) {
            showStatusBanner()
        }
    }

    fun showStatusBanner() {
        // Restores the status bar to its default look: a transparent colour, which applyBanner
        // pairs with dark status-bar icons.
        if (!isBindingInitialized()) return
        // 默认 banner 用于恢复状态栏颜色
        val banner = Banner(0, false)
        // Constructed with 0 just above, so the !! cannot see null here.
        val bgColor = banner.bgColor!!
        AppMenuColors.apply(this, bgColor, banner.isDarkBgColor) {
            applyBanner(banner)
        }
    }

    //独立状态栏背景
    internal fun applyBanner(banner: Banner) {
        // A null colour counts as transparent; the banner's dark flag is used only when the colour
        // has some alpha, so 0x1AFFFFFF (alpha 26) keeps it and 0x00000000 forces light icons
        // off... that is, sets isAppearanceLightStatusBars to true.
        val color = banner.bgColor ?: 0
        val hasBg = Color.alpha(color) != 0
        val isDark = if (hasBg) banner.isDarkBgColor else false
        // Posted to the root view, so the window colours change after the work already queued on
        // it.
        binding().root.post {
            window.statusBarColor = color
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDark
        }
    }

    fun applyLightSystemBars() {
        // Tablets use the immersive bars instead, so the two styles never mix on a tablet.
        if (isTablet()) {
            applyImmersiveBars()
            return
        }
        val window = window
        val decorView = window.decorView

        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Adds the full-screen and stable layout flags and clears the immersive and
        // hide-navigation flags, undoing what applyImmersiveBars sets.
        decorView.systemUiVisibility =
            (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) and
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).inv()

        val windowInsetsController =
            WindowInsetsControllerCompat(window, decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.isAppearanceLightNavigationBars = !darkModeService.isDarkMode(this)

        // A new inset pass lets the mainContent listener reset its bottom padding for the
        // now-visible navigation bar.
        if (isBindingInitialized()) {
            ViewCompat.requestApplyInsets(binding().mainContent)
        }
    }

    /** 平板：隐藏导航栏，滑动时临时显示 */
    fun applyImmersiveBars() {
        val window = window
        val decorView = window.decorView

        WindowCompat.setDecorFitsSystemWindows(window, true)

        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        val windowInsetsController =
            WindowInsetsControllerCompat(window, decorView)
        windowInsetsController.hide(
            WindowInsetsCompat.Type.navigationBars()
        )
        // With this behaviour a swipe from the edge shows the bars for a while instead of leaving
        // immersive mode.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.isAppearanceLightNavigationBars = !darkModeService.isDarkMode(this)

        if (isBindingInitialized()) {
            ViewCompat.requestApplyInsets(binding().mainContent)
        }
    }

    /**
     * The bar is put back on currentTab first, so it does not stay on the tapped item while the
     * login is pending; after a login it moves to tab 3 and selectTab(3) runs.
     */
    fun openLoginForTab(reason: String) {
        binding().bottomTabBar.setCurPosition(currentTab)

        authGate.runWhenLoggedIn(this, reason) {
            binding().bottomTabBar?.setCurPosition(3)
            selectTab(3)
        }
    }

    /** 在抽屉中执行动作，需要时先登录 */
    fun runDrawerAction(requireLogin: Boolean, action: () -> Unit) {
        // The drawer is closed before the action runs, whether the action runs now or after a
        // login.
        val runAction = {
            if (binding().dlDrawer.isOpen) {
                binding().dlDrawer.closeDrawer(GravityCompat.START)
            }
            action()
        }
        if (requireLogin && !userService.isSessionActive()) {
            // After a login, DialogManager switches to the new user before the action runs, so
            // dialogs are tracked against that user.
            userService.checkLogin(this, true, onLogin = {
                val userInfo = userService.userInfo.value
                if (userInfo != null) {
                    DialogManager.switchUser(userInfo.userId)
                }
                runAction()
            }, fromDrawer = true)
            return
        }
        runAction()
    }

    /**
     * Builds the drawer's shortcut grid from menu items: columns items per row, each cell an icon
     * over a title, with height and iconSizeDp in dp.
     */
    fun renderShortcuts(
        sectionTitle: TextView,
        container: LinearLayout,
        title: String,
        shortcuts: List<AppMenuV3ItemBean>,
        columns: Int,
        height: Int,
        iconSizeDp: Int
    ) {
        // An empty list hides both the title and the container and adds no rows.
        if (shortcuts.isEmpty()) {
            sectionTitle.visibility = View.GONE
            container.visibility = View.GONE
            return
        }
        sectionTitle.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        sectionTitle.text = title
        // Old rows are removed, so calling this again replaces the grid rather than appending to
        // it.
        container.removeAllViews()

        // Uses the first non-blank value of iconKey, code, routeKey and actionValue and matches it
        // exactly: with iconKey blank and code "vip" the VIP icon is chosen; a mixed-case "VIP"
        // falls to the default icon.
        fun iconFor(item: AppMenuV3ItemBean): Int {
            val token = firstNonBlank(item.iconKey, item.code, item.routeKey, item.actionValue)
            return when (token) {
                "activity" -> R.drawable.ic_drawer_activity_center
                "coupon" -> R.drawable.ic_drawer_coupon
                "search" -> R.drawable.ic_nav_search
                "feedback", "lottery" -> R.drawable.ic_drawer_feedback
                "vip" -> R.drawable.ic_drawer_vip_upgrade
                "coin" -> R.drawable.ic_drawer_frog_coin
                "rank" -> R.drawable.ic_drawer_ranking
                "sign" -> R.drawable.ic_drawer_daily_sign
                "category" -> R.drawable.ic_drawer_category_filter
                "comic", "history" -> R.drawable.ic_nav_comic
                "guess" -> R.drawable.ic_drawer_guess
                "music" -> R.drawable.ic_drawer_music
                "timer" -> R.drawable.ic_drawer_sleep_timer
                "contact" -> R.drawable.ic_drawer_contact_guard
                "download" -> R.drawable.ic_nav_download
                "service" -> R.drawable.ic_tool_old_wallet
                else -> R.drawable.ic_menu_default
            }
        }

        // chunked needs columns of at least 1 and throws IllegalArgumentException otherwise; 5
        // shortcuts in 4 columns give a row of 4 and a row of 1.
        shortcuts.chunked(columns).forEachIndexed { rowIndex, rowItems ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Rows after the first get 8 dp of space above.
                    if (rowIndex > 0) {
                        topMargin = DensityUtils.dp(8f)
                    }
                }
            }
            rowItems.forEachIndexed { index, item ->
                val cell = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    isClickable = true
                    isFocusable = true
                    background = ContextCompat.getDrawable(this@MainActivity, R.drawable.bg_search_suggestion_item)
                    setPadding(DensityUtils.dp(6f), DensityUtils.dp(4f), DensityUtils.dp(6f), DensityUtils.dp(4f))
                }
                val icon = ImageView(this).apply {
                    setImageResource(
                        if (item.isCustomerService())
                            R.drawable.ic_tool_old_wallet
                        else
                            iconFor(item)
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Frog-coin recharge icons are always tinted; other icons are tinted unless
                    // their token is "vip", "coupon" or "invite", which keep their own colours.
                    if (item.isFrogCoinRecharge() ||
                        firstNonBlank(item.iconKey, item.code, item.routeKey, item.actionValue) !in setOf("vip", "coupon", "invite")
                    ) {
                        imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this@MainActivity, R.color.drawer_shortcut_tint))
                    }
                }
                cell.addView(icon, LinearLayout.LayoutParams(
                    DensityUtils.dp(iconSizeDp.toFloat()),
                    DensityUtils.dp(iconSizeDp.toFloat())
                ))

                val title = TextView(this).apply {
                    text = if (item.isCustomerService()) getString(R.string.search_nav_customer_service)
                    else shortcutTitle(item)
                    setTextColor(ContextCompat.getColor(this@MainActivity, R.color.drawer_shortcut_tint))
                    // Cells of 46 dp or less use 11 sp text, taller cells 11.5 sp.
                    textSize = if (height <= 46) 11f else 11.5f
                    gravity = Gravity.CENTER
                    maxLines = 1
                    includeFontPadding = false
                    typeface = Typeface.DEFAULT_BOLD
                }
                cell.addView(title, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = DensityUtils.dp(4f)
                })
                // Clicks go to the shared ActionClickListener with the item and the value 4.
                cell.setOnClickListener(ActionClickListener(this@MainActivity, 4, item))

                row.addView(cell, LinearLayout.LayoutParams(
                    0,
                    DensityUtils.dp(height.toFloat()),
                    1f
                ).apply {
                    // Only inner gaps get margins: with 3 columns the cells get 0/4, 4/4 and 4/0
                    // dp, 8 dp between neighbours; with 2 columns each gap is 12 dp.
                    leftMargin = if (index == 0) 0 else DensityUtils.dp(if (columns == 2) 6f else 4f)
                    rightMargin = if (index == rowItems.lastIndex) 0 else DensityUtils.dp(if (columns == 2) 6f else 4f)
                })
            }
            // 不足一行时用空白占位
            repeat(columns - rowItems.size) {
                row.addView(View(this), LinearLayout.LayoutParams(
                    0,
                    DensityUtils.dp(height.toFloat()),
                    1f
                ))
            }
            container.addView(row)
        }
    }

    /**
     * Returns an empty string when every value is null or blank, which matches no token in iconFor
     * or the tint check.
     */
    internal fun firstNonBlank(vararg values: String?): String {
        return values.firstOrNull { !it.isNullOrBlank() } ?: ""
    }

    private fun normalizeRoutePath(value: String?): String {
        // Trims, lower-cases and strips slashes at both ends: " /Goods-Frog-Coin/ " becomes
        // "goods-frog-coin".
        return value.orEmpty().trim().lowercase().trim('/')
    }

    internal fun getUrlParam(item: AppMenuV3ItemBean, key: String): String? {
        // actionParams must hold a JSON object; a missing, blank or unparseable value, or a
        // missing or blank key, all give null.
        val params = item.actionParams ?: return null
        if (params.isBlank()) return null
        return runCatching { JSONObject(params).optString(key, "").takeUnless { optional -> optional.isBlank() } }.getOrNull()
    }

    /**
     * Compares the normalised actionValue, routeKey and code, so "/goods-frog-coin/" and
     * "FROG_COIN_RECHARGE" both count.
     */
    internal fun AppMenuV3ItemBean.isFrogCoinRecharge(): Boolean {
        return listOf(actionValue, routeKey, code)
            .map { normalizeRoutePath(it) }
            .any { it == "frog_coin_recharge" || it == normalizeRoutePath("/goods-frog-coin") }
    }

    /** Customer-service entries are listed with the drawer's toolbox. */
    internal fun isToolboxItem(item: AppMenuV3ItemBean): Boolean = item.isCustomerService()

    /**
     * A value matches a key with or without a leading slash: routeKey "/customer/service/"
     * normalises to "customer/service" and matches "/customer/service".
     */
    internal fun AppMenuV3ItemBean.isCustomerService(): Boolean {
        return listOf(actionValue, routeKey, code)
            .map { normalizeRoutePath(it) }
            .any { it in customerServiceKeys || "/$it" in customerServiceKeys }
    }

    /**
     * Matches the raw code, routeKey and actionValue, without the normalising the other tests use,
     * so case and slashes must match exactly; the first branch that matches wins.
     */
    private fun shortcutTitle(item: AppMenuV3ItemBean): String {
        val token = listOfNotNull(item.code, item.routeKey, item.actionValue).toSet()
        // Because of that order, an item with code "invite" and routeKey "/buy/vip" gets the VIP
        // title, as the VIP branch comes before the invite one.
        val titleRes = when {
            "sign_in" in token -> R.string.search_nav_sign_in
            "lottery_draw" in token -> R.string.discover_drawer_lottery
            "frog_coin_recharge" in token || "/goods-frog-coin" in token ->
                R.string.search_nav_frog_coin_recharge
            "activity_center" in token || "/activity/center" in token -> R.string.search_nav_activity_center
            "vip_center" in token || "/buy/vip" in token -> R.string.search_nav_vip_upgrade
            token.any { it == "coupon" || it == "member_coupon" || it == "/coupon/list" } -> R.string.search_nav_coupon
            "invite" in token -> R.string.search_nav_invite_reward
            "contact_guard" in token -> R.string.contact_guard_title
            "continue_play" in token || "/playing" in token -> R.string.search_shortcut_continue_play
            "continue_comic" in token -> R.string.search_shortcut_continue_comic
            "ranking" in token || "/ranking" in token -> R.string.search_shortcut_top_list
            "category_filter" in token || "/media/category/filter" in token ->
                R.string.search_shortcut_category_browse
            "guess" in token || "/media/guess" in token -> R.string.search_shortcut_guess_you_like
            "search" in token || "/search" in token -> R.string.search_shortcut_voice_search
            token.any { it == "request_drama" || it == "feedback" } ->
                R.string.search_nav_request_drama
            "system_notice" in token || "/system/notice" in token -> R.string.announcement_title
            "offline_cache" in token || "/offline/cache" in token -> R.string.search_shortcut_offline
            token.any { it == "sleep_timer" || it == "timer" } -> R.string.reminder_sleep_timer
            else -> null
        }
        // Known items use the local string, with frog-coin recharge passed through CoinLabels;
        // others fall back to the item's own title, or an empty string.
        return if (titleRes != null) {
            if (item.isFrogCoinRecharge()) CoinLabels.resolve(this, titleRes) else getString(titleRes)
        } else {
            item.title ?: ""
        }
    }

    /** 首页顶部导航标题，已知 id 使用本地文案 */
    internal fun navTitle(item: NavItem): String? {
        // Numeric and named ids share the same strings ("0" and "find" are both the discover tab);
        // any other id keeps the server title, which may be null.
        val titleRes = when (item.id) {
            "0" -> R.string.home_tab_discover
            "1" -> R.string.home_tab_drama
            "2" -> R.string.home_tab_novel
            "3" -> R.string.home_tab_comic
            "find" -> R.string.home_tab_discover
            "comic" -> R.string.home_tab_comic
            "drama" -> R.string.home_tab_drama
            "novel" -> R.string.home_tab_novel
            else -> null
        }
        val title = titleRes?.let { getString(it) }
        return title ?: item.title
    }

    /**
     * tabId is a key of tabPositions, not a pager position, and an unknown key is ignored.
     */
    fun selectTab(tabId: Int) {
        val index = tabPositions[tabId] ?: return
        // The login checks differ by form factor: tablets guard history, phones outside the wide
        // layout guard feed, and any non-wide layout guards mine.
        if (isTablet() && tabId == 2 && !userService.isSessionActive()) {
            openLoginForTab("history:root")
            return
        }
        if (!isWideLayout() && !isTablet() && tabId == 1 && !userService.isSessionActive()) {
            binding().bottomTabBar.setCurPosition(currentTab)
            authGate.runWhenLoggedIn(this, "bottom:recommend") {
                binding().bottomTabBar.setCurPosition(1)
                selectTab(1)
            }
            return
        }

        if (!isWideLayout() && tabId == 3 && !userService.isSessionActive()) {
            openLoginForTab("mine:root")
            return
        }
        // When the pager is already there, nothing changes, not even currentTab.
        if (binding().viewPager.currentItem == index) return
        // The flags are set before setCurrentItem, so they are already in place when
        // onPageSelected runs for this switch.
        isSwitchingTab = true
        currentTab = tabId
        pendingTab = index
        binding().viewPager.setCurrentItem(index, false)
        binding().root.post { refreshBottomNavColors() }
    }

    /**
     * Only tablets select a default tab here, and only when there is a history slot.
     */
    fun selectDefaultTab() {
        if (isTablet() && isBindingInitialized()) {
            if (tabPositions[2] == null) return
            binding().bottomTabBar.setCurPosition(2)
            selectTab(2)
        }
    }

    /**
     * -1 when no page has that id.
     */
    fun indexOfPage(pageId: String): Int = tabs.indexOfFirst { it.id == pageId }

    /** The page id that a posted page switch waits for (the intent's target page). */
    var pendingPageId: String?
        get() = targetPageId
        set(value) {
            targetPageId = value
        }

    /** The pages the pager shows. */
    val pages: List<UnifiedPage> get() = tabs

    fun pageIndexOf(pageId: String): Int = indexOfPage(pageId)

    /** History has its own bottom tab only on tablets that have a history slot. */
    fun isHistoryEnabled(): Boolean = isTablet() && tabPositions[2] != null

    /** Selects the history tab, as the tablet's default tab does. */
    fun openHistory() {
        binding().bottomTabBar.setCurPosition(2)
        selectTab(2)
    }

    fun isPagerReady(): Boolean = isBindingInitialized() && binding().viewPager.adapter != null

    /**
     * Keeps the top navigator, the bottom bar, the system bars and the pager's swipe setting in
     * step with the selected page.
     */
    inner class TabPageChangeListener(
        private val activity: MainActivity
    ) : ViewPager2.OnPageChangeCallback() {
        /** 是否是第一次选中某个 tab */
        private var isFirstSelect = true

        /** 上一次选中的 position */
        private var lastPositionOffsetPixels = 0

        /** The position last selected, read by [MainDelayedTask]. */
        internal val lastPosition get() = lastPositionOffsetPixels

        override fun onPageScrollStateChanged(state: Int) {
            // Only the idle state is passed on, and only for top-navigation pages within the
            // navigator's item count.
            if (state != ViewPager2.SCROLL_STATE_IDLE) return
            val position = activity.binding().viewPager.currentItem
            val page = activity.tabs.getOrNull(position) ?: return
            if (!page.isTopNav() || position >= activity.viewModel!!.navItems.value.size) return
            activity.binding().topNavigator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Positions past the end of tabs are ignored instead of throwing.
            if (position >= activity.tabs.size) return
            val currentPage = activity.tabs[position]
            // The navigator only follows pages that have an item of its own, so a position at or
            // past navItems' size is not passed on.
            if (currentPage.isTopNav() && position < activity.viewModel!!.navItems.value.size) {
                activity.binding().topNavigator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
        }

        override fun onPageSelected(position: Int) {
            val currentTabData = activity.tabs.getOrNull(position)
            // True only on phones outside the wide layout, when no switch was requested, the page
            // is not the pending one and the page is not a top-navigation page.
            val isProgrammaticScroll =
                !activity.isTablet() &&
                    !activity.isWideLayout() &&
                    !activity.isSwitchingTab &&
                    activity.pendingTab != position &&
                    currentTabData != null &&
                    !currentTabData.isTopNav()
            if (isProgrammaticScroll && activity.lastPage >= 0) {
                // When the previous selection equals lastPage and the new position equals
                // tabCount, the bottom tab that owns this position is selected; that runs in a
                // posted task, after this callback returns.
                if (lastPositionOffsetPixels == activity.lastPage && position == activity.tabCount) {
                    activity.binding().viewPager.post { activity.tabPositions.entries.firstOrNull { it.value == position }?.let { activity.selectTab(it.key) } }
                }
            }
            // The navigation-bar style is applied again on every selection.
            activity.applyLightSystemBars()
            val tabId = currentTabData?.id
            if (activity.isBindingInitialized()) {
                // The mine page gets a solid status-bar colour with no spacer height; isLightBg
                // uses the same 0.299/0.587/0.114 brightness, so a light colour gives dark
                // status-bar icons.
                if (tabId == "tab_mine") {
                    val immerseColor = ContextCompat.getColor(activity, R.color.color_status_fffff7)
                    activity.updateImmersionBar { it.statusBarColorInt(immerseColor) }
                    activity.binding().statusBarSpace.layoutParams =
                        activity.binding().statusBarSpace.layoutParams.apply { height = 0 }
                    activity.binding().statusBarSpace.setBackgroundColor(immerseColor)
                    activity.binding().topBarFrame.setBackgroundColor(immerseColor)
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity.window.statusBarColor = immerseColor
                    val insetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                    val isLightBg =
                        !((Color.blue(immerseColor) * 0.114 + (Color.green(immerseColor) * 0.587 + Color.red(immerseColor) * 0.299)) / 255.0 < 0.5)
                    insetsController.isAppearanceLightStatusBars = isLightBg
                } else {
                    // Every other page gets a transparent status bar, with new insets so the
                    // content padding follows.
                    activity.updateImmersionBar { it.transparentStatusBar() }
                    ViewCompat.requestApplyInsets(activity.binding().mainContent)
                    activity.binding().statusBarSpace.setBackgroundColor(Color.TRANSPARENT)
                    activity.binding().topBarFrame.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            // Pages other than mine go back to the default status-bar colours.
            if (currentTabData?.id != "tab_mine") {
                activity.showStatusBanner()
            }
            // 首次选中时回到默认页
            if (isFirstSelect && position != activity.defaultPosition) {
                activity.binding().viewPager.setCurrentItem(activity.defaultPosition, false)
                return
            }
            isFirstSelect = false
            if (currentTabData != null) {
                // The top tabs show only on phone layouts; the drawer button shows only where the
                // top tabs do not and never on tablets.
                val showNav = currentTabData.isTopNav() && !activity.isWideLayout() && !activity.isTablet()
                activity.binding().topBarCenterContainer.visibility = if (showNav) View.VISIBLE else View.GONE
                // The drawer and search buttons take the bar where the top tabs don't (tablets lock the drawer).
                activity.binding().ivDrawer.visibility = if (showNav || activity.isTablet()) View.GONE else View.VISIBLE
                activity.binding().topIcon.visibility = if (showNav) View.GONE else View.VISIBLE
                if (currentTabData.isTopNav() && position < activity.viewModel!!.navItems.value.size) {
                    activity.binding().topNavigator.onPageSelected(position)
                }
            }

            // 同步底部标签选中位置
            if (!activity.isSwitchingTab && currentTabData != null) {
                // Maps the page to a bottom-bar index: on a phone "tab_feed" gives 1, any other
                // top-navigation page 0, and an unknown page -1.
                val targetTab = when {
                    // The wide bar's buttons are ObserveTabsContinuation's wide list: each page that
                    // tabPositions gives a button marks that button.
                    activity.isWideLayout() && activity.tabPositions.containsValue(position) ->
                        activity.tabPositions.entries.first { it.value == position }.key
                    activity.isWideLayout() -> when (currentTabData.id) {
                        "tab_history" -> 3
                        "tab_mine" -> 4
                        "nav_1" -> 0
                        "nav_2" -> 1
                        "tab_category" -> 2
                        else -> -1
                    }

                    activity.isTablet() -> when {
                        currentTabData.id == "nav_find" -> 0
                        currentTabData.id == "tab_category" -> 1
                        currentTabData.id == "tab_history" -> 2
                        currentTabData.id == "tab_mine" -> 3
                        else -> if (currentTabData.isTopNav()) 0 else -1
                    }

                    else -> when {
                        currentTabData.id == "nav_find" -> 0
                        currentTabData.id == "tab_feed" -> 1
                        currentTabData.id == "tab_category" -> 2
                        currentTabData.id == "tab_mine" -> 3
                        else -> if (currentTabData.isTopNav()) 0 else -1
                    }
                }
                // -1 or the current tab leaves the bar and currentTab unchanged.
                if (targetTab != -1 && targetTab != activity.currentTab) {
                    activity.binding().bottomTabBar.setCurPosition(targetTab)
                    activity.currentTab = targetTab
                }
            }
            // 手机上仅在同组页面之间允许滑动切换
            activity.tabs.getOrNull(position)?.let { currentTabInfo ->
                val nextTabInfo = activity.tabs.getOrNull(position + 1)
                val isFeedTab = currentTabInfo.id == "tab_feed"
                val nextIsTopNav = currentTabInfo.isTopNav() &&
                    nextTabInfo != null && nextTabInfo.isTopNav()
                val nextIsBottomNav = !currentTabInfo.isTopNav() &&
                    nextTabInfo != null && !nextTabInfo.isTopNav()
                val isLastTab = currentTabInfo.isTopNav() &&
                    position == activity.tabCount - 1
                // Tablets always allow swiping; elsewhere the feed page never does, and other
                // pages do only when the next page is of the same kind or the page is the last
                // top-navigation one.
                val shouldEnableSwipe = activity.isTablet() ||
                    !isFeedTab && (nextIsTopNav || nextIsBottomNav || isLastTab)
                activity.binding().viewPager.isUserInputEnabled = shouldEnableSwipe
            }

            // Keeps the selected position (not a pixel offset), which the check above compares
            // with lastPage on the next selection.
            lastPositionOffsetPixels = position
            activity.pendingTab?.let {
                // Reaching the requested position ends the switch, so later selections are handled
                // as swipes again.
                if (it == position) {
                    activity.pendingTab = null
                    activity.isSwitchingTab = false
                }
            }
            activity.binding().root.post { activity.refreshBottomNavColors() }
        }
    }

    /** 刷新顶部导航标题颜色（如果正在刷新则跳过） */
    fun refreshBottomNavColors() {
        // Returns while a refresh is running or before the views exist, so overlapping posts do
        // not recolour twice.
        if (indicatorRefreshing || !isBindingInitialized()) return
        indicatorRefreshing = true
        try {
            val topNavigator = binding().topNavigator
            val currentPageIndex = binding().viewPager.currentItem
            val currentPage = tabs.getOrNull(currentPageIndex)
            if (currentPage == null || !currentPage.isTopNav()) {
                indicatorRefreshing = false
                return
            }

            val navigator = commonNavigator ?: run {
                indicatorRefreshing = false
                return
            }
            val innerTitleViews = navigator.innerPagerTitleViews
            if (innerTitleViews.isEmpty()) {
                indicatorRefreshing = false
                return
            }
            val normalSelectedColor = ContextCompat.getColor(this, R.color.top_nav_selected)
            val normalUnselectedColor = ContextCompat.getColor(this, R.color.top_nav_unselected)
            val topNavIndicatorColor = ContextCompat.getColor(this, R.color.colorOfTheTheme)
            // runOnUiThread runs the updater at once on the main thread, or posts it from any
            // other thread.
            runOnUiThread(
                TabColorUpdater(
                    innerTitleViews,
                    this@MainActivity,
                    topNavIndicatorColor,
                    navigator,
                    normalSelectedColor,
                    normalUnselectedColor
                )
            )
        } catch (e: Exception) {
            // Errors are only logged, and the flag is reset so a later refresh can run.
            e.message.logError(tag)
            indicatorRefreshing = false
        }
    }

    /** True while the activity is neither finishing nor destroyed. */
    fun isAlive(): Boolean = !isFinishing && !isDestroyed && !destroyed

    /** Whether the bottom bar has a fifth button (then "mine" is the fifth). */
    fun hasExtraTab(): Boolean = binding().bottomTabBar.buttons.size > 4

    /** Reloads the home data when online. */
    fun refreshHomeData() = checkNetworkAndRefresh()

    /** Opens customer service from [entrySource]. */
    fun openCustomerService(entrySource: String) = openAccountHelp(entrySource)

    /** 打开抽屉 */
    fun openDrawer() {
        // Does nothing on tablets, where the drawer is locked closed.
        if (isTablet()) return
        if (!binding().dlDrawer.isOpen) {
            binding().dlDrawer.openDrawer(GravityCompat.START)
        }
    }

    /** 更新定时器显示 */
    fun updateTimerText(countdownTime: Long) {
        // Calls made before initView has found the timer view are ignored.
        if (!::timerItemView.isInitialized) return
        val defaultLabel = getString(R.string.reminder_sleep_timer)
        // A positive time is formatted as minutes and seconds after the label, 90000 ms giving
        // "label(01:30)"; zero or less shows the plain label.
        val display = if (countdownTime > 0) {
            "$defaultLabel(${com.blankj.utilcode.util.TimeUtils.millis2String(countdownTime, "mm:ss")})"
        } else {
            defaultLabel
        }
        timerItemView.text = display
    }

    /** 打开客服/账号帮助页面 */
    fun openAccountHelp(entrySource: String) {
        // The scene follows the session: "PROFILE" with an active session, else "ACCOUNT_HELP".
        val entryScene = if (userService.isSessionActive()) {
            "PROFILE"
        } else {
            "ACCOUNT_HELP"
        }
        startActivity(
            Intent(
                this,
                SupportActivityResolver.resolveTargetActivity()
            )
                .putExtra("entryScene", entryScene)
                .putExtra("sourcePage", entrySource)
        )
    }

    /**
     * 打开会员购买页，showType 优先取菜单参数，否则按菜单类型区分蛙币与会员
     */
    fun openVipPage(item: AppMenuV3ItemBean) {
        val navigation = RouteBuilder.build(this)
        navigation.path("/buy/vip")
        // An explicit "showType" in the item's params wins; otherwise frog-coin recharge items get
        // "coin" and all others "vip".
        val showType = getUrlParam(item, "showType") ?: if (item.isFrogCoinRecharge()) "coin" else "vip"
        navigation.intent.putExtra("showType", showType)
        navigation.navigate()
    }

    fun openActivityGuide(item: AppMenuV3ItemBean, code: String) {
        val scope = lifecycleScope
        val submenuCode = item.routeKey
        val linkType = item.actionValue
        // The item's "poolCode" parameter is passed as redirect_url, and the code argument as the
        // guide's id.
        val redirectUrl = getUrlParam(item, "poolCode")
        val activityName = item.title

        // When guides are disabled, nothing is shown.
        if (ActivityGuideManager.isGuideEnabled(this)) {
            ActivityGuideManager.show(
                this,
                scope,
                ActivityGuideBean(
                    submenu_code = submenuCode,
                    link_type = linkType,
                    redirect_url = redirectUrl,
                    activity_name = activityName,
                    id = code
                )
            )
        }
    }

    fun showMenuDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.main_menu_title)
        // Item clicks go to a DialogOptionListener built with the value 1 and this activity.
        builder.setItems(resources.getStringArray(R.array.main_menu_items), com.fenlator.ai.companion.DialogOptionListener(1, this))
        builder.show()
    }

    fun openAppUpdatePopup(updateInfo: AppUpdateInfo) {
        val popupView: BasePopupView = AppUpdatePopup(this, updateInfo)
        // The popup closes on an outside touch and its view is kept after it is dismissed.
        val popupInfo = PopupConfig()
        popupInfo.dismissOnOutsideTouch = true
        popupInfo.anchorView = null
        popupInfo.autoDismiss = true
        popupInfo.destroyOnDismiss = false
        popupInfo.hasShadow = false
        popupInfo.enableDrag = false
        popupInfo.adjustForKeyboard = false
        popupInfo.focusable = true
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    override fun onStart() {
        super.onStart()
        val networkMonitor = NetworkMonitor.FACTORY.get(this)
        val isOnline = networkMonitor.isOnline()
        // Offline at start marks a pending refresh, which the observer below runs on the next
        // Connected state.
        needsLoginRefresh = !isOnline
        if (isOnline) {
            initCustomerService()
        }
        // The observer is added once per instance; on later starts only the checks above run.
        if (observing) return
        observing = true
        networkMonitor.state.observe(this) { state ->
            when (state) {
                is NetworkState.Connected -> {
                    // Only a connection that follows an offline start or a drop triggers the
                    // refresh, so repeated Connected states do not reload.
                    if (needsLoginRefresh) {
                        needsLoginRefresh = false
                        initCustomerService()
                        val model = viewModel!!
                        if (MainViewModel.hasNetwork()) {
                            model.viewModelScope.launch { model.refreshOnlineData() }
                        }
                    }
                }

                is NetworkState.Disconnected -> {
                    // Both a disconnect and a failure mark the refresh as needed for the next
                    // connection.
                    needsLoginRefresh = true
                }

                is NetworkState.Failure -> {
                    needsLoginRefresh = true
                }
            }
        }
    }

    override fun onStop() {
        // Pairs with initCustomerService, which starts polling and attaches the entry, from
        // onStart.
        CustomerServiceMonitor.stopPolling()
        customerServiceHelper.detach(this)
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Tablets hide the navigation bar again each time the window regains focus.
        if (hasFocus && isTablet()) {
            applyImmersiveBars()
        }
    }

    /** 读取联系人守护配置：内存缓存 -> 本地缓存 -> 网络 */
    suspend fun loadSplashConfig(): ContactGuardData? {
        // The in-memory value is returned without any cache or network read.
        splashConfig?.let { return it }
        val cachedConfig = NetClient.instance.getConfig("splash_config_v3:${AppEnv.appVariant}", RegionConfig::class.java)
        if (cachedConfig != null) {
            // A cached config whose title, content and image are all blank and whose contact list
            // is empty counts as missing, so the network is tried.
            val cached = cachedConfig.contactGuard?.takeUnless {
                it.title.isNullOrBlank() && it.content.isNullOrBlank() &&
                    it.imageUrl.isNullOrBlank() && it.contacts.isEmpty()
            }
            if (cached != null) {
                splashConfig = cached
                return cached
            }
        }
        // A failed result stores null, so the next call tries again; an exception returns null and
        // leaves splashConfig as it was.
        return runCatching {
            val result = ContactGuardRepository.instance.fetchConfig(AppEnv.currentAppId())
            if (result.isSuccess()) result.data else null
        }.onSuccess { splashConfig = it }.getOrNull()
    }

    fun showDownloadSnackbar() {
        // Returns before the views exist or while the activity is ending.
        if (!isBindingInitialized() || isFinishing || isDestroyed) {
            return
        }
        // As in initView, the value from getSessionExpiry stands as the user id while a session is
        // active.
        val sessionUserId = userService.getSessionExpiry()
        val userId =
            if (userService.isSessionActive()) sessionUserId else null
        val normalizedUserId = userId ?: 0L
        // 每个用户（未登录按设备）只提示一次
        val pendingEvent = synchronized(GuideRecord.lock) {
            // Logged-in users get their own key, user 42 giving "42"; without a session the key is
            // "device".
            val ownerKey = if (normalizedUserId > 0L) normalizedUserId.toString() else "device"
            if (GuideRecord.prefs().getBoolean(GuideRecord.completedKey(ownerKey), false)) {
                return@synchronized null
            }
            val pendingKey = GuideRecord.pendingTitleKey(ownerKey)
            if (!GuideRecord.prefs().contains(pendingKey)) {
                return@synchronized null
            }
            val title = GuideRecord.prefs().getString(pendingKey, "").orEmpty()
            // The pending title is removed and the owner marked completed in one edit, so the
            // snackbar shows once per owner.
            GuideRecord.prefs().edit()
                .remove(pendingKey)
                .putBoolean(GuideRecord.completedKey(ownerKey), true)
                .apply()
            OfflineReadyGuideEvent(normalizedUserId, title)
        } ?: return
        // A blank stored title uses the default message, built with the argument 1.
        val message = if (pendingEvent.title.isBlank()) {
            getString(R.string.offline_ready_guide_default, 1)
        } else {
            getString(R.string.offline_ready_guide_pending, pendingEvent.title)
        }
        val snackbar = Snackbar.make(binding().mainContent, message, Snackbar.LENGTH_LONG)
        // 6000 ms replaces the LENGTH_LONG given to make.
        snackbar.duration = 6000
        snackbar.setAction(R.string.offline_ready_guide_action) { PageNavigator.open(this, "/offline/cache") }
        snackbar.show()
    }

    /**
     * Activity-free versions of the member tests, with the same normalising and matching.
     */
    companion object {
        @JvmField
        val customerServiceKeys: Set<String> = setOf(
            "customer_service", "customer_service_v3", "online_service", "customer-service",
            "customer-service-v3", "online-service", "service", "/service", "/customer-service",
            "/customer/service", "/customer/service/v3"
        )

        /** The drawer item tests as the shared click listener (app.click.ActionClickListener) calls them. */
        fun isCustomerService(item: AppMenuV3ItemBean): Boolean =
            listOf(item.actionValue, item.routeKey, item.code).map { routePath(it) }
                .any { it in customerServiceKeys || "/$it" in customerServiceKeys }

        /**
         * Same test as the member isFrogCoinRecharge: "frog_coin_recharge" or "goods-frog-coin"
         * after normalising.
         */
        fun isFrogCoinRecharge(item: AppMenuV3ItemBean): Boolean =
            listOf(item.actionValue, item.routeKey, item.code).map { routePath(it) }
                .any { it == "frog_coin_recharge" || it == routePath("/goods-frog-coin") }

        /** The first value that is neither null nor blank, else an empty string. */
        fun firstNonBlank(vararg values: String?): String = values.firstOrNull { !it.isNullOrBlank() } ?: ""

        /**
         * Same normalising as normalizeRoutePath: trim, lower-case, strip slashes at both ends.
         */
        private fun routePath(value: String?): String = value.orEmpty().trim().lowercase().trim('/')
    }

    /** The window's decor view is attached, so system bar flags can be applied to it. */
    fun isWindowReady(): Boolean = window?.decorView?.isAttachedToWindow == true

    /** The login panel may be opened: the activity is alive and its views are set up. */
    fun canOpenLoginPanel(): Boolean = isAlive() && isBindingInitialized()

    /** Set by a first back press; a posted task clears it again (double back press to leave). */
    var backPressedOnce: Boolean = false

    /** Runs [action] from the drawer, after a login first where [requireLogin] is set. */
    fun runWithLogin(requireLogin: Boolean, action: () -> Unit) = runDrawerAction(requireLogin, action)

    /** Set while a posted step is still to run; TaskRunnable2 type 7 clears it when that step runs. */
    var isPending = false

    /** The activity's views are set up (MainTabSwitchRunnable checks this before it switches tabs). */
    fun isBindingReady(): Boolean = isBindingInitialized()

    /** The activity's binding. */
    fun getViewBinding(): ActivityMainBinding = binding()

    /** Marks a tab switch as requested, so that onPageSelected treats the next page change as one. */
    fun setSwitchingTab(value: Boolean) {
        // Clears or sets the switch flag without touching pendingTab, so the caller must keep the
        // two consistent.
        isSwitchingTab = value
    }

    /** Shows the sleep timer's time left in the drawer for as long as it is collected. */
    suspend fun trackSleepTimer(player: com.fenlator.service.PlayerStateSource) = SleepTimerBinder(player, this).bind()
}
