/*
 * Binds SuggestionItem rows showing the keyword and passes that keyword, empty if null, to the
 * optional click callback on tap.
 */
package com.fenlator.mvc.search.waqu

import adapter.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import search.SuggestionItem

internal class SuggestionAdapter(
    val clickListener: ((String) -> Unit)?,
) : BaseItemAdapter<Any, BaseViewHolder>(R.layout.item_keyword_container) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a SuggestionItem throws here.
        val model = item as SuggestionItem
        val keyword = model.keyword.orEmpty()
        holder.setText(R.id.hint_txt, keyword)
        holder.itemView.setOnClickListener {
            clickListener?.invoke(keyword)
        }
    }
}
