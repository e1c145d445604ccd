package listener

import android.view.View
import android.widget.TextView
import com.fenlator.mvc.category.CategoryChildFragment

/**
 * The "all" chip of a category page: it alone is selected, and the list of the visible page drops
 * its category.
 */
class AllTabClickListener(
    private val owner: CategoryChildFragment,
    private val chip: TextView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val labels = owner.binding.tabLayout
        for (i in 0 until labels.childCount) labels.getChildAt(i).isSelected = false
        chip.isSelected = true
        owner.selectedChildIndex = CategoryChildFragment.DEFAULT_INDEX
        val fragment = when (owner.binding.viewPager.currentItem) {
            1 -> owner.bookFragment
            2 -> owner.comicFragment
            else -> owner.dramaFragment
        }
        fragment.clearCategory()
    }
}
