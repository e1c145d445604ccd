package com.fenlator.mvc.home.v2

import com.fenlator.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.main.home.viewmodel.MainViewModel
import com.fenlator.mvc.account.auth.AuthGate
import com.fenlator.mvc.account.login.waqu.MultiPopupClickListener
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.utils.openSearch
import com.fenlator.widget.view.WaquV2SearchView
import com.google.android.material.tabs.TabLayout
import app.popup.core.PopupConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.listener3.DispatchClickListener
import pager.ListenErrorHandler
import app.route.Router
import javax.inject.Inject

/**
 * V2 home fragment. Hosts the hot-keyword search bar, the message bell and the
 * dynamic channel tabs.
 */
class WaquV2HomeFragment : HomeV2BaseFragment() {
    @Inject
    lateinit var authRepository: AuthGate
    @Inject
    lateinit var userService: UserService

    private val homeViewModel: HomeShellViewModel by viewModels()

    /** Activity-scoped view model shared with the host activity. */
    private val mainViewModel: MainViewModel by activityViewModels()

    var seekingPopup: SeekingPopup? = null

    private var tabItems: ArrayList<HomeChannel>? = null
    private var keywords: List<String>? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val v2Search = view.findViewById<WaquV2SearchView>(R.id.hhv2_search)
        val messageDot = view.findViewById<View>(R.id.hhv2_dot_new)

        v2Search.setOnKeywordClickListener { keyword ->
            openSearch(requireContext(), keyword)
        }
        view.findViewById<View>(R.id.hhv2_icon_notice).setOnClickListener(ClickDispatcher2(18, this))
        view.findViewById<View>(R.id.hhv2_fl_seeking).setOnClickListener(DispatchClickListener(20, this))

        // Search state -> pass to the view and toggle the message dot.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.shellState.collectLatest { state ->
                    if (keywords != state.hotKeywords){
                        keywords = state.hotKeywords
                        v2Search.setKeywords(state.hotKeywords)
                    }
                    messageDot.visibility = if (state.hasUnreadMessage) View.VISIBLE else View.GONE
                }
            }
        }

        // Channel tabs, deduped by businessType (one tab per type). The pager is rebuilt
        // only when the tab list actually changes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.navItems.collectLatest { rows ->
                    val seen = LinkedHashSet<Int>()
                    val fresh = ArrayList<HomeChannel>()
                    for (nav in rows) {
                        // Channels with no businessType are dropped, and a repeated type keeps its
                        // first label. Types [3, 5, 3] give tabs 3 and 5.
                        val channel = (nav.pageValue.toIntOrNull() ?: nav.numericValue)?.let { bt ->
                            if (seen.add(bt)) HomeChannel(bt, nav.title) else null
                        }
                        channel?.let(fresh::add)
                    }
                    // Keep the existing tabs and pager while the channels are unchanged.
                    if (fresh.isEmpty() || tabItems == fresh) return@collectLatest
                    tabItems = fresh

                    // Keyed by label, so a later channel with the same label replaces the earlier
                    // fragment but keeps the first position. The map can therefore be smaller than
                    // the fresh list.
                    val map = LinkedHashMap<String, Fragment>()
                    fresh.forEach { item ->
                        val label = item.label
                        map[label] = HomeV2Fragment().apply {
                            arguments = Bundle().apply { putInt("business_type", item.businessType) }
                        }
                    }
                    // This has the same order as the adapter pages, so an index here is a pager
                    // position.
                    val shadowFragments = map.values.filterIsInstanceTo(ArrayList<HomeV2Fragment>())
                    val viewPager = view.findViewById<ViewPager>(R.id.hhv2_view_pager)
                    val widgetTabLayout = view.findViewById<TabLayout>(R.id.hhv2_tab_layout)
                    val previousSelected = viewPager.currentItem

                    // Keeping every page alive keeps the fragments in this list attached for
                    // markSelectedTab.
                    viewPager.offscreenPageLimit = map.size
                    viewPager.adapter =
                        ListenErrorHandler(
                            childFragmentManager,
                            map,
                        )
                    widgetTabLayout.setupWithViewPager(viewPager)

                    // The pager may hold fewer pages than before, so the old position is clamped.
                    // With 5 old tabs on page 4 and 3 new tabs, page 2 is selected. The map is
                    // never empty here because the fresh list is not empty.
                    val safeSelected = previousSelected.coerceIn(0, map.size - 1)
                    viewPager.currentItem = safeSelected
                    pageChangeListener?.let(viewPager::removeOnPageChangeListener)
                    pageChangeListener = HomePageChangeListener(shadowFragments).also(viewPager::addOnPageChangeListener)
                    markSelectedTab(safeSelected, shadowFragments)
                }
            }
        }

        // Load the hot keywords on first entry only.
        if (!homeViewModel.loaded) {
            // The flag is set before the launch and lives in the view model, so a recreated view
            // does not request again.
            homeViewModel.loaded = true
            homeViewModel.viewModelScope.launch {
                RefreshHotKeywordsCoroutine(homeViewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume refreshes the hot keywords. Signed-out users skip the message pull and
        // get the message dot cleared instead.
        homeViewModel.viewModelScope.launch {
            RefreshHotKeywordsCoroutine(homeViewModel)
        }
        // Signed-out users get the dot cleared locally with no message request.
        if (!userService.isSessionActive()) {
            homeViewModel.mutableShellState.update { state ->
                state.copy(hasUnreadMessage = false)
            }
        } else {
            homeViewModel.viewModelScope.launch {
                RefreshUnreadMessageCoroutine(homeViewModel)
            }
        }
    }

    // Opens the notice (message) center.
    class OpenNoticeAction(private val fragment: WaquV2HomeFragment) : Function0<Unit> {
        override fun invoke() {
            Router.builder(fragment.requireContext()).path("/system/notice").go()
        }
    }

    class ShowSeekingPopupAction(private val fragment: WaquV2HomeFragment) : Function0<Unit> {
        override fun invoke() {
            // While a popup is held, further calls do nothing.
            if (fragment.seekingPopup != null) return
            val popup =
                SeekingPopup(
                    fragment.requireContext(),
                )
            fragment.seekingPopup = popup

            fragment.requireContext()
            // Popup display options.
            val info = PopupConfig()
            info.autoDismiss = true
            info.dismissOnOutsideTouch = true
            info.anchorView = null
            info.animator = null
            info.hasShadow = true
            info.fullScreenImmersive = true
            info.enableDrag = true
            info.hasBlur = false
            info.attachToDecor = true
            info.keepOpen = true
            info.destroyOnDismiss = false
            info.focusable = true
            info.adjustForKeyboard = false
            // This replaces the earlier keepOpen value with the resource value.
            info.keepOpen = fragment.resources.getBoolean(2131034131)
            popup.popupInfo = info

            popup.show()
            fragment.seekingPopup?.setOnPopupClickListener(MultiPopupClickListener(1, fragment))
        }
    }

    companion object {
        /**
         * Only the selected page may load. Each fragment refreshes at most once, and only after
         * its view exists and it is added.
         */
        @JvmStatic
        fun markSelectedTab(selected: Int, fragments: ArrayList<HomeV2Fragment>) {
            fragments.forEachIndexed { index, fragment ->
                val active = index == selected
                fragment.shouldLoad = active
                if (active && fragment.view != null && !fragment.loaded && fragment.isAdded) {
                    fragment.loaded = true
                    fragment.refreshData(true)
                }
            }
        }
    }

    fun showSeekingPopup() = ShowSeekingPopupAction(this).invoke()
}
