package adapters

import app.coupon.CouponInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R

/** Coupons the user can pick: name, amount, condition and end of validity. */
class CouponListAdapter : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.adapter_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        holder.setText(R.id.coupon_name, item.couponName.orEmpty())
        holder.setText(R.id.coupon_price, item.price.orEmpty())
        holder.setText(R.id.coupon_desc, item.couponDesc.orEmpty())
        holder.setText(R.id.coupon_time, item.endTime.orEmpty())
    }
}
