/*
 * Member home screen with a search box and a search menu item in the title bar, over tag lists in
 * the body. initView wires the box's text watcher, clear-button touch listener and menu click
 * handler. onViewReady collects the shared view model's history and hot-word flows into tag
 * adapters. updateClearIcon sets the box's icons and is also called by ClearButtonTouchListener.
 */
package com.fenlator.mvc.member.home

import android.view.View
import androidx.fragment.app.activityViewModels
import com.fenlator.R
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.databinding.FragmentMemberBinding
import com.fenlator.databinding.TitleSearchBinding
import com.fenlator.mvc.account.login.waqu.LoginTextWatcher
import com.fenlator.mvc.member.home.viewmodel.MemberViewModel
import androidx.core.content.ContextCompat
import top.lanrolia.common.ext.viewBindings
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 我的
 */
class MemberHomeFragment : Hilt_MemberHomeFragment() {

    init {
        MemberHomeFragment::class.simpleName
    }

    private val binding by viewBindings<FragmentMemberBinding>()

    /**
     * Binds on first use; the !! throws if there is no title layout or it has no content view.
     */
    private val titleSearchBinding by lazy { TitleSearchBinding.bind(getTitleLayout()!!.contentView!!) }
    /**
     * Shared with the host activity and its other fragments.
     */
    val viewModel by activityViewModels<MemberViewModel>()

    /**
     * Lazy, so the text menu item is added only once, on first access.
     */
    private val searchButton by lazy {
        getTitleLayout()!!.addTextMenu(getString(R.string.search))
    }

    /**
     * While loadingState is true, back sets loading to false and is consumed.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.loadingState.value == true) {
            viewModel.loading.value = false
            true
        } else {
            false
        }
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        configWindowInsets {
            applyDefaults()
            setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.pink_light))
        }

        updateClearIcon(false)

        titleSearchBinding.etSearch.addTextChangedListener(LoginTextWatcher(this, 1))

        titleSearchBinding.etSearch.setOnTouchListener(ClearButtonTouchListener(this))

        searchButton.setOnClickListener(DispatchingClickListener(18, this))
    }

    /**
     * The start search icon is always set; the end clear icon is set only when show is true, and
     * the touch listener relies on that end slot.
     */
    fun updateClearIcon(show: Boolean) {
        val clearIcon = if (show) {
            ContextCompat.getDrawable(requireContext(), R.drawable.svg_search_clear)
        } else {
            null
        }
        // region 设置搜索输入框的左右图标
        titleSearchBinding.etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.drawable.svg_search),
            null,
            clearIcon,
            null
        )
        // endregion
    }

    /** The title bar's search box. */
    val titleBinding: TitleSearchBinding get() = titleSearchBinding

    /** The body lists the view model's search history and hot words as tags. */
    override fun onViewReady() {
        super.onViewReady()
        // Collection stops with the view lifecycle; each emission replaces the whole adapter.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.history.collectLatest { binding.memberHistory.adapter = tags(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Hot words with a null keyword are dropped.
            viewModel.hotWords.collectLatest { words -> binding.memberHot.adapter = tags(words.mapNotNull { it.keyword }) }
        }
    }

    private fun tags(words: List<String>) = object : TagAdapter<String>(words) {
        override fun getView(parent: FlowLayout, position: Int, word: String): View =
            (layoutInflater.inflate(R.layout.item_search_keyword, parent, false) as TextView).apply {
                text = word
                // 10 dp around the word, as the search page's tags have.
                val space = (10 * resources.displayMetrics.density + 0.5f).toInt()
                setPadding(space, space, space, space)
            }
    }
}
