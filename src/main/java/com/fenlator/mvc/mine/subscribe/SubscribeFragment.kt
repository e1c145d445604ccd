/*
 * Shows the first page of subscriptions under a row of tabs. Each tab selection sets the business
 * type filter and reloads, and every onResume reloads as well. load cancels any running request
 * before starting a new one, so only the newest answer reaches the adapter. A tap routes to the
 * player with the item's business type, id and last read chapter.
 */
package com.fenlator.mvc.mine.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.utils.routeToPlayer
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Subscriptions (L5): the subscribed dramas, novels and comics, filtered by the tab's business
 * type (tab 0 shows all); a row opens its player at the last read chapter.
 */
class SubscribeFragment : Fragment() {

    private val adapter = SubscribeAdapter { item ->
        routeToPlayer(requireContext(), item.businessType, item.businessId, item.lastReadChapterId)
    }
    /**
     * null means no filter; Retrofit leaves a null query parameter out of the request.
     */
    private var businessType: Int? = null
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subscribe, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.subscribe_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SubscribeFragment.adapter
        }
        val tabs = view.findViewById<TabLayout>(R.id.subscribe_tabs)
        // Tab titles come from a string array, one tab per entry, in order.
        for (title in resources.getStringArray(R.array.subscribe_tabs)) tabs.addTab(tabs.newTab().setText(title))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 gives null, and any other position is sent as the business type, so
                // tab 2 gives 2.
                businessType = tab.position.takeIf { it > 0 }
                updateTabs(tabs)
                load()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Applies the selected state once at setup, when the first added tab is selected and the
        // listener has not fired.
        updateTabs(tabs)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // Cancelling first stops an earlier, slower answer from overwriting the rows of the tab
        // just chosen.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val res = runCatching { SubscribeRepository.get().getSubscribeList(businessType, 1, PAGE_SIZE) }.getOrNull()
            // runCatching also catches cancellation, so this check is what drops a result after
            // the job was cancelled.
            ensureActive()
            // Failure clears the list rather than keeping the previous tab's rows.
            adapter.setItems(if (res != null && res.isSuccess()) res.data?.rows ?: emptyList() else emptyList())
        }
    }

    companion object {
        /**
         * Only page 1 is requested, so at most 30 rows show.
         */
        const val PAGE_SIZE = 30

        /** Marks the selected tab's view as selected and the others not. */
        @JvmStatic
        fun updateTabs(tabs: TabLayout) {
            for (i in 0 until tabs.tabCount) {
                tabs.getTabAt(i)?.view?.isSelected = i == tabs.selectedTabPosition
            }
        }
    }
}
