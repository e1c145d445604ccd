/*
 * Binds one search suggestion row per item. Each item is cast to a SeekSearchInfoBean, and its
 * rounded cover, a type label whose text and color follow businessType, and its name are filled
 * in, with the name highlighted against keyword. Taps on the row root, the type label and the name
 * are reported as child clicks.
 */
package com.fenlator.mvc.search

import adapter.BaseItemAdapter
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.utils.RoundedCornersConfig
import menu.SeekSearchInfoBean
import app.text.TextStyler
import top.lanrolia.common.ext.loadRoundedImage
import com.blankj.utilcode.util.SizeUtils

class SearchCategoryAdapter : BaseItemAdapter<Any, BaseViewHolder>(R.layout.search_category_item) {
    /**
     * Read only inside convert, so a new value shows on rows bound after it is set, not on rows
     * already on screen.
     */
    var keyword: String = ""

    init {
        addChildClickViewIds(R.id.cl_category_root, R.id.tv_category_type, R.id.tv_category_name)
    }

    /**
     * Assumes every item is a SeekSearchInfoBean; any other item fails the cast.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as SeekSearchInfoBean
        holder.getView<ImageView>(R.id.iv_category_cover).loadRoundedImage(bean.coverImgUrl,
            RoundedCornersConfig(SizeUtils.dp2px(6.0f))
        )
        val typeText = holder.getView<TextView>(R.id.tv_category_type)
        typeText.text = typeText.context.getString(
            when (bean.businessType) {
                2 -> R.string.search_type_variety
                3 -> R.string.search_type_anime
                else -> R.string.search_type_short_drama
            }
        )
        typeText.setTextColor(
            Color.parseColor(
                when (bean.businessType) {
                    2 -> "#FFF3E3BC"
                    3 -> "#FFFBB9B9"
                    else -> "#FFABD8C6"
                }
            )
        )
        val name = holder.getView<TextView>(R.id.tv_category_name)
        name.text = bean.businessName
        // highlight the current keyword inside the name
        TextStyler.highlight(name, keyword, "#FF70B0B8")
    }
}
