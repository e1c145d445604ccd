package coupon

import adapter.BaseItemAdapter
import app.coupon.CouponInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R

/**
 * Rows of the member coupon list: the coupon's name, type, amount, condition and end of validity.
 * A BaseItemAdapter, so the list helpers (UiUtils.refreshListData) can fill it.
 */
class CouponAdapter : BaseItemAdapter<CouponInfo, BaseViewHolder>(R.layout.adapter_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        holder.setText(R.id.coupon_name, item.couponName.orEmpty())
        holder.setText(R.id.coupon_type, item.couponTypeName.orEmpty())
        holder.setText(R.id.coupon_price, item.price.orEmpty())
        holder.setText(R.id.coupon_desc, item.couponDesc.orEmpty())
        holder.setText(R.id.coupon_time, item.endTime.orEmpty())
    }
}
