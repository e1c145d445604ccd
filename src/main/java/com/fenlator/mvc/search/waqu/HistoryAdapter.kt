/*
 * Binds plain keyword strings into rows and hands the tapped row's keyword to the optional click
 * callback; with no callback, taps do nothing.
 */
package com.fenlator.mvc.search.waqu

import adapter.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R

internal class HistoryAdapter(
    val clickListener: ((String) -> Unit)?,
) : BaseItemAdapter<Any, BaseViewHolder>(R.layout.item_txt_container) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Strings; any other item type throws ClassCastException here.
        val keyword = item as String
        holder.setText(R.id.item_keyword, keyword)
        holder.itemView.setOnClickListener {
            clickListener?.invoke(keyword)
        }
    }

    /** A tapped keyword goes to [clickListener]; nothing happens without one. */
    val onKeywordClick: (String) -> Unit
        get() = { keyword -> clickListener?.invoke(keyword) }
}
