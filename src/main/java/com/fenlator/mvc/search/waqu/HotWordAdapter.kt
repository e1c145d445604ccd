/*
 * Binds KeywordData items into hot-word rows with the keyword text and a badge chosen from
 * tagType, and passes the keyword to the optional click callback on tap.
 */
package com.fenlator.mvc.search.waqu

import adapter.BaseItemAdapter
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import androidx.core.content.ContextCompat
import app.keyword.KeywordData

internal class HotWordAdapter(
    val clickListener: ((String) -> Unit)?,
) : BaseItemAdapter<Any, BaseViewHolder>(R.layout.item_hot_word_container) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val model = item as KeywordData
        // A null keyword is shown and passed on as an empty string.
        val keyword = model.keyword.orEmpty()
        holder.setText(R.id.item_txt, keyword)
        val labelView = holder.getView<TextView>(R.id.item_label)
        // tagType 1 shows the hot badge and 2 the new badge; any other value, null included, hides
        // the label.
        when (model.tagType) {
            1 -> {
                labelView.text = labelView.context.getString(R.string.ranking_hot_camp)
                labelView.setBackgroundColor(ContextCompat.getColor(labelView.context, R.color.color_EC5C48))
                labelView.visibility = View.VISIBLE
            }

            2 -> {
                labelView.text = labelView.context.getString(R.string.ranking_new_camp)
                labelView.setBackgroundColor(ContextCompat.getColor(labelView.context, R.color.color_FF6F02))
                labelView.visibility = View.VISIBLE
            }

            else -> {
                // Every branch sets visibility, so a recycled row can't keep the previous item's
                // badge.
                labelView.visibility = View.GONE
            }
        }
        holder.itemView.setOnClickListener {
            clickListener?.invoke(keyword)
        }
    }
}
