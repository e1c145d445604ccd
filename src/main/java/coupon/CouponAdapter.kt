package coupon

import adapter.BaseItemAdapter
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.coupon.CouponInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R

/**
 * Rows of the member coupon list: the coupon's name, type, amount, condition and end of validity,
 * and whether the order can take it or already uses it.
 * A BaseItemAdapter, so the list helpers (UiUtils.refreshListData) can fill it.
 */
class CouponAdapter : BaseItemAdapter<CouponInfo, BaseViewHolder>(R.layout.adapter_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponInfo) {
        holder.setText(R.id.coupon_name, item.couponName.orEmpty())
        holder.setText(R.id.coupon_type, item.couponTypeName.orEmpty())
        holder.setText(R.id.coupon_price, item.price.orEmpty())
        holder.setText(R.id.coupon_desc, item.couponDesc.orEmpty())
        holder.setText(R.id.coupon_time, item.endTime.orEmpty())
        // A coupon that the order can't take reads so, in grey, and can't be chosen.
        val usable = item.isAllowUse
        holder.setText(R.id.coupon_use, if (item.isSelected) R.string.coupon_chosen else if (usable) R.string.text_use_now else R.string.coupon_not_usable)
        holder.getView<TextView>(R.id.coupon_use).backgroundTintList = if (usable) null else ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.gray_BFBFBF))
        holder.setTextColorRes(R.id.coupon_price, if (usable) R.color.black_262626 else R.color.gray_8C8C8C)
        holder.itemView.isEnabled = usable
        // The coupon the order already uses (marked by the popup that lists it) is framed and reads so.
        holder.itemView.isSelected = item.isSelected
    }
}
