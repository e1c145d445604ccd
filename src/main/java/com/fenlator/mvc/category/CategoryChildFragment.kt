/*
 * Runs the category screen: a title-bar pager with up to three CategoryListFragment pages (types 1
 * to 3), a row of category chips, a list of filter rows, and a collapsed bar that stands in for
 * the chips and filters when they are folded. onLazyCreate reads the launching intent's id,
 * tabType, parent labels and preselected filters, builds the pages, and starts coroutines that
 * collect the view model's pageNum and its three per-type item flows. Each item flow rebuilds the
 * chips with buildTabChips and then calls restoreTabSelection, but only while pageNum equals that
 * flow's type. A pageNum emission reloads categories and applies the intent's category once,
 * guarded by isInitialDataLoaded. setupFilterRows turns filter groups into rows and passes the
 * preselected filters to the page chosen by tabType. The accessors near the end expose private
 * state to the helper classes that receive this fragment.
 */
package com.fenlator.mvc.category

import feed.FeedAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.FilterRowAdapter
import com.fenlator.R
import com.fenlator.databinding.FragmentCategoryChildBinding
import com.fenlator.databinding.ItemFilterRowBinding
import com.fenlator.databinding.TitleCategoryChildBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.category.fragment.CategoryListFragment
import com.fenlator.mvc.category.viewmodel.CategoryViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.AllTabClickListener
import app.category.CategoryData
import app.category.CategoryComBean
import model.FilterGroup
import app.category.FilterItem
import app.category.FilterRow
import app.settings.AppSettings
import top.lanrolia.common.ext.viewBindings
import top.lanrolia.common.widget.pager.TabLayoutPager

class CategoryChildFragment : BaseCategoryFragment() {

    val TAG = CategoryChildFragment::class.simpleName

    val binding by viewBindings<FragmentCategoryChildBinding>()

    /**
     * Binds the title layout's content view on first access and throws if the title layout or its
     * content view is null; onLazyCreate first touches it when building the TabLayoutPager.
     */
    private val titleBinding by lazy { TitleCategoryChildBinding.bind(getTitleLayout()!!.contentView!!) }
    
    /**
     * Scoped to the host activity, so pageNum and the item flows are shared with any fragment of
     * that activity that asks for the same view model, and they keep their values across this
     * fragment's views.
     */
    val viewModel by activityViewModels<CategoryViewModel>()
    
    /**
     * The text menu is added to the title bar only on first access; onLazyCreate touches it once
     * to hide it.
     */
    private val emptyText: TextView by lazy { getTitleLayout()!!.addTextMenu(getString(R.string.empty)) }

    /**
     * Zero means no category is chosen, and the chip code then selects the leading "all" chip.
     */
    var categoryId: Long = 0

    // Labels of the parent category, shown as the second tag row
    private var parentLabels: List<CategoryData> = emptyList()

    /**
     * Assigned in onLazyCreate; setupFilterRows, restoreTabSelection and the pageNum collector
     * read them, so calling those earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dramaFragment: CategoryListFragment
    lateinit var bookFragment: CategoryListFragment
    lateinit var comicFragment: CategoryListFragment

    // Currently selected tab type (1 drama, 2 book, 3 comic)
    var tabType: Int = 1
    // Whether the initial category selection has been applied
    private var isInitialDataLoaded: Boolean = false
    // Filters selected before opening this screen
    private var selectedFilters: List<CategoryData> = emptyList()

    private val filterAdapter = FeedAdapter<FilterRow>()
    
    /**
     * Backing list handed to filterAdapter.refresh; updateCollapsedFilterBar reads the isSelected
     * flags of its items to build the summary.
     */
    private val filterRows = mutableListOf<FilterRow>()

    /**
     * When false, buildTabChips selects only the "all" chip, whatever categoryId is.
     */
    var isTabsEnabled = true

