/*
 * Click handler for one category label: it clears selection on every tabLayout child, selects the
 * clicked label, stores its index on the fragment, and asks the list fragment of the current page
 * to load the item's classId.
 */
package com.fenlator.mvc.category

import android.view.View
import android.widget.TextView
import app.category.CategoryData

class TabClickListener(
    private val owner: CategoryChildFragment,
    private val label: TextView,
    private val index: Int,
    private val item: CategoryData
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = owner
        val name = label
        val value = index
        val size = item
        val values = fragment.binding.tabLayout.childCount
        for (i in 0 until values) {
            // The cast throws if any tabLayout child is not a TextView.
            val view: TextView = fragment.binding.tabLayout.getChildAt(i) as TextView
            view.isSelected = false
        }
        name.isSelected = true
        fragment.selectedChildIndex = value
        val position = fragment.binding.viewPager.currentItem
        val file = when (position) {
            0 -> fragment.dramaFragment
            1 -> fragment.bookFragment
            2 -> fragment.comicFragment
            else -> fragment.dramaFragment
        }
        file.selectCategory(size.classId)
    }
}
