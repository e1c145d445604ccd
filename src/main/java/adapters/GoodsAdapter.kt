package adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import model.GoodsItem

/** Membership packages of the buy popup: the price to pay and the list price; the picked one is selected. */
class GoodsAdapter : BaseQuickAdapter<GoodsItem, BaseViewHolder>(R.layout.item_member_goods) {

    @JvmField var checkedPosition = 0

    /** The packages shown; setItems fills this same list. */
    @JvmField val items: MutableList<GoodsItem> = data

    /** Shows the given packages in place of the current ones. */
    fun setItems(list: List<GoodsItem>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: GoodsItem) {
        holder.setText(R.id.goods_price, (item.actualPrice ?: item.price)?.toString().orEmpty())
        holder.setText(R.id.goods_original_price, item.originalPrice?.toString().orEmpty())
        holder.itemView.isSelected = item.isSelected
    }
}