    /**
     * Seeded once from AppSettings.navList when the fragment is constructed; onLazyCreate reads
     * only its current value.
     */
    private val tabsFlow = MutableStateFlow(AppSettings.navList ?: emptyList())
    
    // Index above which the selected tag is scrolled into view
    private val scrollThreshold = 4
    /**
     * True while folded; collaborators read and write it through filterVisible.
     */
    private var isFilterCollapsed = false
    /**
     * Inflated and inserted into the root in onLazyCreate, which also assigns the two text views
     * below from it.
     */
    lateinit var collapsedFilterBar: View
    private lateinit var tvCurrentCategory: TextView
    private lateinit var tvFilterSummary: TextView
    /**
     * Set by animateFilterBar and cleared only when its show animator ends.
     */
    var isAnimating = false

    /**
     * Index of the selected chip in binding.tabLayout; with buildTabChips the "all" chip is index
     * 0, so category item n sits at chip n + 1.
     */
    var selectedChildIndex: Int = DEFAULT_INDEX
    /**
     * Backing field for pendingScrollTab.
     */
    private var pendingTab: Int = DEFAULT_INDEX
    /**
     * Backing field for pendingFilterIndex.
     */
    private var currentChildTabIndex: Int = DEFAULT_INDEX
    var lastClickTime: Long = 0
    var lastRefreshTime: Long = 0
    
    // Animation durations and delays in milliseconds
    private val collapseDelay = 50
    /**
     * Duration of both animators in animateFilterBar; exposed as animationDurationMs.
     */
    private val animationDuration = 300L
    /**
     * Exposed as expandDelayMs.
     */
    private val refreshLabelDelay = 500L

