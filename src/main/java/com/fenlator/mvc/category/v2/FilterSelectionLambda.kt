/*
 * Handles a chip tap in one filter section. It stores the chosen id as the view model's filter for
 * that section and marks only that option selected in the section's filter row. It then asks the
 * view model to reload, so the reload sees the new filter values.
 */
package com.fenlator.mvc.category.v2

import kotlinx.coroutines.flow.update

class FilterSelectionLambda(

    private val fragment: WaquV2CategoryFragment,

    private val kind: CategorySection

) : (CategoryOption) -> Unit {

    override fun invoke(option: CategoryOption) {

        val viewModel = fragment.getViewModel()

        // A negative id clears the filter for this section.
        when (kind) {
            CategorySection.CATEGORY -> viewModel.categoryId = option.id.takeIf { it >= 0 }
            // Rank filters keep the id as an Int, and latest filters keep its decimal text, so id
            // 3 becomes "3".
            CategorySection.RANK -> viewModel.rankType = option.id.takeIf { it >= 0 }?.toInt()
            CategorySection.LATEST -> viewModel.latestType = option.id.takeIf { it >= 0 }?.toString()
            else -> {}
        }

        viewModel.state.update { state ->

            state.copy(
                filters = state.filters.map { filter ->
                    if (filter.kind == kind) {
                        filter.copy(options = filter.options.map {
                            it.copy(selected = it.id == option.id)
                        })
                    } else {
                        filter
                    }
                }
            )
        }

        viewModel.reload()
    }
}
