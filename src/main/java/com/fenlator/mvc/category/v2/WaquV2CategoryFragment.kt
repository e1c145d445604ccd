/*
 * Shows a category browser with business-type tabs, a four-column grid of category tags, three
 * horizontal filter rows and a three-column media grid with a header. onViewCreated wires the
 * adapters and listeners. It collects uiState into render while the view is at least STARTED, and
 * starts loadTabs when no tabs exist and no load job is active. Picks made in the tags and filters
 * are written to the view model, whose next state render pushes back into the adapters. render
 * raises rendering so that its own tab rebuilding and selection are ignored by
 * CategoryTabListener.
 */
package com.fenlator.mvc.category.v2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import app.media2.MediaBean
import com.fenlator.databinding.FragmentWaquV2CategoryBinding
import com.fenlator.mvc.account.auth.AuthGate
import decoration.GridSpacingItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.auth.SpacingItemDecoration
import app.dispatch2.SwitchCallback

class WaquV2CategoryFragment : BaseFragment2() {

    @Inject
    lateinit var authGate: AuthGate

    private var binding: FragmentWaquV2CategoryBinding? = null
    /**
     * Held as the Lazy from viewModels rather than delegated, so getViewModel reads its value and
     * the view model is created on first access.
     */
    val viewModel = viewModels<WaquV2CategoryViewModel>()

    // Suppresses tab selection callbacks while render() rebuilds the tabs.
    var rendering = false

    private val tagAdapter = CategoryOptionBinder { option ->
        val vm = getViewModel()
        // A negative option id means no category filter, so categoryId becomes null. Only the item
        // with the picked id is marked selected before media reloads.
        val categoryId = if (option.id < 0) null else option.id
        // Picking the current category again does nothing while media is shown. For example,
        // picking id 7 when categoryId is 7 and media is non-empty is ignored, but it retries when
        // the media list is empty.
        if (categoryId != vm.categoryId || vm.state.value.media.isEmpty()) {
            vm.categoryId = categoryId
            vm.state.update {
                it.copy(
                    categories = it.categories.map { item ->
                        item.copy(selected = item.id == option.id)
                    }
                )
            }
            vm.reloadMedia()
        }
    }

    private val statusAdapter = CategoryOptionBinder { option ->
        getViewModel().setFilter(CategorySection.STATUS, option)
    }

    private val permissionAdapter = CategoryOptionBinder { option ->
        getViewModel().setFilter(CategorySection.PERMISSION, option)
    }

    private val orderAdapter = CategoryOptionBinder { option ->
        getViewModel().setFilter(CategorySection.ORDER, option)
    }

    private val mediaAdapter = MediaItemBinder(::openMedia)

    // The header belongs to the adapter, which outlives the view, so it is added only once.
    private var headerAdded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored so render and onDestroyView can reach the views; it is null between onDestroyView
        // and the next onViewCreated.
        val b = FragmentWaquV2CategoryBinding.bind(view).also { binding = it }

        b.classedTab.addOnTabSelectedListener(CategoryTabListener(this))
        with(b.classedTag) {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = tagAdapter
            addItemDecoration(GridSpacingItemDecoration(4, 12, false))
        }
        b.classedUnit.itemStatus.setupFilterList(statusAdapter)
        b.classedUnit.itemFees.setupFilterList(permissionAdapter)
        b.classedUnit.itemSort.setupFilterList(orderAdapter)
        with(b.classedList) {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = mediaAdapter
            if (!headerAdded) {
                mediaAdapter.addHeaderView(layoutInflater.inflate(R.layout.notice_footer2, this, false))
                headerAdded = true
            }
            addItemDecoration(GridSpacingItemDecoration(3, 10, false))
        }

        b.classedRefresh.setOnRefreshListener {
            getViewModel().reloadMedia()
        }
        b.classedUp.setOnClickListener(ClickDispatcher2(14, b))
        b.classedScroll.setOnScrollChangeListener(
            ScrollChangeListener(b, this, 0))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state on return, so render only runs while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().uiState.collect(::render)
            }
        }
        val vm = getViewModel()
        // Tabs load only when none exist yet, and a still-active loadJob is reused rather than
        // duplicated, for example when the view is recreated while the view model survives.
        if (vm.state.value.tabs.isEmpty()) {
            val job = vm.loadJob
            if (job == null || !job.isActive) {
                vm.loadJob = vm.viewModelScope.launch { vm.loadTabs() }
            }
        }
    }

    override fun onDestroyView() {
        binding?.apply {
            // The adapters are fragment fields that outlive the view, so they are detached from
            // the destroyed RecyclerViews here.
            classedTag.adapter = null
            classedUnit.itemStatus.adapter = null
            classedUnit.itemFees.adapter = null
            classedUnit.itemSort.adapter = null
            classedList.adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    fun getViewModel(): WaquV2CategoryViewModel = viewModel.value

    private fun render(state: CategoryUiState) {
        // Does nothing when there is no view.
        val b = binding ?: return
        rendering = true
        try {
            val tabs = state.tabs
            // Rebuilds when the tab count or the ordered tags differ from the business types. For
            // example, tags [1, 2] against types [1, 3] rebuild, while equal types only refresh
            // labels on the existing tabs. addTab with false does not select.
            val needRebuild = b.classedTab.tabCount != tabs.size ||
                (0 until b.classedTab.tabCount).map { b.classedTab.getTabAt(it)?.tag } != tabs.map { it.businessType }
            if (needRebuild) {
                b.classedTab.removeAllTabs()
                tabs.forEach { item ->
                    b.classedTab.addTab(b.classedTab.newTab().setText(item.label).setTag(item.businessType), false)
                }
            } else tabs.forEachIndexed { index, item ->
                b.classedTab.getTabAt(index)?.text = item.label
            }
            // Selects the first tab marked selected if it is not already selected; because
            // rendering is true, the listener ignores this select.
            tabs.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let {
                b.classedTab.getTabAt(it)?.takeUnless { tab -> tab.isSelected }?.select()
            }
        } finally {
            // Reset in finally so that an exception in the tab calls cannot leave every later tab
            // pick ignored.
            rendering = false
        }

        b.classedRefresh.isRefreshing = state.refreshing
        tagAdapter.setList(
            state.categories.map { option ->
                if (option.id == -1L && option.label.isBlank()) {
                    option.copy(label = getString(R.string.notone))
                } else option
            }
        )
        // A filter section absent from state gives an empty list, which clears that row.
        statusAdapter.setList(state.filters.firstOrNull { it.kind == CategorySection.STATUS }?.options ?: emptyList())
        permissionAdapter.setList(state.filters.firstOrNull { it.kind == CategorySection.PERMISSION }?.options ?: emptyList())
        orderAdapter.setList(state.filters.firstOrNull { it.kind == CategorySection.ORDER }?.options ?: emptyList())
        mediaAdapter.setList(state.media)
    }

    private fun openMedia(media: MediaBean) {
        // Opening goes through authGate.runWhenLoggedIn, keyed by the media businessId joined with
        // the "category:media:" prefix.
        authGate.runWhenLoggedIn(
            requireActivity(),
            SwitchCallback.concatLong(media.businessId, "category:media:"),
            OpenMediaLambda(this, media)
        )
    }

    private fun androidx.recyclerview.widget.RecyclerView.setupFilterList(adapter: CategoryOptionBinder) {
        // Every filter row is a horizontal, non-reversed list with 12 spacing between items.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        this.adapter = adapter
        addItemDecoration(SpacingItemDecoration(requireContext(), 0, 12, false))
    }
}