    /** Loads the first page of [tabType]'s categories into the view model. */
    fun loadCategory(tabType: Int) {
        // Each call launches a separate coroutine. onLazyCreate calls it directly, and the pageNum
        // collector calls it again on every emission, so the same type can be requested more than
        // once.
        lifecycleScope.launch { LoadCategoryCoroutine(this@CategoryChildFragment, tabType).run() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getRootView(): View = binding.root

    fun setupFilterRows(groups: List<FilterGroup>) {
        // The layout manager, adapter and row registration are set up again on every call, not
        // just the first.
        binding.filterRow.layoutManager = LinearLayoutManager(requireContext())
        binding.filterRow.adapter = filterAdapter
        filterAdapter.register(
            FilterRowAdapter(FilterSelectHandler(this)),
            ItemFilterRowBinding::class,
            FilterRow::class
        )
        filterRows.clear()
        groups.forEach { group ->
            val options = group.children ?: emptyList()
            // Missing ids and names default to 0 and the empty string.
            val groupId = group.id ?: 0L
            val groupName = group.name ?: ""
            val items = mutableListOf<FilterItem>()
            // Only the first preselected filter whose parentId matches this group is used for the
            // row.
            val selected = selectedFilters.firstOrNull { it.parentId == groupId }
            // The first item of every row stands for the whole group
            items.add(FilterItem(groupId, groupName, selected == null))
            // The leading group item, whose id is the group's own id, is selected only when no
            // preselected filter belongs to this group.
            options.forEach { option ->
                val optionId = option.id ?: 0L
                val optionName = option.name ?: ""
                // An option is marked only if the preselected filter's classId equals its id.
                val isSelected = selected != null && selected.classId == optionId && selected.parentId == groupId
                items.add(FilterItem(optionId, optionName, isSelected))
            }
            val selectedItem = items.firstOrNull { it.isSelected }
            // The row's selected id falls back to the group id when nothing is marked, including
            // when a preselected classId matches no option. Example: group 5 with options 11 and
            // 12 and a filter (parentId 5, classId 12) gives items 5, 11, 12 with only 12 marked,
            // and selected id 12; with no filter, item 5 is marked and the selected id is 5.
            filterRows.add(FilterRow(groupId, groupName, items, selectedItem?.id ?: groupId))
        }
        filterAdapter.refresh(filterRows)
        // Needs tvCurrentCategory and tvFilterSummary, which onLazyCreate assigns when it inflates
        // the collapsed bar.
        updateCollapsedFilterBar()

        selectedFilters.map { "parentId=${it.parentId}, id=${it.classId}, name=${it.className}" }.toString()
        ToastUtils2.logInfo(TAG)

        // Picks the page by tabType, the type passed in the intent, not by the view model's
        // pageNum.
        val currentFragment = when (tabType) {
            2 -> bookFragment
            3 -> comicFragment
            else -> dramaFragment
        }
        if (selectedFilters.isNotEmpty()) {
            for (filter in selectedFilters) {
                val parentId = filter.parentId
                val parentName = filter.parentName ?: ""
                val id = filter.classId
                val name = filter.className ?: ""
                ToastUtils2.logInfo(currentFragment.TAG)
                // A filter counts as "all" when its classId equals its parentId (the group's own
                // item) or its name equals the fixed literal.
                val isAll = id == parentId || name == "全部"
                // Routed by the group-name literal; a filter whose parentName matches none of the
                // three is ignored. For sort, "all" and the named default both become an empty
                // string, and any other id is passed as its decimal string.
                when (parentName) {
                    "资费" -> currentFragment.applyFilter(feeId = if (isAll) null else id)
                    "状态" -> currentFragment.applyFilter(status = if (isAll) null else id.toInt())
                    "排序" -> currentFragment.applyFilter(sort = if (!isAll && name != "综合排序") id.toString() else "")
                }
            }
        }
        // Runs after the filters, so the page gets its filters before the category is selected or
        // cleared.
        if (categoryId > 0L) {
            currentFragment.selectCategory(categoryId)
        } else {
            currentFragment.clearCategory()
        }
    }

    private fun buildTabChips(type: Int) {
        ToastUtils2.logInfo(TAG)
        // A type other than 1 to 3 yields no items, so only the "all" chip is built.
        val items = when (type) {
            1 -> viewModel.type1Items.value
            2 -> viewModel.type2Items.value
            3 -> viewModel.type3Items.value
            else -> emptyList()
        }
        // Also removes the parent-label chips that onLazyCreate built, since those share this
        // container.
        binding.tabLayout.removeAllViews()
        val allChip = layoutInflater.inflate(R.layout.item_category_tag, binding.tabLayout, false) as TextView
        allChip.text = getString(R.string.all)
        // Example: with tabs enabled, tabType 2 and categoryId 0, building type 2 selects "all";
        // building type 1 selects nothing. With tabs disabled, "all" is always selected.
        allChip.isSelected = if (isTabsEnabled && type == tabType) categoryId == 0L else !isTabsEnabled
        allChip.setOnClickListener(AllTabClickListener(this, allChip))
        binding.tabLayout.addView(allChip)
        // Item chips get index + 1 in their click listener, matching their position after the
        // "all" chip.
        items.forEachIndexed { index, data ->
            val chip = layoutInflater.inflate(R.layout.item_category_tag, binding.tabLayout, false) as TextView
            chip.text = data.className
            chip.isSelected = isTabsEnabled && type == tabType && data.classId == categoryId
            chip.setOnClickListener(TabClickListener(this, chip, index + 1, data))
            binding.tabLayout.addView(chip)
        }
    }

    fun restoreTabSelection(type: Int) {
        ToastUtils2.logInfo(TAG)
        // Acts only for the intent's type; other types keep whatever buildTabChips selected.
        if (type != tabType) {
            return
        }
        val items = when (type) {
            1 -> viewModel.type1Items.value
            2 -> viewModel.type2Items.value
            3 -> viewModel.type3Items.value
            else -> emptyList()
        }
        // With no items yet, it reposts itself every 300 ms for as long as the fragment has a view
        // and the list stays empty. Once items exist, a categoryId found among them is highlighted
        // and selected on the page; otherwise the first chip is selected and the page's category
        // is cleared.
        if (items.isNotEmpty()) {
            val currentFragment = when (type) {
                2 -> bookFragment
                3 -> comicFragment
                else -> dramaFragment
            }
            if (categoryId != 0L) {
                val found = items.firstOrNull { it.classId == categoryId }
                if (found != null) {
                    highlightCategory(found)
                    currentFragment.selectCategory(categoryId)
                    return
                }
                if (items.isNotEmpty()) {
                    if (binding.tabLayout.childCount > 0) {
                        val firstChild = binding.tabLayout.getChildAt(0) as TextView
                        firstChild.isSelected = true
                        selectedChildIndex = DEFAULT_INDEX
                    }
                    currentFragment.clearCategory()
                }
                return
            }
            if (binding.tabLayout.childCount > 0) {
                val firstChild = binding.tabLayout.getChildAt(0) as TextView
                firstChild.isSelected = true
                selectedChildIndex = DEFAULT_INDEX
            }
            currentFragment.clearCategory()
        } else {
            // Items not loaded yet, try again later
            view?.postDelayed({ restoreTabSelection(type) }, 300L)
        }
    }

    // Shows the filter list and tag row again and hides the collapsed bar
    fun animateFilterBar() {
        // The filter list and tag row are shown by sliding down from above while fading in, and
        // the collapsed bar fades out alongside. Both animators start in the same frame.
        isFilterCollapsed = false
        isAnimating = true
        // The collapsed bar goes GONE only when this fade ends, so for 300 ms both bars can be
        // visible.
        val hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        hideAnimator.duration = animationDuration
        hideAnimator.interpolator = DecelerateInterpolator()
        hideAnimator.addUpdateListener { collapsedFilterBar.alpha = it.animatedValue as Float }
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                collapsedFilterBar.visibility = View.GONE
            }
        })
        val filterList = binding.filterRow
        val tabScroll = binding.tabScrollView
        filterList.alpha = 0.0f
        filterList.visibility = View.VISIBLE
        // Starts each view one full height above its place; the update listener below brings the
        // offset to zero.
        filterList.translationY = -filterList.height.toFloat()
        tabScroll.alpha = 0.0f
        tabScroll.visibility = View.VISIBLE
        tabScroll.translationY = -tabScroll.height.toFloat()
        val showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        showAnimator.duration = animationDuration
        showAnimator.interpolator = DecelerateInterpolator()
        showAnimator.addUpdateListener {
            val progress = it.animatedValue as Float
            filterList.alpha = progress
            // Example: height 200 and progress 0.5 give translationY -100; at progress 1 the
            // offset is 0.
            filterList.translationY = -filterList.height * (1 - progress)
            tabScroll.alpha = progress
            tabScroll.translationY = -tabScroll.height * (1 - progress)
        }
        showAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
        })
        hideAnimator.start()
        showAnimator.start()
    }

    // Hides the filter list and tag row; the collapsed bar shows the current choice instead
    fun hideFilterArea() {
        // Switches without animation, unlike animateFilterBar.
        isFilterCollapsed = true
        binding.filterRow.visibility = View.GONE
        binding.tabScrollView.visibility = View.GONE
        updateCollapsedFilterBar()
        // Alpha is reset because animateFilterBar leaves the bar's alpha at 0 when it hides it.
        collapsedFilterBar.alpha = 1.0f
        collapsedFilterBar.visibility = View.VISIBLE
    }

    fun updateCollapsedFilterBar() {
        // Uses pageNum rather than tabType, so the label follows the visible page.
        val items = when (viewModel.pageNum.value) {
            1 -> viewModel.type1Items.value
            2 -> viewModel.type2Items.value
            3 -> viewModel.type3Items.value
            else -> emptyList()
        }
        // Chip index 0 is "all"; index n maps to item n - 1. Example: index 3 with five items
        // shows items[2]; index 7 with five items falls back to "all".
        val index = selectedChildIndex
        val current = if (index == 0) {
            getString(R.string.all)
        } else if (index - 1 < items.size) {
            items[selectedChildIndex - 1].className
        } else {
            getString(R.string.all)
        }
        val summary = mutableListOf<String>()
        // Row 0 is skipped when it holds the named default-sort literal, and later rows are
        // skipped when they hold the "all" literal, so only non-default choices appear.
        filterRows.forEachIndexed { rowIndex, row ->
            val selected = row.children.firstOrNull { it.isSelected }
            if (selected != null) {
                if (rowIndex == 0 && selected.name != "综合排序") {
                    summary.add(selected.name)
                } else if (rowIndex > 0 && selected.name != "全部") {
                    summary.add(selected.name)
                }
            }
        }
        summary.toString()
        ToastUtils2.logInfo(TAG)
        tvCurrentCategory.text = current
        // Example: picks "A" and "B" become "A·B"; with no picks the summary is empty.
        tvFilterSummary.text = summary.joinToString("·")
    }

    fun highlightCategory(data: CategoryData) {
        ToastUtils2.logInfo(TAG)
        // Returns early when no chips exist yet, so a call made before the chips are built has no
        // effect.
        if (binding.tabLayout.childCount == 0) {
            return
        }
        val items = when (viewModel.pageNum.value) {
            1 -> viewModel.type1Items.value
            2 -> viewModel.type2Items.value
            3 -> viewModel.type3Items.value
            else -> emptyList()
        }
        val childCount = binding.tabLayout.childCount
        var selectedIndex = -1
        // Every chip is re-evaluated, so the previous selection is cleared in the same pass. Chips
        // beyond the item list keep their state.
        for (i in 0 until childCount) {
            val chip = binding.tabLayout.getChildAt(i) as TextView
            // The "all" chip is selected only for a classId of 0.
            if (i == 0) {
                if (data.classId == 0L) {
                    chip.isSelected = true
                    selectedChildIndex = 0
                    selectedIndex = 0
                } else {
                    chip.isSelected = false
                }
            } else {
                // Child 0 is the "all" chip, so items are shifted by one
                val itemIndex = i - 1
                if (itemIndex < items.size) {
                    if (items[itemIndex].classId == data.classId) {
                        chip.isSelected = true
                        selectedChildIndex = i
                        selectedIndex = i
                    } else {
                        chip.isSelected = false
                    }
                }
            }
        }
        // Scrolls only when the selected chip index is above scrollThreshold. Example: with the
        // threshold of 4, chip 6 is scrolled to its left edge and chip 3 is not. The scroll is
        // posted so it runs after the pending layout.
        if (selectedIndex > scrollThreshold && binding.tabLayout.childCount > selectedIndex) {
            val target = binding.tabLayout.getChildAt(selectedIndex)
            binding.tabScrollView.post { binding.tabScrollView.smoothScrollTo(target.left, 0) }
        }
    }

    override fun onLazyCreate() {
        super.onLazyCreate()

        // The extras default to 0, type 1 and empty lists when absent.
        categoryId = getHostIntent().getLongExtra("id", 0L)
        tabType = getHostIntent().getIntExtra("tabType", 1)
        // The safe cast turns a non-list extra into an empty list; element types are not checked
        // here.
        parentLabels = (getHostIntent().getSerializableExtra("parent_labels") as? List<CategoryData>) ?: emptyList()
        selectedFilters = (getHostIntent().getSerializableExtra("selected_filters") as? List<CategoryData>) ?: emptyList()

        selectedFilters.map { "${it.parentName}:${it.className}" }.toString()
        ToastUtils2.logInfo(TAG)

        // Bails out after the extras are read but before anything else is set up, so the lateinit
        // pages and bar stay unassigned in that case.
        if (!isAdded) {
            return
        }

        configWindowInsets {
            showStatusBar()
            val context: Context = requireActivity()
            // The theme's colorBackground becomes the navigation bar color; 0 is used if the
            // attribute is missing.
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
            val color = typedArray.getColor(0, 0)
            typedArray.recycle()
            setNavigationBarColor(color)
        }

        // Top padding of the title bar is a tenth of the status bar height
        getTitleLayout()?.let { view ->
            val statusBarTop = ViewCompat.getRootWindowInsets(view)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
            // Example: an 80 px status bar inset gives a top padding of 8 px; with no insets
            // available it is 0.
            view.setPadding(view.paddingLeft, (statusBarTop * 0.1f).toInt(), view.paddingRight, view.paddingBottom)
        }

        getTitleLayout()?.setShowBack(false)

        getTitleLayout()?.findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            requireActivity().finish()
        }

        getTitleLayout()?.setTitleCenter(true)

        getTitleLayout()?.findViewById<ImageView>(R.id.title_btn_right)?.setOnClickListener { }

        emptyText.visibility = View.GONE

        // Ties the body's view pager to the tab layout held in the title bar binding.
        val tabLayoutPager = TabLayoutPager(lifecycle, childFragmentManager, binding.viewPager, titleBinding.tabLayout)

        // Each page learns its type from the "tabType" argument.
        dramaFragment = CategoryListFragment().apply {
            arguments = Bundle().apply { putInt("tabType", 1) }
        }
        bookFragment = CategoryListFragment().apply {
            arguments = Bundle().apply { putInt("tabType", 2) }
        }
        comicFragment = CategoryListFragment().apply {
            arguments = Bundle().apply { putInt("tabType", 3) }
        }

        val newList = tabsFlow.value
        // Tab titles paired with their tab type
        val tabInfos = mutableListOf<Pair<String, Int>>()
        newList.forEach { item ->
            val type = item.pageValue.toIntOrNull() ?: item.numericValue ?: return@forEach
            // Any type other than 2 or 3 gets the drama title.
            val title = when (type) {
                2 -> getString(R.string.novel)
                3 -> getString(R.string.comic)
                else -> getString(R.string.category_drama)
            }
            tabInfos.add(Pair(title, type))
        }

        // Fall back to the three default tabs when no usable tab is configured
        if (tabInfos.isEmpty()) {
            // Only reached when no nav item yields a type.
            tabInfos.add(Pair(getString(R.string.tab_drama), 1))
            tabInfos.add(Pair(getString(R.string.tab_book), 2))
            tabInfos.add(Pair(getString(R.string.tab_comic), 3))
        }
        // Only types 1, 2 and 3 add a page; any other type stays in tabInfos without one.
        tabInfos.forEach { info ->
            when (info.second) {
                1 -> tabLayoutPager.addFragment(dramaFragment, info.first)
                2 -> tabLayoutPager.addFragment(bookFragment, info.first)
                3 -> tabLayoutPager.addFragment(comicFragment, info.first)
            }
        }

        tabLayoutPager.attach()

        // With at most three pages, a limit of 2 keeps every page attached while any one is shown.
        binding.viewPager.offscreenPageLimit = 2

        // The listener receives tabInfos, the title and type pairs in tab order.
        titleBinding.tabLayout.addOnTabSelectedListener(CategoryTabListener(this, tabInfos))

        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))

        // Maps the type to a position in the default drama, book, comic order.
        val initialIndex = when (tabType) {
            2 -> 1
            3 -> 2
            else -> 0
        }
        // Posted so it runs after the current message, once attach() has connected the pager;
        // false jumps without a swipe animation.
        view?.post { binding.viewPager.setCurrentItem(initialIndex, false) }


        binding.tabLayout.removeAllViews()
        // Parent-label chips have no leading "all" chip, so their listener index equals the label
        // index. buildTabChips replaces them once category items arrive.
        parentLabels.forEachIndexed { index, data ->
            val childbinding = layoutInflater.inflate(R.layout.item_category_tag, binding.tabLayout, false) as TextView
            childbinding.text = data.className

            // The first label starts selected.
            if (index == DEFAULT_INDEX) {
                childbinding.isSelected = true
                selectedChildIndex = DEFAULT_INDEX
            }

            childbinding.setOnClickListener(TabClickListener(this@CategoryChildFragment, childbinding, index, data))
            binding.tabLayout.addView(childbinding)
        }


        lifecycleScope.launch {
            loadFilterDataAndInit()
        }

        // Loads the type the view model already holds, before pageNum is set to the intent's type
        // at the end of this method.
        loadCategory(viewModel.pageNum.value)

        // Collapsed filter bar, inserted right after the title bar
        collapsedFilterBar = layoutInflater.inflate(R.layout.collapsed_filter_bar, null)
        // The bar is inflated without a parent and added at index 1 of the root, directly after
        // its first child, with match-parent width and wrap-content height.
        tvCurrentCategory = collapsedFilterBar.findViewById(R.id.tv_current_category)
        tvFilterSummary = collapsedFilterBar.findViewById(R.id.tv_filter_summary)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (binding.root as ViewGroup).addView(collapsedFilterBar, 1, params)

        // Hidden until hideFilterArea shows it.
        collapsedFilterBar.visibility = View.GONE

        // Tapping the collapsed bar brings the filters back.
        collapsedFilterBar.setOnClickListener {
            animateFilterBar()
        }

        lifecycleScope.launch { setupScrollListener() }

        // The three item collectors share one pattern: a new list for a type rebuilds the chips
        // and restores the selection only while that type's page is current.
        lifecycleScope.launch {
            viewModel.type1Items.collectLatest { items ->
                items.size.toString()
                ToastUtils2.logInfo(TAG)

                if (viewModel.pageNum.value == 1) {
                    buildTabChips(1)
                    restoreTabSelection(1)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.type2Items.collectLatest { items ->
                items.size.toString()
                ToastUtils2.logInfo(TAG)

                if (viewModel.pageNum.value == 2) {
                    buildTabChips(2)
                    restoreTabSelection(2)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.type3Items.collectLatest { items ->
                items.size.toString()
                ToastUtils2.logInfo(TAG)

                if (viewModel.pageNum.value == 3) {
                    buildTabChips(3)
                    restoreTabSelection(3)
                }
            }
        }

        lifecycleScope.launch {
            // On each page change the categories are reloaded and the chips rebuilt for that page,
            // before the one-time initial selection.
            viewModel.pageNum.collectLatest { pageNum ->
                ToastUtils2.logInfo(TAG)
                loadCategory(pageNum)

                buildTabChips(pageNum)
                // Apply the category passed in only once, when its items are available
                if (!isInitialDataLoaded) {
                    // Reads pageNum.value rather than the emitted value.
                    val typeItems = when (viewModel.pageNum.value) {
                        1 -> viewModel.type1Items.value
                        2 -> viewModel.type2Items.value
                        3 -> viewModel.type3Items.value
                        else -> emptyList()
                    }

                    // The intent's category is applied only once its type's page is current and
                    // its items exist; until then the flag stays false and the next emission tries
                    // again.
                    if (viewModel.pageNum.value == tabType && typeItems.isNotEmpty()) {

                        val currentFragment = when (tabType) {
                            2 -> bookFragment
                            3 -> comicFragment
                            else -> dramaFragment
                        }

                        // A found categoryId is highlighted and selected; a missing or zero id
                        // selects the first chip and clears the page's category. Either way the
                        // flag is then set, so this runs at most once.
                        if (categoryId != 0L) {
                            val foundIndex = typeItems.indexOfFirst { it.classId == categoryId }

                            if (foundIndex >= 0) {
                                highlightCategory(typeItems[foundIndex])
                                currentFragment.selectCategory(categoryId)
                                isInitialDataLoaded = true
                            } else {
                                if (typeItems.isNotEmpty()) {
                                    if (this@CategoryChildFragment.binding.tabLayout.childCount > 0) {
                                        val firstChild = this@CategoryChildFragment.binding.tabLayout.getChildAt(0) as TextView
                                        firstChild.isSelected = true
                                        selectedChildIndex = DEFAULT_INDEX
                                        ToastUtils2.logInfo(TAG)
                                    }

                                    currentFragment.clearCategory()
                                }
                                isInitialDataLoaded = true
                            }
                        } else {
                            if (typeItems.isNotEmpty()) {
                                if (binding.tabLayout.childCount > 0) {
                                    val firstChild = binding.tabLayout.getChildAt(0) as TextView
                                    firstChild.isSelected = true
                                    selectedChildIndex = DEFAULT_INDEX
                                    ToastUtils2.logInfo(TAG)
                                }

                                currentFragment.clearCategory()
                            }
                            isInitialDataLoaded = true
                        }
                    }
                }

                ToastUtils2.logInfo(TAG)

                // Switching to another tab clears that tab's category
                if (pageNum != tabType && viewModel.pageNum.value == pageNum) {
                    // Runs when the page just reached differs from the intent's tabType and is
                    // still current; that page's category is cleared.
                    val cpFragment = when (pageNum) {
                        2 -> bookFragment
                        3 -> comicFragment
                        else -> dramaFragment
                    }

                    cpFragment.clearCategory()
                }
            }
        }

        // Sets the shared page number to the intent's type after every collector above has been
        // launched.
        viewModel.pageNum.value = tabType
    }

    /** Shows the page at [position], as a tab click would. */
    fun switchToTab(position: Int) = binding.viewPager.setCurrentItem(position)

    /** Set while a tab switch is under way; SwitchRunnable clears it once the page is set. */
    var isSwitchingTab = false

    /**
     * Holds the same value as TAG.
     */
    val logTag = CategoryChildFragment::class.simpleName

    /** Shows the filter rows again. */
    fun expandFilters() = animateFilterBar()

    /** Direction of the scroll being summed (1 down, -1 up). */
    var pendingFilterIndex: Int
        get() = currentChildTabIndex
        set(value) { currentChildTabIndex = value }

    /** Scroll distance summed since the last switch of the filter bar or change of direction. */
    var pendingScrollTab: Int
        get() = pendingTab
        set(value) { pendingTab = value }

    /** Summed scroll distance at which the filter bar switches. */
    val collapseDelayMs: Int get() = collapseDelay

    /** Least time between two switches of the filter bar in one direction. */
    val expandDelayMs: Long get() = refreshLabelDelay

    /**
     * Duration in milliseconds of both animators in animateFilterBar.
     */
    val animationDurationMs: Long get() = animationDuration

    /** True while the filter rows are folded into the collapsed bar. */
    var filterVisible: Boolean
        get() = isFilterCollapsed
        set(value) { isFilterCollapsed = value }

    /** Shows the current category and the picked filters on the collapsed bar. */
    fun updateFilterSummary() = updateCollapsedFilterBar()

    /**
     * Fills the filter rows from the groups of /v2/category/allFilters. Gson builds them as the
     * API's CategoryComBean, whatever type the view model's list is declared with.
     */
    fun populateFilterRows(groups: List<Any>) {
        // Each element is cast to CategoryComBean, so any other element type throws
        // ClassCastException.
        setupFilterRows(groups.map { group ->
            val bean = group as CategoryComBean
            // Children are built with id and name only; a null children list makes a row that
            // holds just the group's own item.
            FilterGroup(bean.categoryId, bean.categoryName, bean.children?.map { FilterGroup(it.categoryId, it.categoryName) })
        })
    }
}
