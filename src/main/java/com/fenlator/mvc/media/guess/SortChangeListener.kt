/*
 * Passes a sort change from the SortBar to GuessFragment, storing the new sort and refreshing it.
 */
package com.fenlator.mvc.media.guess

import com.fenlator.widget.view.SortBar

class SortChangeListener(private val fragment: GuessFragment) : SortBar.SortChangeCallback {
    override fun onSortChanged(sortType: SortBar.SortType) {
        fragment.sortType = sortType
        fragment.refresh()
    }
}
