/*
 * Builds the category screen's state by fetching the home navigation and the filter tree at the
 * same time, then turning them into tabs and filter rows. Navigation rows become tabs. Filter
 * nodes are matched to a CategorySection by their trimmed, lowercased name. Each row's preselected
 * option comes from parentId, rankType or keyword. If any tab exists, the first one is selected
 * and loadInitial receives its business type; otherwise loading stops with a message.
 */
package com.fenlator.mvc.category.v2

import config.SiteConfig
import com.fenlator.mvc.category.CategoryApi
import com.fenlator.mvc.discover.DiscoverApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun WaquV2CategoryViewModel.ensureLoadedCoroutine() {
    // Sets the loading flag and clears any earlier message before the network calls start.
    state.update { it.copy(isLoading = true, message = null) }

    val (navResult, categoryResult) = run {
        suspend fun navCall() = runCatching {
            DiscoverApi.get().getHomeNav(
                mapOf(
                    "siteId" to SiteConfig.siteId,
                    "clientType" to "android",
                    "version" to "3.1.92",
                )
            )
        }

        suspend fun categoryCall() = runCatching {
            CategoryApi.CategoryApiHolder.get().listAllFilters()
        }

        // Both calls run in parallel here. Each is wrapped in runCatching, so a failure in one
        // becomes a failed Result and the other call still completes.
        coroutineScope {
            val navDeferred = async { navCall() }
            val categoryDeferred = async { categoryCall() }
            navDeferred.await() to categoryDeferred.await()
        }
    }

    val tabs: List<CategoryTab> =
        navResult.getOrNull()
            ?.takeIf { it.code == 200 }
            ?.rows
            .orEmpty()
            .mapNotNull { nav ->
                val businessType = nav.businessType ?: return@mapNotNull null
                // Only business types 1 to 3 become tabs, and distinctBy below keeps the first row
                // for each type.
                if (businessType !in 1..3) return@mapNotNull null
                CategoryTab(
                    businessType = businessType,
                    name = nav.label,
                    isSelected = false,
                )
            }
            .distinctBy { it.businessType }

    // A later node with the same section replaces an earlier one.
    val nodesBySection =
        categoryResult.getOrNull()
            ?.takeIf { it.code == 200 }
            ?.data
            .orEmpty()
            .mapNotNull { node ->
                val section = when (node.categoryName?.trim()?.lowercase()) {
                    "排序", "order", "sort" -> CategorySection.ORDER
                    "状态", "狀態", "status" -> CategorySection.STATUS
                    "費用", "费用", "資費", "资费", "fee", "fees", "permission" -> CategorySection.PERMISSION
                    else -> null
                } ?: return@mapNotNull null
                section to node
            }
            .toMap()

    // Rows follow the declaration order of the sections.
    val filterRows: List<WaquV2FilterRow> =
        CategorySection.entries.mapNotNull { section ->
            val node = nodesBySection[section] ?: return@mapNotNull null

            // A missing value, or a keyword that is not a number, falls back to -1. That selects
            // the leading option, which carries the node's own name; for example, a null rankType
            // gives -1.
            val selectedId = when (section) {
                CategorySection.ORDER -> parentId
                CategorySection.STATUS -> rankType?.toLong()
                CategorySection.PERMISSION -> keyword?.toLongOrNull()
                else -> null
            } ?: -1L

            val options = buildList {
                add(
                    CategoryOption(
                        id = -1L,
                        name = node.categoryName.orEmpty(),
                        isSelected = selectedId == -1L,
                    )
                )
                addAll(
                    (node.children.orEmpty()).mapNotNull { child ->
                        val id = child.categoryId?.toLong() ?: return@mapNotNull null
                        // Children without a categoryId are dropped. If selectedId matches no
                        // child id and is not -1, no option in the row is selected.
                        CategoryOption(
                            id = id,
                            name = child.categoryName.orEmpty(),
                            isSelected = id == selectedId,
                        )
                    }
                )
            }

            WaquV2FilterRow(section = section, options = options)
        }

    state.update { current ->
        val selectedTab = tabs.firstOrNull()
        current.copy(
            businessType = selectedTab?.businessType ?: current.businessType,
            tabs = tabs.mapIndexed { index, tab -> tab.copy(isSelected = index == 0) },
            filterRows = filterRows,
            isLoading = selectedTab != null,
            message = if (selectedTab == null) {
                // A navigation failure shows its exception message. A non-200 or empty response,
                // or an exception without a message, uses the fixed text. A failed filter call
                // alone produces no message.
                navResult.exceptionOrNull()?.message ?: "v3 category navigation is empty"
            } else {
                null
            },
        )
    }

    // With no tabs the function returns here, leaving isLoading false as set above.
    loadInitial(tabs.firstOrNull()?.businessType ?: return)
}
