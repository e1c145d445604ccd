package adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import app.coupon.GoodsPayChannel
import listener.ItemChildClickListener

/**
 * The pay channels of the member store (BuyVipActivity): the channel's name with a check box that
 * shows the chosen one; a disabled channel is shown greyed out.
 */
class GoodsPayChannelAdapter : BaseItemAdapter<GoodsPayChannel, BaseViewHolder>(R.layout.adapter_goods_pay_channel) {

    var itemClickListener: ItemChildClickListener? = null

    init {
        setOnItemClickListener { _, view, position -> itemClickListener?.onItemClick(this, view, position) }
    }

    /** Shows [list] in place of the rows before. */
    fun submitItems(list: List<GoodsPayChannel>) {
        setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsPayChannel) {
        holder.setText(R.id.goods_title, item.channelName.orEmpty())
        val check = holder.getView<CheckBox>(R.id.goods_check)
        check.isChecked = item.isSelected
        check.isClickable = false
        holder.itemView.isEnabled = item.isEnable
        holder.itemView.alpha = if (item.isEnable) 1f else 0.4f
    }
}
