/*
 * Binds each CategoryOption to a chip layout, showing its label, picking the chip background from
 * its selection state, and passing taps to the supplied callback.
 */
package com.fenlator.mvc.category.v2

import com.fenlator.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import adapter.BaseItemAdapter

class CategoryOptionBinder(

    val onOptionClick: (CategoryOption) -> Unit

) : BaseItemAdapter<CategoryOption, BaseViewHolder>(R.layout.item_category_chip) {

    override fun convert(holder: BaseViewHolder, item: CategoryOption) {

        holder.setText(R.id.tvCategory, item.label)

        holder.setBackgroundResource(
            R.id.tvCategory,
            if (item.selected) {
                R.drawable.drawable_corners_6dp_white
            } else {
                R.drawable.drawable_corners_6dp_white_ed
            }
        )

        // The listener captures the item bound here, so each rebind replaces it with the current
        // option.
        holder.itemView.setOnClickListener { onOptionClick(item) }
    }
}
