/*
 * Builds the search page on top of SearchFragmentBase: a title search bar, a home area with hot
 * keywords, history tags and a guess-you-like list, a live suggestion list, and a tabbed pager of
 * media results. Text typed in the bar goes to the activity-scoped SearchViewModel through
 * seekSearch, and submitSearch sends the trimmed text on after hiding the keyboard and clearing
 * the previous search. Coroutines on lifecycleScope collect the view model's flows to switch the
 * visible areas and fill the lists. All wiring happens in onLazyCreate, which reads the intent
 * keyword and view-model state before calling super and touches the bindings only afterwards.
 */
package com.fenlator.mvc.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import keyboard.KeyboardHelper
import com.blankj.utilcode.util.Utils
import com.fenlator.R
import com.fenlator.databinding.FragmentSearchBinding
import com.fenlator.databinding.TitleSearchBinding
import com.fenlator.mvc.search.medialist.SearchMediaFragment
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import keyboard.SoftInputResultReceiver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import store.PopularSearchStore
import top.lanrolia.common.ext.viewBindings
import top.lanrolia.common.widget.pager.TabLayoutPager

class SearchFragment : SearchFragmentBase() {
    val logTag = SearchFragment::class.simpleName

    val binding by viewBindings<FragmentSearchBinding>()
    /**
     * Both non-null assertions throw if the base has no title layout or content view yet, so the
     * first access must come after the title exists.
     */
    val titleBinding by lazy { TitleSearchBinding.bind(getTitleLayout()!!.contentView!!) }
    val viewModel by activityViewModels<SearchViewModel>()

    /** The search view model (the same as [viewModel]). */
    fun viewModel(): SearchViewModel = viewModel

    /**
     * The text menu is added on first access only, which happens when the click listener is set in
     * onLazyCreate.
     */
    private val cancelView by lazy { getTitleLayout()!!.addTextMenu(getString(R.string.cancel)) }

    var keyword: String = ""
    /**
     * True when the page was opened with an intent keyword; submitSearch clears it once that same
     * keyword is submitted again, which changes how back behaves.
     */
    var hasKeyword: Boolean = false

    val historyAdapter by lazy { SearchCategoryAdapter() }
    /**
     * Seeded from PopularSearchStore, or an empty list when it has none, and read once to build
     * the result tabs.
     */
    private val historyFlow = MutableStateFlow(PopularSearchStore.list ?: emptyList())

    override fun getContentView(): View {
        return binding.root
    }

