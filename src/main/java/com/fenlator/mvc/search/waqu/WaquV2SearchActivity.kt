/*
 * Search landing screen that combines a search field, a grid of recent keywords from
 * SearchHistoryStore, hot words loaded through the view model, a suggestion list and a
 * guess-you-like unit. Submitting text or tapping a keyword goes through openResult, which saves
 * the keyword to history and opens the result screen with a "keyword" extra. Suggestions instead
 * go through the login gate before their detail opens. updateVisibility re-reads history on
 * resume, after clearing and on every text change, so the keyword grid follows the store.
 */
package com.fenlator.mvc.search.waqu

import me.hgj.jetpackmvvm.ext.request
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import badge.UiUtils
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivityWaquV2SearchBinding
import com.fenlator.mvc.account.auth.AuthGate
import menu.SeekSearchInfoBean
import com.fenlator.mvc.search.SearchHistoryStore
import com.fenlator.mvc.search.searchHotDramaCoroutine
import com.fenlator.mvc.search.SearchUiViewModel
import decoration.GridSpacingItemDecoration
import kotlinx.coroutines.launch
import locale.LocaleHelper
import resource.ResourceState
import com.blankj.utilcode.util.KeyboardUtils
import common.CoroutineScopes
import javax.inject.Inject

class WaquV2SearchActivity : WaquActivityBase() {
    /**
     * Must be injected before openSuggestion runs, because its action is routed through this gate.
     */
    @Inject
    lateinit var authGate: AuthGate
    lateinit var binding: ActivityWaquV2SearchBinding
    val viewModel: SearchUiViewModel = SearchUiViewModel()

    /**
     * Taken from the launching intent and only used as the field's hint.
     */
    var keyword: String = ""
    var tipsPopup: SimpleTipsPopup? = null
    /**
     * Caps the recent-keyword grid at 16 entries when true, otherwise 8.
     */
    var isWideScreen: Boolean = false

    /**
     * The first three adapters send a tapped keyword to openResult, while suggestionAdapter hands
     * its item to openSuggestion.
     */
    internal val resultAdapter: HistoryAdapter = HistoryAdapter(::openResult)
    internal val historyAdapter: HotWordAdapter = HotWordAdapter(::openResult)
    internal val recommendAdapter: SuggestionAdapter = SuggestionAdapter(::openResult)
    internal val suggestionAdapter: SortTypeAdapter = SortTypeAdapter(::openSuggestion)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onDestroy() {
        // Dismissed and released before super.onDestroy so the popup does not outlive the activity
        // window.
        tipsPopup?.dismiss()
        tipsPopup = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws the content behind the system bars, which is why the status bar is made
        // transparent and the bar icons are set dark for the light backgrounds.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        binding = ActivityWaquV2SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.WHITE
        }

        WindowCompat.getInsetsController(
            this.window,
            this.window.decorView,
        ).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        // The "search" extra wins over "keyword", and with neither extra the keyword is "".
        keyword = intent.getStringExtra("search") ?: intent.getStringExtra("keyword").orEmpty()

        binding.backIcon.setOnClickListener {
            KeyboardUtils.hideSoftInput(this@WaquV2SearchActivity)
            finish()
        }
        binding.searchField.setFixedHint(keyword)
        binding.searchField.setOnLiveTextListener { text ->
            updateVisibility()
        }
        // Empty submissions are ignored; the field has already trimmed the text.
        binding.searchField.setOnSubmitListener { text ->
            if (text.isNotEmpty()) {
                openResult(text)
            }
        }

        binding.resultList.layoutManager = GridLayoutManager(this, 4)
        binding.resultList.addItemDecoration(GridSpacingItemDecoration(4, 16, false))
        binding.resultList.adapter = resultAdapter

