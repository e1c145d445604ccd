/*
 * Saves the chosen sort type on the fragment, then reloads comments with loadComments(true).
 */
package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.widget.view.SortBar

class SortTypeChangeListener(private val fragment: CustomerServiceAiFeedback) : SortBar.SortChangeCallback {
    override fun onSortChanged(sortType: SortBar.SortType) {
        fragment.sortType = sortType
        fragment.loadComments(true)
    }
}
