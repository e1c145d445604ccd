/*
 * Binds SeekSearchInfoBean rows with a type badge and the business name, highlights the current
 * keyword in the name, and passes the tapped bean to the optional callback.
 */
package com.fenlator.mvc.search.waqu

import adapter.BaseItemAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import androidx.core.content.ContextCompat
import app.text.TextStyler
import menu.SeekSearchInfoBean

internal class SortTypeAdapter(
    val clickListener: ((SeekSearchInfoBean) -> Unit)?,
) : BaseItemAdapter<Any, BaseViewHolder>(R.layout.item_search_sugg_label) {

    /**
     * Set this before setList; rows already bound keep the old highlight until they are rebound.
     */
    var keyword: String = ""

    override fun convert(holder: BaseViewHolder, item: Any) {
        val model = item as SeekSearchInfoBean
        // A null type counts as 1. Type 3 maps to comic and 2 to short novel. Any other value, 1
        // included, gets the book text and colour.
        val type = model.businessType ?: 1
        val badge = holder.getView<TextView>(R.id.tv_type)
        badge.text = badge.context.getString(
            when (type) {
                3 -> R.string.comic
                2 -> R.string.short_novel
                else -> R.string.book_novel
            }
        )
        badge.setTextColor(
            ContextCompat.getColor(
                badge.context,
                when (type) {
                    3 -> R.color.color_0047D7
                    2 -> R.color.color_b92228
                    else -> R.color.color_type_book
                }
            )
        )
        val label = holder.getView<TextView>(R.id.tv_word)
        label.text = model.businessName.orEmpty()
        TextStyler.highlight(label, keyword, ContextCompat.getColor(label.context, R.color.color_highlight))
        holder.itemView.setOnClickListener {
            clickListener?.invoke(model)
        }
    }
}
