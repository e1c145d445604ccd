/*
 * Handles a tap on one filter tag by making it the group's only selected child, storing its id in
 * selectedChildId, restyling the row's existing tags in place rather than rebinding, then passing
 * the group, filter and bound position to the adapter's callback.
 */
package app.filter

import android.view.View
import androidx.core.content.ContextCompat
import app.category.FilterItem
import app.category.FilterRow
import com.fenlator.R
import com.fenlator.databinding.ItemFilterRowBinding

class FilterRowClickListener(
    val group: FilterRow,
    val filter: FilterItem,
    val adapter: FilterRowAdapter,
    val binding: ItemFilterRowBinding,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val g = group
        val f = filter
        val a = adapter
        val b = binding
        // Every child is cleared before the tapped one is set, so selection is single-choice;
        // tapping the already selected tag keeps it selected and still calls back.
        g.children.forEach {
            it.isSelected = false
        }
        f.isSelected = true
        g.selectedChildId = f.id
        val row = b.filtersContainer
        val items = g.children
        for (i in 0 until row.childCount) {
            val child = row.getChildAt(i) as? android.widget.TextView ?: continue
            val item = items.getOrNull(i) ?: continue
            child.isSelected = item.isSelected
            if (item.isSelected) {
                child.setTextColor(ContextCompat.getColor(row.context, R.color.text_on_primary))
                child.background = ContextCompat.getDrawable(row.context, R.drawable.bg_filter_tag_selected)
            } else {
                child.setTextColor(ContextCompat.getColor(row.context, R.color.text_hint))
                child.background = ContextCompat.getDrawable(row.context, R.drawable.bg_filter_tag)
            }
        }
        a.callback.invoke(g, f, position)
    }
}
