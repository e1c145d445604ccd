package adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.utils.formatPrice
import app.order.Product
import listener.ItemChildClickListener

/**
 * The VIP / SVIP terms of the member store (BuyVipActivity): each row shows the term's name, the
 * amount to pay (the quote of the selected item, else the price) and the crossed-out original
 * price; the selected row is marked. [displayType] is 100001 for VIP and 100002 for SVIP.
 */
class MemberGoodsAdapter : BaseItemAdapter<Product, BaseViewHolder>(R.layout.item_member_goods) {

    var itemClickListener: ItemChildClickListener? = null

    var displayType: Int = 100001

    init {
        setOnItemClickListener { _, view, position -> itemClickListener?.onItemClick(this, view, position) }
    }

    /** Shows [list] in place of the rows before. */
    fun submitItems(list: List<Product>) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: Product) {
        holder.setText(R.id.goods_name, item.goodsName)
        holder.setText(R.id.goods_price, (item.payPrice ?: item.defaultPayPrice).formatPrice())
        val original = holder.getView<TextView>(R.id.goods_original_price)
        original.text = item.originalPrice.orEmpty()
        original.paintFlags = original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.itemView.isSelected = item.isSelected
    }
}
