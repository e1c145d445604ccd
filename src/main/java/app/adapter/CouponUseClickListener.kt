/*
 * Handles a tap on a coupon's use button with the same steps as the card tap: only a clickable
 * coupon logs the fragment's TAG and starts the buy screen with that coupon through
 * CouponListFragment.
 */
package app.adapter

import android.view.View
import app.coupon.CouponInfo
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.mine.home.CouponListFragment

class CouponUseClickListener(
    val clickable: Boolean,
    val binder: CouponBinder,
    val coupon: CouponInfo,
    position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.clickable) {
            val currentFragment = this.binder.listener.fragment
            val tag = currentFragment.TAG
            this.coupon.toString()
            ToastUtils2.logInfo(tag)
            CouponListFragment.startBuyActivity(currentFragment, this.coupon)
        }
    }
}
