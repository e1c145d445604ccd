package com.fenlator.mvc.category

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.databinding.FragmentCategoryBinding
import app.route.Router
import com.fenlator.ext.ToastUtils2.logInfo as printLog
import com.fenlator.mvc.category.fragment.CategoryListFragment
import com.fenlator.mvc.category.viewmodel.CategoryMapViewModel
import com.fenlator.mvc.search.SearchViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.category.CategoryData
import app.settings.AppSettings
import com.fenlator.utils.openSearch
import task.runTask
import top.lanrolia.common.ext.ViewBindingLazy
import top.lanrolia.common.widget.pager.TabLayoutPager

class CategoryFragment() : BaseCategoryDetailFragment() {
    val logTag = CategoryFragment::class.simpleName
    val binding by ViewBindingLazy(FragmentCategoryBinding::class) { layoutInflater }
    private val categoryMapViewModel by activityViewModels<CategoryMapViewModel>()
    val searchViewModel by activityViewModels<SearchViewModel>()

    init {
        runTask {}
    }

    /**
     * Starts from the saved tabs, or an empty list when none are saved.
     */
    private val tabsFlow = MutableStateFlow(AppSettings.navList ?: emptyList())
    var tabs: List<Pair<String, Int>> = emptyList()
    val fragmentMap = LinkedHashMap<Int, CategoryListFragment>()

    override fun createRootView(): View = binding.root

    override fun onLazyCreate() {
        super.onLazyCreate()
        getTitleLayout()?.apply {
            val initialPadding =
                ViewCompat.getRootWindowInsets(this)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())
                    ?.top ?: 0
            // The inset is 0 when insets are not yet available; a top inset of 240 gives 24.
            val statusBarHeight = (initialPadding * 0.1f).toInt()
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        }

        getTitleLayout()?.setShowBack(false)

        binding.searchEditText.setOnClickListener { navigateToSearch() }

        viewLifecycleOwner.lifecycleScope.launch { collectSearchHint() }

        val pager = TabLayoutPager(lifecycle, childFragmentManager, binding.viewPager, binding.tabLayout)
        // Cleared first so each pass builds exactly one new fragment per known tab type.
        fragmentMap.clear()
        for (tabType in CategoryTabs.types) {
            fragmentMap[tabType] = CategoryListFragment().apply {
                arguments = Bundle().apply { putInt("tabType", tabType) }
            }
        }

        // Saved tab order, limited to known tab types
        val savedTypes = tabsFlow.value
            .mapNotNull { it.pageValue.toIntOrNull() ?: it.numericValue }
            .filter { CategoryTabs.types.contains(it) }
            .distinct()
        // If no saved type survives the filter, the fixed order 1, 2, 3 is used.
        tabs = if (savedTypes.isNotEmpty()) {
            savedTypes.map { tabType ->
                val title = when (tabType) {
                    2 -> getString(2131953121)
                    3 -> getString(2131951887)
                    else -> getString(2131951788)
                }
                title to tabType
            }
        } else {
            printLog(logTag)
            listOf(
                getString(2131953612) to 1,
                getString(2131953614) to 2,
                getString(2131953615) to 3
            )
        }
        // Only types that have a fragment in fragmentMap become tabs.
        for ((title, tabType) in tabs) {
            fragmentMap[tabType]?.let { pager.addFragment(it, title) }
        }
        pager.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                categoryMapViewModel.businessType.value = currentTabType()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        viewLifecycleOwner.lifecycleScope.launch { collectTabConfig() }