        binding.historyList.layoutManager = GridLayoutManager(this, 2)
        binding.historyList.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                UiUtils.dpToPx(this@WaquV2SearchActivity, 8f),
                false,
            ),
        )
        binding.historyList.adapter = historyAdapter

        binding.searchList.layoutManager = GridLayoutManager(this, 4)
        binding.searchList.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                UiUtils.dpToPx(this@WaquV2SearchActivity, 7f),
                false,
            ),
        )
        binding.searchList.adapter = recommendAdapter

        binding.tagList.layoutManager = LinearLayoutManager(this)
        binding.tagList.addItemDecoration(GridSpacingItemDecoration(1, 12, false))
        binding.tagList.adapter = suggestionAdapter

        binding.topIcon.setOnClickListener {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        binding.bottomIcon.setOnClickListener {
            binding.guessYouLike.isVisible = true
        }
        // Clears stored history, then refreshes so the grid and its header hide at once.
        binding.clearIcon.setOnClickListener {
            SearchHistoryStore.historyKeywords = emptyList()
            updateVisibility()
        }
        // The bottom icon shows while the guess-you-like unit starts more than one full display height below
        // the scroll position. With targetY 3000 and a 2000 px display, it shows while scrollY <
        // 1000. measuredHeight > 0 keeps it hidden before the first layout.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels

            val scrollY = binding.scrollView.scrollY
            val targetY = binding.guessYouLike.y
            // The top icon shows whenever the view is scrolled away from the top.
            binding.topIcon.isVisible = scrollY > 0
            binding.bottomIcon.isVisible =
                binding.guessYouLike.measuredHeight > 0 && scrollY < (targetY - screenHeight)
        }

        // Pulling to refresh only hides the keyboard and turns the spinner off from a coroutine in
        // the activity's scope.
        binding.refreshLayout.setOnRefreshListener {
            KeyboardUtils.hideSoftInput(this@WaquV2SearchActivity)
            CoroutineScopes.scopeOf(this@WaquV2SearchActivity).launch {
                binding.refreshLayout.isRefreshing = false
            }
        }

        binding.guessYouLike.apply {
            setTitleMode(200002)
            listMode = 100002
            fetchPage()
        }

        // Any state other than Success clears the grid, and entries with null or empty displayText
        // are dropped.
        viewModel.hotWords.observe(this@WaquV2SearchActivity) { result ->
            recommendAdapter.setList(
                (result as? ResourceState.Success)?.data?.filter {
                    !it.displayText.isNullOrEmpty()
                }.orEmpty(),
            )
        }
        // The fetch result is posted into hotWords, which the observer above renders.
        viewModel.request({ searchHotDramaCoroutine() }, viewModel.hotWords)

        CoroutineScopes.scopeOf(this@WaquV2SearchActivity).launch {
            loadDiscovery()
        }
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    /**
     * Also sets bottomIcon from whether any history exists, until the next scroll event recomputes
     * it.
     */
    fun updateVisibility() {
        val results = SearchHistoryStore.historyKeywords.orEmpty()
        resultAdapter.setList(results.take(if (isWideScreen) 16 else 8))

        binding.filterLayout.isVisible = results.isNotEmpty()
        binding.bottomIcon.isVisible = results.size > 0
    }

    fun openResult(value: String) {
        // Blank input is ignored, but other input is neither trimmed nor deduplicated
        // case-insensitively, so " a " is saved as typed.
        val keyword = value.takeIf { it.isNotBlank() }
        if (keyword != null) {
            saveSearchHistory(keyword)
            startActivity(
                Intent(
                    this,
                    WaquV2SearchResultActivity::class.java,
                ).putExtra("keyword", keyword),
            )
        }
    }

    fun openSuggestion(info: SeekSearchInfoBean) {
        KeyboardUtils.hideSoftInput(this@WaquV2SearchActivity)
        // The key carries the businessId, so each suggestion gets its own entry at the gate.
        authGate.runWhenLoggedIn(
            activity = this@WaquV2SearchActivity,
            key = "search:suggestion:${info.businessId}",
            action = {
                app.ui.detail.ResourceButtonHandler
                    .openItemDetail(this@WaquV2SearchActivity, info)
            },
        )
    }

    companion object DEFAULT_FLAG {
        /**
         * Moves the keyword to the front without duplicates and keeps 20 at most: saving "a" into
         * [b, a, c] gives [a, b, c], and with 20 stored a new keyword drops the oldest.
         */
        fun saveSearchHistory(keyword: String) {
            val list = SearchHistoryStore.historyKeywords.orEmpty().toMutableList()
            list.remove(keyword)
            list.add(0, keyword)
            SearchHistoryStore.historyKeywords = list.take(20)
        }
    }
}
