/*
 * Handles a tap on a coupon card. When the binder marked the coupon clickable, it logs the hosting
 * fragment's TAG and opens the buy screen for that coupon; otherwise the tap does nothing.
 */
package app.adapter

import android.view.View
import app.coupon.CouponInfo
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.mine.home.CouponListFragment

class CouponCardClickListener(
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
