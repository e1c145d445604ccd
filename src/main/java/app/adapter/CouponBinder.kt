/*
 * Binds one CouponInfo row of a coupon list. bind derives a single status from the coupon's state
 * code and its start and end times in epoch seconds, then uses that status to set texts, colors
 * and clickability. Only an available coupon gets an active card and button. The card and the use
 * button each receive a listener that carries the same clickable flag, and both listeners send the
 * tap to the buy screen through the fragment held by listener.
 */
package app.adapter

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import app.coupon.CouponInfo
import com.fenlator.R
import com.fenlator.databinding.AdapterCouponBinding
import com.fenlator.mvc.mine.home.CouponListFragment
import androidx.core.content.ContextCompat
import binder.ItemBinder
import holder.ViewBindingHolder
import java.math.BigDecimal
import java.math.BigInteger

class CouponBinder(val listener: CouponListFragment.ClickProxy) : ItemBinder() {

    override fun bind(holder: ViewBindingHolder, data: Any, position: Int) {
        val binding = holder as AdapterCouponBinding
        val itemData = data as CouponInfo
        val context = binding.root.context

        // Start and end times are compared in seconds, so the milliseconds are divided away here.
        val currentTimeSec = System.currentTimeMillis() / 1000
        // Order matters: a used state wins over expiry, and expiry wins over a future start.
        // Example: state 0 with endTimeSec 1000 at now 1500 is EXPIRED, not AVAILABLE. Any state
        // other than 0, 1 or 2 that is neither expired nor pending falls to UNAVAILABLE.
        val couponStatus = when {
            itemData.state == 1 -> ReaderPageFragment.USED
            itemData.state == 2 || (itemData.endTimeSec != null && itemData.endTimeSec!! <= currentTimeSec) -> ReaderPageFragment.EXPIRED
            itemData.startTimeSec != null && itemData.startTimeSec!! > currentTimeSec -> ReaderPageFragment.NOT_STARTED
            itemData.state == 0 -> ReaderPageFragment.AVAILABLE
            else -> ReaderPageFragment.UNAVAILABLE
        }

        val isExpired = couponStatus == ReaderPageFragment.EXPIRED
        val isUsed = couponStatus == ReaderPageFragment.USED
        val isNotStarted = couponStatus == ReaderPageFragment.NOT_STARTED
        val isAvailable = couponStatus == ReaderPageFragment.AVAILABLE

        // The flag is both stored in the listeners and applied to the views, so a recycled row
        // that was clickable is turned off when its new coupon is not.
        val clickable = isAvailable
        binding.root.setOnClickListener(CouponCardClickListener(clickable, this, itemData, position))
        binding.couponUse.setOnClickListener(CouponUseClickListener(clickable, this, itemData, position))
        binding.root.isClickable = clickable
        binding.couponUse.isEnabled = clickable

        binding.couponPrice.text = itemData.price.orEmpty()
        binding.couponType.text = itemData.couponTypeName
        binding.couponName.text = itemData.couponName
        binding.couponDesc.text = itemData.couponDesc
        binding.couponDesc.isVisible = !itemData.couponDesc.isNullOrBlank()
        // The threshold text shows only for a positive numeric couldPrice; null, non-numeric, zero
        // or negative values fall back to the default rule string. Example: "50.00" strips to
        // 5E+1, and toPlainString turns that into "50".
        binding.couponLows.text = itemData.couldPrice?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }?.let {
            val priceText = if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
            context.getString(R.string.order_price_format, priceText.toPlainString())
        } ?: context.getString(R.string.mine_coupon_usage_rule_default)
        binding.couponTime.text = context.getString(R.string.mine_coupon_expire_time_format, itemData.endTime)
        // Unavailable coupons keep the use-now label, but the button is disabled and gray.
        binding.couponUse.text = when {
            isUsed -> context.getString(R.string.mine_coupon_usage_rule_used)
            isExpired -> context.getString(R.string.order_status_4)
            isNotStarted -> context.getString(R.string.mine_coupon_usage_rule_not_started)
            else -> context.getString(R.string.text_use_now)
        }

        val accentColor = ContextCompat.getColor(context, R.color.black_262626)
        val subColor = ContextCompat.getColor(context, R.color.gray_8C8C8C)
        binding.couponPrice.setTextColor(if (isAvailable) accentColor else subColor)
        binding.couponUnit.setTextColor(if (isAvailable) accentColor else subColor)
        binding.couponLows.setTextColor(if (isAvailable) accentColor else subColor)
        binding.couponTime.setTextColor(if (isAvailable) accentColor else subColor)
        val textColor = ContextCompat.getColor(context, if (isAvailable) R.color.white else R.color.gray_8C8C8C)
        binding.couponName.setTextColor(textColor)
        binding.couponType.setTextColor(textColor)
        binding.couponUse.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (isAvailable) R.color.orange_FF7F2F else R.color.gray_BFBFBF))
        binding.couponUse.setTextColor(ContextCompat.getColor(context, if (isAvailable) R.color.black_272221 else R.color.gray_8C8C8C))
    }
}
