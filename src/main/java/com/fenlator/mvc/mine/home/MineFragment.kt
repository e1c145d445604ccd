/*
 * Builds the phone mine tab: a profile header that collapses into the title bar, a list of member
 * menu rows, and a pager of history, message and local-music tabs. onViewCreated wires the views
 * and then starts the profile, menu and group-config loaders. onResume reloads the member info and
 * the cached menu each time the page comes back. Tab changes go through selectTab, which keeps a
 * request made before the view is ready in pendingTabIndex and replays it once onViewCreated sets
 * isViewReady. Menu actions go to a viewless MineHomeFragment2 child that menuHandler creates on
 * first use.
 */
package com.fenlator.mvc.mine.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.route.Router
import com.fenlator.R
import com.fenlator.databinding.FragmentWaquV2MineBinding
import com.fenlator.main.MainActivity
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.mine.home.viewmodel.MineViewModel
import com.fenlator.mvc.mine.message.MessageFragment
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import javax.inject.Inject
import kotlinx.coroutines.launch
import menu.AppMenuVoPublicBean

/**
 * The phone "mine" tab: profile header (initProfileLoader), member menu rows
 * (initMemberMenuListSuspend) and tabs of history, messages and the local downloads below it.
 */
class MineFragment : HiltMineFragment() {

    /**
     * The entry the user opened; openEntry puts PROFILE and TOP_UP behind a login check and runs
     * the other entries directly.
     */
    enum class EntryType { PROFILE, TOP_UP, SETTINGS, CONTACT_GUARD }

    /** Pager state that MinePageChangeCallback keeps up to date. */
    class PagerState {
        var currentPage: Int = 0
    }

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var authGate: AuthGate

    val viewModel: MineViewModel by activityViewModels()
    val logTag = "MineFragment"
    lateinit var binding: FragmentWaquV2MineBinding
    val adapter = MineSectionProvider(0)
    val fragments = ArrayList<Fragment>()
    val tabList = ArrayList<String>()
    var headerView: View? = null
    /**
     * True only from the end of onViewCreated until onDestroyView; selectTab checks it before it
     * touches binding.
     */
    var isViewReady = false
    /**
     * A tab asked for before the view was ready; selectTab stores it here, and onViewCreated
     * replays and clears it.
     */
    var pendingTabIndex: Int? = null
    var isProgrammaticSwitch = false
    var popupShowing = false
    var popupRef: BasePopupView? = null
    /**
     * Set in onStop and cleared in onStart, so it is true while the fragment is stopped.
     */
    var isStopped = false

