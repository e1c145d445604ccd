package channel

import android.widget.CheckBox
import app.coupon.GoodsPayChannel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R

/**
 * The pay methods of the coin store: a row per channel with its name and a check mark for the
 * selected one; a disabled channel's check is disabled. A tap on any part of a row is reported
 * through the item child click listener.
 */
class PayChannelAdapter : BaseQuickAdapter<GoodsPayChannel, BaseViewHolder>(R.layout.adapter_goods_pay_channel) {
    init {
        addChildClickViewIds(R.id.goods_check, R.id.goods_icon, R.id.goods_title)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsPayChannel) {
        holder.setText(R.id.goods_title, item.channelName.orEmpty())
        holder.getView<CheckBox>(R.id.goods_check).apply {
            isChecked = item.isSelected
            isEnabled = item.isEnable
        }
    }
}
