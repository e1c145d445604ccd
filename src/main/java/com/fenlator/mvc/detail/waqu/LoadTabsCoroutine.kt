/*
 * Fetches the titles linked to one business and shows them as tabs, with the matching title
 * preselected. Selecting a different tab routes to that title's player.
 */
package com.fenlator.mvc.detail.waqu

import android.view.View
import base.ComponentActivityBase
import app.media2.ChapterLinkV3Bean
import com.google.android.material.tabs.TabLayout
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.utils.routeToPlayer

/**
 * 加载章节 Tab（按 businessId+businessType 拉取）
 */
internal suspend fun loadTabs(
    activity: ComponentActivityBase,
    tabLayout: TabLayout,
    businessId: Long,
    businessType: Int,
) {
    // Any exception from the call yields null, and a null response or a non-200 code counts as an
    // empty list, which hides the tab bar.
    val response = kotlin.runCatching {
        DramaApi.api.getChapterLinks(businessId, businessType)
    }.getOrNull()
    // The call suspends, so the activity may have finished in the meantime, and no view is touched
    // in that case.
    if (activity.isFinishing || activity.isDestroyed) return
    val list = if (response?.code == 200) response.data.orEmpty() else emptyList()
    // Old listeners are removed first, so clearing the old tabs cannot trigger navigation.
    tabLayout.clearOnTabSelectedListeners()
    tabLayout.removeAllTabs()
    tabLayout.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    if (list.isEmpty()) return
    // Takes the first item flagged current or matching businessId. For A (id 5) and B (id 7,
    // current) with businessId 5, this gives 0 because A comes first.
    val defaultIndex = list.indexOfFirst { item ->
        item.current || item.businessId == businessId
    }
    // Every tab is added before the listener is attached, so selecting the default tab opens
    // nothing.
    list.forEachIndexed { i, item ->
        val tab = tabLayout.newTab()
        tab.setText(item.businessName.orEmpty())
        tab.tag = item
        tabLayout.addTab(tab, i == defaultIndex)
    }
    // Selecting another linked title opens it.
    tabLayout.addOnTabSelectedListener(ChapterTabListener(businessId, { routeToPlayer(activity, it.businessType, it.businessId) }, activity))
}