    @JvmField
    var pageCallbackEnabled = true
    val pagerState = PagerState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWaquV2MineBinding.inflate(inflater, container, false)
        headerView = binding.headerView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.menuList.layoutManager = LinearLayoutManager(requireContext())
        binding.menuList.adapter = adapter
        // Each row does what the wide page's handler does with its code (MineHomeFragment2.handleMenuItem); history opens
        // this page's own History tab behind the same gate, as MainActivity.selectDefaultTab acts on tablets only.
        adapter.setOnItemDebouncedListener { _, _, _, row ->
            val item = row as AppMenuVoPublicBean
            // A row is matched by its code, or by routeKey when code is null, or by actionValue
            // when both are null. For example, code null and routeKey "member_history" selects
            // page 0 after login instead of going to the handler.
            if ((item.code ?: item.routeKey ?: item.actionValue) in listOf("history_log", "member_history")) {
                menuHandler().requireLogin({ selectTab(this, 0) }, "mine:menu:${item.code.orEmpty()}")
            } else {
                menuHandler().handleMenuItem(item)
            }
        }
        // Cleared because onViewCreated runs again when the view is recreated, and the kept lists
        // would otherwise hold duplicate tabs.
        fragments.clear()
        tabList.clear()
        fragments.add(HistoryFragment())
        tabList.add(getString(R.string.tab_history))
        fragments.add(MessageFragment())
        tabList.add(getString(R.string.mine_tab_message))
        fragments.add(com.fenlator.mvc.mine.local.LocalMusicFragment2())
        tabList.add(getString(R.string.mine_tab_local))
        // Pages and tab titles share indexes (0 history, 1 messages, 2 local music), and selectTab
        // positions rely on this order.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        binding.viewPager.registerOnPageChangeCallback(MinePageChangeCallback(this))
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = tabList[position] }.attach()
        binding.tabLayout.addOnTabSelectedListener(MineTabSelectedListener(this))
        // As the profile header scrolls away, the collapsed profile shows in the title bar.
        (binding.tabLayout.parent as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            bar.post(ScrollOffsetRunnable(this, -offset / bar.totalScrollRange.coerceAtLeast(1).toFloat()))
        })
        binding.avatarImage.setOnClickListener(MineMenuClickListener(this, 0))
        binding.coinText.setOnClickListener(MineMenuClickListener(this, 1))
        binding.editButton.setOnClickListener(MineMenuClickListener(this, 0))
        // The member card asks for login through the gate before it opens the VIP or SVIP store.
        binding.memberCard.authManager = authGate
        binding.root.findViewById<View>(R.id.mine_settings).setOnClickListener(com.fenlator.ai.companion.ClickDispatcher(17, this))
        isViewReady = true
        // Replays a tab requested before the view existed; selectTab clears pendingTabIndex now
        // that isViewReady is true.
        pendingTabIndex?.let { selectTab(this, it) }
        viewLifecycleOwner.lifecycleScope.launch { initProfileLoader() }
        viewLifecycleOwner.lifecycleScope.launch { initMemberMenuListSuspend() }
        viewLifecycleOwner.lifecycleScope.launch { initQqGroupConfigCollector() }
        // Uses the fragment's lifecycle rather than the view's, so this check is not cancelled
        // when only the view is destroyed.
        lifecycleScope.launch { profileResumeCheck() }
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onResume() {
        super.onResume()
        // Within this coroutine the member info loads first and the cached menu list after it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadMemberInfo()
            viewModel.loadMemberMenuListCached()
        }
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so a later selectTab is deferred instead of using the old
        // binding.
        isViewReady = false
        super.onDestroyView()
    }

    /** The wide page, added without a view (created, never started), whose handler runs the rows' actions. */
    fun menuHandler() = childFragmentManager.findFragmentByTag("menu") as? MineHomeFragment2
        ?: MineHomeFragment2().also { childFragmentManager.beginTransaction().add(it, "menu").setMaxLifecycle(it, Lifecycle.State.CREATED).commitNow() }

    /**
     * Picks from fragments by the pager's current index; returns null if the index is out of
     * range.
     */
    fun getCurrentFragment(): Fragment? = fragments.getOrNull(binding.viewPager.currentItem)

    /** Profile and top-up need a session: without one the login screen opens first. */
    fun openEntry(type: EntryType, tag: String, action: () -> Unit) {
        // checkLogin gets action as onLogin, so the action runs only once there is a session; tag
        // is not used here.
        when (type) {
            EntryType.PROFILE, EntryType.TOP_UP -> userService.checkLogin(requireActivity(), onLogin = action)
            else -> action()
        }
    }

    fun openMemberInfo() {
        startActivity(android.content.Intent(requireContext(), MemberInfoActivity::class.java))
    }

    fun openVip() {
        Router.with(requireActivity()).path("/buy/vip").navigate()
    }

    fun openSettings() {
        Router.with(requireActivity()).path("/settings").navigate()
    }

    fun refreshMenuList() {
        // Hides the menu list while the adapter has no rows.
        binding.menuList.visibility = if (adapter.data.isEmpty()) View.GONE else View.VISIBLE
    }

    fun showLoggedOut() {
        // Disables swiping between pages for a guest; taps on the tab layout still change pages
        // through the mediator.
        binding.viewPager.isUserInputEnabled = false
        binding.nameText.text = getString(R.string.tourist)
        binding.nicknameText.text = binding.nameText.text
        binding.guestPanel.visibility = View.GONE
        binding.coinText.text = ""
        binding.badgeImage.visibility = View.GONE
        binding.badgeBlur.visibility = View.GONE
        binding.avatarImage.setImageResource(R.drawable.ic_avatar_default)
        binding.avatarBlur.setImageResource(R.drawable.ic_avatar_default)
        binding.avatarImage.setOnClickListener(MineMenuClickListener(this, 0))
        binding.nameText.setOnClickListener(MineMenuClickListener(this, 0))
        binding.editButton.isEnabled = false
    }

    fun showQqGroup(groupNumber: String, groupName: String) {
        binding.guestPanel.contentDescription = "$groupName $groupNumber"
    }

    /** Shows the title bar's collapsed profile as far as the header has collapsed ([offset] 0 to 1). */
    fun applyScrollOffset(offset: Float) {
        val collapsed = binding.avatarBlur.parent as View
        // Alpha follows the collapse fraction, so offset 0.5 shows the bar half transparent; at 0
        // the bar is also made invisible, so it takes no touches.
        collapsed.alpha = offset
        collapsed.visibility = if (offset > 0f) View.VISIBLE else View.INVISIBLE
    }

    fun restoreCurrentTabState() {
        // Copies the pager's current page into pagerState and the view model, so both match the
        // page shown.
        val index = binding.viewPager.currentItem
        pagerState.currentPage = index
        viewModel.setSelectedTab(index)
    }

    /** Selects the page at [position] as the tab bar does ([selectTab]); MineFragmentRunnable calls it. */
    fun selectItem(position: Int) = selectTab(this, position)

    companion object {
        /** Rows without a title or destination are not shown. */
        @JvmStatic
        fun isHidden(row: AppMenuVoPublicBean): Boolean =
            row.name.isNullOrBlank() || (row.routeKey == null && row.actionValue == null && row.url == null && row.code == null)

        @JvmStatic
        fun selectTab(fragment: MineFragment, position: Int) {
            // Until onViewCreated finishes, binding may not exist, so the position is kept in
            // pendingTabIndex; the last request wins.
            if (!fragment.isViewReady) {
                fragment.pendingTabIndex = position
                return
            }
            fragment.pendingTabIndex = null
            // The pager moves only when the page differs, and without smooth scrolling; the view
            // model is told the position either way.
            if (fragment.binding.viewPager.currentItem != position) {
                fragment.binding.viewPager.setCurrentItem(position, false)
            }
            fragment.viewModel.setSelectedTab(position)
        }

        /** Loads the contact data through the host MainActivity and shows the contact-guard popup. */
        @JvmStatic
        suspend fun loadContactGuardConfig(fragment: MineFragment) {
            // Returns without a popup when the host is not MainActivity; when the config comes
            // back null, a toast shows instead.
            val activity = fragment.activity as? MainActivity ?: return
            val data = activity.loadSplashConfig() ?: run {
                com.blankj.utilcode.util.ToastUtils.showShort(fragment.getString(R.string.toast_contact_data_load_failed))
                return
            }
            val popup = ContactGuardPopup(activity, data)
            // popupRef and popupShowing are set before show, so they mark the popup as open from
            // this point on.
            fragment.popupRef = popup
            fragment.popupShowing = true
            XPopup.Builder(activity).asCustom(popup).show()
        }
    }

    /** The search popup the page opened; cleared when the popup reports a click. */
    var seekingPopup: com.fenlator.mvc.mine.popup.SeekingPopup? = null
}

/** Opens the contact-guard popup from the fragment's view scope. */
class LaunchScopeLambda(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // Runs in the view's scope, so the load is cancelled if the view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch { MineFragment.loadContactGuardConfig(fragment) }
    }
}

/**
 * Wraps openSettings as a () -> Unit for callers that take a function.
 */
class OpenSettingsLambda(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() = fragment.openSettings()
}
