/*
 * Draws one filter group row: the group label, then one tag TextView per child filter, coloured by
 * selection state, each with a FilterRowClickListener holding the group, filter, this adapter, the
 * binding and the bound position, so a tap can restyle the row and reach callback.
 */
package app.filter

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import binder.ItemBinder
import app.category.FilterRow
import com.fenlator.R
import com.fenlator.databinding.ItemFilterRowBinding
import com.fenlator.mvc.category.FilterSelectHandler

class FilterRowAdapter(
    val callback: FilterSelectHandler,
) : ItemBinder() {

    override fun bind(viewBinding: ViewBinding, data: Any, position: Int) {
        val b = viewBinding as ItemFilterRowBinding
        val group = data as FilterRow
        b.groupName.text = "${group.parentName}："
        val container = b.filtersContainer
        // A binding bound again still holds tags from its earlier bind, so they are cleared first;
        // otherwise each bind would append another set.
        container.removeAllViews()
        // Tags are added in children order, which the click listener relies on to pair view i with
        // child i.
        group.children.forEachIndexed { index, filter ->
            val tv = (LayoutInflater.from(b.root.context)
                .inflate(R.layout.item_filter_tag, container, false) as android.widget.TextView)
            tv.text = filter.name
            tv.isSelected = filter.isSelected
            if (filter.isSelected) {
                tv.setTextColor(ContextCompat.getColor(b.root.context, R.color.text_on_primary))
                tv.background = ContextCompat.getDrawable(b.root.context, R.drawable.bg_filter_tag_selected)
            } else {
                tv.setTextColor(ContextCompat.getColor(b.root.context, R.color.text_hint))
                tv.background = ContextCompat.getDrawable(b.root.context, R.drawable.bg_filter_tag)
            }
            tv.setOnClickListener(FilterRowClickListener(group, filter, this, b, position))
            container.addView(tv)
        }
    }
}