        binding.middleButton.setOnClickListener { onMiddleButtonClick() }
        binding.rightButton.setOnClickListener { onRightButtonClick() }
        binding.leftButton.setOnClickListener { onLeftButtonClick() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and collectLatest drops a
            // list that is still being handled once a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    categoryMapViewModel.type1Items.collectLatest { list ->
                        printLog(logTag)
                        updateTabBadge(1, list)
                    }
                }
                launch {
                    categoryMapViewModel.type2Items.collectLatest { list ->
                        printLog(logTag)
                        updateTabBadge(2, list)
                    }
                }
                launch {
                    categoryMapViewModel.type3Items.collectLatest { list ->
                        printLog(logTag)
                        updateTabBadge(3, list)
                    }
                }
            }
        }
    }

    /** The search bar opens the search page with no keyword. */
    private fun navigateToSearch() {
        openSearch(requireContext(), null)
    }

    private fun updateTabBadge(categoryType: Int, list: List<CategoryData>) {
        printLog(logTag)

        // Tabs are matched by type, not position, because the saved order can differ; a type with
        // no tab gives -1 and nothing is updated.
        val tabIndex = tabs.map { it.second }.indexOf(categoryType)
        if (tabIndex >= 0 && binding.tabLayout.tabCount > tabIndex) {
            val tab = binding.tabLayout.getTabAt(tabIndex)

            // Only items with a non-negative id are counted, so ids 4, -1 and 9 give a total of 2.
            val total = list.count { it.classId >= 0L }

            // A type other than 1, 2 or 3 returns here and leaves the tab text as it was.
            val displayText =
                when (categoryType) {
                    1 -> getString(2131951789, total)

                    2 -> getString(2131953148, total)

                    3 -> getString(2131951942, total)

                    else -> return
                }

            // The text is set on a later frame; if the view is already gone, nothing is posted.
            view?.post { tab?.text = displayText }
        }
    }

    /** The business type of the tab on screen (drama when no tab is selected yet). */
    fun currentTabType(): Int = tabs.getOrNull(binding.tabLayout.selectedTabPosition)?.second ?: 1

    /**
     * While the page is started, the search bar shows the first hot keyword as its hint, or the
     * default hint when there is none.
     */
    suspend fun collectSearchHint() {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            searchViewModel.hotKeywordsState.collectLatest { words ->
                binding.searchEditText.hint = words.firstOrNull()?.keyword ?: getString(R.string.search_hint)
            }
        }
    }

    /**
     * Loads the categories of every tab's type into the shared view model, whose lists the tab
     * badges count, as the category pages load them (first page of nine, category id 0); again
     * whenever the saved tab config changes.
     */
    suspend fun collectTabConfig() {
        tabsFlow.collectLatest {
            for ((_, tabType) in tabs) {
                categoryMapViewModel.loadPage(tabType, 0L, 1, 9)
            }
        }
    }

    /** A tip toasted when the filter page is opened from the click dispatcher; none unless set. */
    var filterTip: String? = null

    /** Opens the filter page for the type on screen. */
    fun onLeftButtonClick() {
        Router.build(requireContext()).path("/media/category/filter")
            .putParam("businessType", currentTabType())
            .putParam("title", getString(R.string.dt_default_title))
            .navigate()
    }

    /** Opens the ranking page. */
    fun onMiddleButtonClick() {
        Router.to(requireContext(), "/ranking")
    }

    /** Opens the filter page for the type on screen, ordered by the first sort column. */
    fun onRightButtonClick() {
        Router.build(requireContext()).path("/media/category/filter")
            .putParam("businessType", currentTabType())
            .putParam("orderByColumn", 1)
            .navigate()
    }

    /** The filter popup while it is open (dismissed before the filter page opens). */
    var filterPopup: com.lxj.xpopup.core.BasePopupView? = null

    /** The view model of the category tabs. */
    fun categoryViewModel(): CategoryMapViewModel = categoryMapViewModel

    /** The view model of the tab's columns (rankings): the category tabs' view model. */
    fun columnViewModel(): CategoryMapViewModel = categoryMapViewModel

    /** The view model of the category tabs, under the names the tab listener and the page loader read it by. */
    val viewModel: CategoryMapViewModel get() = categoryMapViewModel

    val mapViewModel: CategoryMapViewModel get() = categoryMapViewModel

    /** Hides the tab pages while they load. */
    fun showLoading() {
        binding.viewPager.visibility = View.INVISIBLE
    }

    /** Shows the tab pages. */
    fun showContent() {
        binding.viewPager.visibility = View.VISIBLE
    }

    /** Shows the tab pages again after a failed load, with its [message] as a toast when there is one. */
    fun showError(message: String?) {
        showContent()
        if (!message.isNullOrEmpty()) com.fenlator.ext.ToastUtils2.showFragmentToast(this, message)
    }
}
