/*
 * Handles a click on a label, with kind choosing the behaviour. Kind 0 marks the clicked TextView
 * as the only selected child of the fragment's tab layout, records index, and asks the list
 * fragment shown on the current ViewPager page to load the item's classId. Any other kind selects
 * only the child at index in a ViewGroup, restyles each TextView child through a
 * BaseCategoryFragment, then passes index to an optional callback.
 */
package com.fenlator.mvc.category

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.category.CategoryData

class FilterClickListener(
    private val owner: Any,
    private val target: Any,
    private val index: Int,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = owner as CategoryChildFragment
                val card = target as TextView
                val canvas = item as CategoryData
                val bitmap = fragment.binding.tabLayout.childCount
                for (i in 0 until bitmap) {
                    val c: TextView = fragment.binding.tabLayout.getChildAt(i) as TextView
                    c.isSelected = false
                }
                card.setSelected(true)
                fragment.selectedChildIndex = index
                val image: Int = fragment.binding.viewPager.getCurrentItem()
                // Pages 0 to 2 map to drama, book and comic; any other page falls back to drama.
                val color = when (image) {
                    0 -> fragment.dramaFragment
                    1 -> fragment.bookFragment
                    2 -> fragment.comicFragment
                    else -> fragment.dramaFragment
                }
                color.selectCategory(canvas.classId)
            }

            else -> {
                val group = owner as ViewGroup
                val card = item as BaseCategoryFragment
                for (i in 0 until group.childCount) {
                    group.getChildAt(i).setSelected(i == index)
                    (group.getChildAt(i) as? TextView)?.let { card.updateLabelStyle(it) }
                }
                val callback = target as ((Int) -> Unit)?
                callback?.invoke(index)
            }
        }
    }
}