    override fun onLazyCreate() {
        keyword = intent.getStringExtra("keyword") ?: ""
        hasKeyword = keyword.isNotEmpty()

        // Without an intent keyword, the view model's last submitted keyword only refills the bar;
        // it is not submitted again.
        var targetKeyword = keyword
        if (targetKeyword.isEmpty()) {
            targetKeyword = viewModel.submittedKeyword.value
        }
        // Computed before super so it reflects the state left by an earlier visit; when true the
        // keyboard is not raised automatically.
        val preserveComicMode = !hasKeyword && viewModel.isSearching.value && viewModel.keyword.value.isNotEmpty()

        super.onLazyCreate()

        if (targetKeyword.isNotEmpty()) {
            titleBinding.etSearch.setText(targetKeyword)
            // A keyword from the intent leaves the bar unfocused and cursorless so the keyboard
            // does not come up over the results.
            if (hasKeyword) {
                titleBinding.etSearch.isCursorVisible = false
                titleBinding.etSearch.clearFocus()
            }
        }

        if (keyword.isNotEmpty()) {
            viewModel.submitSearch(keyword)
        }

        configWindowInsets {
            bottom()
            // Reads the theme's colorBackground, falling back to 0, and recycles the array before
            // using the colour.
            val typedArray = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
            val backgroundColor = typedArray.getColor(0, 0)
            typedArray.recycle()
            backgroundBlurAlpha(backgroundColor)
        }

        if (hasKeyword) {
            titleBinding.etSearch.isCursorVisible = false
        }
        // The starting icon depends only on the text, while later updates also require focus.
        updateClearIcon(titleBinding.etSearch.text?.isNotEmpty() == true)
        titleBinding.etSearch.doAfterTextChanged { text ->
            updateClearIcon(titleBinding.etSearch.isFocused && !text.isNullOrEmpty())
            // Every change is forwarded for suggestions, including the empty string after a clear.
            viewModel.seekSearch(text?.toString() ?: "")
        }
        titleBinding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            val text = titleBinding.etSearch.text
            updateClearIcon(hasFocus && text?.isNotEmpty() == true)
        }
        titleBinding.etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Index 2 is the end drawable. Its hit area runs from width minus paddingEnd minus
                // the drawable width up to width minus paddingEnd: with width 600, padding 24 and
                // a 48 px icon, a touch at x between 528 and 576 clears the text.
                val compoundDrawable = titleBinding.etSearch.compoundDrawablesRelative[2]
                compoundDrawable?.let { drawable ->
                    val drawableWidth = drawable.bounds.width()
                    val drawableRight = titleBinding.etSearch.width - titleBinding.etSearch.paddingEnd
                    val drawableLeft = drawableRight - drawableWidth
                    if (event.x in drawableLeft.toFloat()..drawableRight.toFloat()) {
                        titleBinding.etSearch.text?.clear()
                        updateClearIcon(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Any other touch is not consumed, so the field handles it normally.
            return@setOnTouchListener false
        }

        // Any editor action is consumed. A hardware key submits only on key down.
        titleBinding.etSearch.setOnEditorActionListener { _, _, event ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN)
                submitSearch()
            true
        }

        cancelView.setOnClickListener {
            requireActivity().finish()
        }

        val adapter = TabLayoutPager(lifecycle, childFragmentManager, binding.viewPager, binding.tabLayout)
        // The first tab is always the position 0 page; each popular-store entry then adds one more
        // tab.
        val mediaFragment = SearchMediaFragment().apply {
            arguments = Bundle().apply { putInt("position", 0) }
        }
        adapter.addFragment(mediaFragment, getString(R.string.cartoon))
        for (tab in historyFlow.value) {
            // Entries whose id is not a number are skipped. Positions 1 to 3 use local titles, and
            // any other position uses the stored title.
            val position = tab.id.toIntOrNull() ?: continue
            val fragment = SearchMediaFragment().apply {
                arguments = Bundle().apply { putInt("position", position) }
            }
            adapter.addFragment(
                fragment,
                when (position) {
                    1 -> getString(R.string.anime)
                    2 -> getString(R.string.novel)
                    3 -> getString(R.string.short_drama)
                    else -> tab.title
                }
            )
        }
        // 选中 ViewModel 中记录的页码，并限制在已添加的页面范围内
        val lastIndex = adapter.fragments.size - 1
        // The saved page is clamped to the tabs that exist: a saved 5 with three tabs selects 2;
        // coerceAtLeast keeps the range valid even with no tabs.
        adapter.selectedPosition = viewModel.currentPage.value.toInt().coerceIn(0, lastIndex.coerceAtLeast(0))
        // When the pager is already attached, the view pager is moved to the chosen tab straight
        // away.
        if (adapter.attached) {
            binding.viewPager.currentItem = adapter.selectedPosition
        }
        adapter.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The scroll position is stored on every scroll callback, so the tab chosen above
                // follows the last page the user scrolled to.
                viewModel.currentPage.value = position
            }
        })

        // The grid is looked up by tag and may be null; it is passed as found to the hot keyword
        // builder.
        val grid =
            binding.root.findViewWithTag<GridLayout>("xika_hot_grid")
        val tagLayout = binding.flowHistory
        // A tag click puts the word in the bar, which also triggers a suggestion lookup, and then
        // submits it.
        tagLayout.setOnTagClickListener { _, position, _ ->
            val word = tagLayout.adapter.getItem(position).toString()
            titleBinding.etSearch.setText(word)
            submitSearch()
            true
        }

        lifecycleScope.launch {
            // 动态创建热门搜索
            InitHotCoroutine(this@SearchFragment, grid)()
        }

        lifecycleScope.launch {
            // 更新搜索记录标签
            viewModel.searchHistoryState.collectLatest { keywords ->
                binding.flowHistory.adapter = object : TagAdapter<String>(keywords) {
                    override fun getView(parent: FlowLayout, position: Int, keyword: String): View {
                        return TextView(parent.context).apply { text = keyword }
                    }
                }
            }
        }

        binding.rvSeek.layoutManager = LinearLayoutManager(requireContext())
        // The suggestion list uses historyAdapter, which is filled from seekResults below.
        binding.rvSeek.adapter = historyAdapter

        lifecycleScope.launch {
            viewModel.loadingState.collectLatest { isLoading ->
                if (viewModel.seekHasResult.value) {
                    binding.seekLoading.isVisible = false
                } else {
                    binding.seekNoResult.isVisible = !isLoading
                    binding.seekLoading.isVisible = isLoading
                }
            }
        }

        // The suggestions show while suggested titles are there, in the place of the home and results.
        lifecycleScope.launch { SeekSearchLoadingCollector(this@SearchFragment).collect() }

        lifecycleScope.launch {
            viewModel.seekResults.collectLatest { results ->
                historyAdapter.setList(results)
            }
        }

        // Only these three child views report clicks to the listener below.
        historyAdapter.addChildClickViewIds(R.id.btnRemove, R.id.tvContent, R.id.imgVerticalStar)
        historyAdapter.setOnItemChildClickListener { _, view, position ->
            val category = historyAdapter.getItem(position)
            when (view.id) {
                // Removal builds a new list without the first equal item; the seekResults
                // collector then pushes it to the adapter.
                R.id.btnRemove -> { viewModel.seekResults.value = viewModel.seekResults.value - (category as menu.SeekSearchInfoBean) }
                R.id.tvContent -> app.ui.detail.ResourceButtonHandler.openItemDetail(requireActivity(), category as menu.SeekSearchInfoBean)
                R.id.imgVerticalStar -> viewModel.toggleSubscribe(category) { subscribed ->
                    historyAdapter.notifyItemChanged(position, "updateVerticalStar")
                    val text =
                        if (subscribed) getString(R.string.tip_subscribe_success) else getString(
                            R.string.tip_cancel_subscribe_success
                        )
                    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The error view stays hidden until errorState emits true.
        binding.seekError.visibility = View.GONE

        lifecycleScope.launch {
            viewModel.errorState.collectLatest { err ->
                binding.seekError.isVisible = err
            }
        }

        binding.btnSearch.setOnClickListener {
            submitSearch()
        }

        // The list and title modes are set before the page number, and fetchPage then loads page
        // 1.
        binding.guessYouLike.setTitleMode(200002)
        binding.guessYouLike.setListMode(100002)
        binding.guessYouLike.page = 1
        binding.guessYouLike.fetchPage()

        lifecycleScope.launch {
            viewModel.isSearching.collectLatest {
                // While suggestions have results the home and result areas are left as they are;
                // otherwise searching shows results and not searching shows home.
                if (!viewModel.seekHasResultState.value) {
                    binding.layoutSearchHome.visibility = if (it) View.GONE else View.VISIBLE
                    binding.layoutSearchResult.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        // The keyboard is raised only on a fresh open with no intent keyword and no running
        // search, after a 200 ms delay.
        if (!hasKeyword && !preserveComicMode) lifecycleScope.launch {
            delay(200)
            val editText = titleBinding.etSearch
            val inputMethodManager =
                Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

            inputMethodManager?.apply {
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()

                // Focus is requested before the show calls, since the keyboard attaches to the
                // focused field.
                showSoftInput(editText, 0, SoftInputResultReceiver(Handler()))

                toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            }
        }
    }

    /**
     * Returns true when the press was handled here. Checks run in order: open suggestions are
     * cleared first, a page opened with a keyword lets back through, an active search falls back
     * to home, and anything else is not handled.
     */
    override fun handleBackPress(): Boolean {
        if (viewModel.seekHasResultState.value) {
            viewModel.clearSearch()
            return true
        }
        if (hasKeyword) {
            return false
        }
        if (viewModel.isSearching.value) {
            viewModel.isSearching.value = false
            return true
        }
        return false
    }

    /**
     * Blank or whitespace-only input is ignored; "  cat " is submitted as "cat".
     */
    fun submitSearch() {
        val raw = titleBinding.etSearch.text?.toString()?.trim() ?: ""
        if (raw.isEmpty()) return
        KeyboardHelper.hideSoftInput(requireActivity())
        // The previous search is cleared and the bar loses focus before the new keyword is
        // submitted.
        viewModel.clearSearch()
        titleBinding.etSearch.clearFocus()
        // Resubmitting the intent keyword turns the page into a normal one, so back then returns
        // to home instead of leaving.
        if (hasKeyword && raw == keyword) {
            hasKeyword = false
        }
        viewModel.submitSearch(raw)
    }

    /**
     * Both icons are set again on each call with intrinsic bounds, which the touch handler reads
     * to size the clear-icon hit area.
     */
    fun updateClearIcon(show: Boolean) {
        var rightDrawable: Drawable? = null
        if (show) rightDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_circle_remove)
        titleBinding.etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_search),
            null,
            rightDrawable,
            null
        )
    }

    /** The tag of the page's hot keyword log lines. */
    val keywordTag: String = "SearchFragment"

    /** The page's search view model. */
    fun searchViewModel(): SearchViewModel = viewModel

    /** What holds the page's result lists: the page itself. */
    fun resultHolder(): SearchFragment = this

    /** The guess-you-like list under the results. */
    val guessYouLikeUnit: com.fenlator.common.unit.GuessYouLikeUnit get() = binding.guessYouLike

    /** The search bar in the title. */
    fun searchBar(): TitleSearchBinding = titleBinding

    /** The page's views (its layout's binding). */
    fun getContentBinding(): FragmentSearchBinding = binding
}

/** The search bar's text input. */
val TitleSearchBinding.input: android.widget.EditText get() = etSearch
