/*
 * Passes a sort chosen on the SortBar to FilterFragment, storing the new type and reloading the
 * list.
 */
package com.fenlator.mvc.category.filter

import com.fenlator.widget.view.SortBar
import com.fenlator.widget.view.SortBar.SortType

class SortChangeListener(private val filter: FilterFragment) : SortBar.SortChangeCallback {
    override fun onSortChanged(sortType: SortType) {
        filter.sortType = sortType
        filter.refresh()
    }
}
