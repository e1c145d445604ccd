/*
 * Passes a new sort choice from the sort bar to the subject fragment and reloads its list.
 */
package com.fenlator.mvc.drama.subject

import com.fenlator.widget.view.SortBar

class SortChangeListener(private val fragment: SubjectFragment) : SortBar.SortChangeCallback {
    override fun onSortChanged(sortType: SortBar.SortType) {
        fragment.sortType = sortType
        fragment.refresh()
    }
}
