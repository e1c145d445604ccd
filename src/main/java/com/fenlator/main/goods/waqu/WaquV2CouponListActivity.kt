/*
 * Shows the member's coupon list in a RecyclerView and opens a purchase screen when a coupon is
 * tapped. createObserver chooses where the data comes from. Two preview flags, both fixed to false
 * here, would fill the adapter with an empty list or three sample coupons and return early.
 * Otherwise it observes couponListResult and then sends one request through goodsRequest. Success
 * and failure both go through UiUtils.refreshListData, and failure passes an empty list.
 * openCouponPurchase maps the coupon's jumpType to a target screen and passes the coupon key
 * along.
 */
package com.fenlator.main.goods.waqu

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityCouponListBinding
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.mvc.goods.GoodsViewModel
import com.fenlator.mvc.goods.MemberCouponListContinuation
import coupon.CouponAdapter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parse
import me.hgj.jetpackmvvm.ext.request
import app.coupon.CouponInfo
import app.coupon.CouponList
import net.jalvovia.ApiException

class WaquV2CouponListActivity : BaseActivityV2<BaseViewModel, ActivityCouponListBinding>() {

    /**
     * Created directly as a field, so this activity instance owns it.
     */
    private val goodsRequest = GoodsViewModel()
    private val couponAdapter = CouponAdapter()
    private val previewMode: Boolean
        get() = false
    private val emptyPreviewMode: Boolean
        get() = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.couponMenu.setMaxTitle(getString(R.string.coupon_list_title))
        mDatabind.couponList.apply {
            layoutManager = LinearLayoutManager(this@WaquV2CouponListActivity)
            adapter = couponAdapter
        }
        // The item_coupon layout is shown whenever the adapter has no data.
        couponAdapter.setEmptyView(R.layout.item_coupon)
        couponAdapter.setOnItemClickListener { _, _, position ->
            val coupon = couponAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            openCouponPurchase(coupon)
        }
    }

    private fun openCouponPurchase(coupon: CouponInfo) {
        val target = coupon.jumpType
        // A null or non-positive key stops navigation. For example, 0L fails takeIf, which yields
        // null, and the method returns.
        val couponKey = coupon.couponKey?.takeIf { it > 0L } ?: return
        // jumpType 1 opens BuyVipActivity with goodsType 0, 2 opens it with goodsType 1, and 3
        // opens WaquV2BuyCoinActivity with no goodsType. Any other value, including null, returns
        // without navigating.
        val intent = when {
            target == 1 -> Intent(this, BuyVipActivity::class.java)
                .putExtra("goodsType", 0)

            target == 2 -> Intent(this, BuyVipActivity::class.java)
                .putExtra("goodsType", 1)

            target == 3 -> Intent(this, WaquV2BuyCoinActivity::class.java)

            else -> null
        } ?: return

        // The key is sent as a Long extra under "couponKey" to whichever screen was chosen.
        startActivity(intent.putExtra("couponKey", couponKey))
    }

    override fun createObserver() {
        if (emptyPreviewMode) {
            couponAdapter.setList(emptyList())
            return
        }
        if (previewMode) {
            couponAdapter.setList(
                listOf(
                    CouponInfo(
                        couponName = getString(R.string.overall_enabled),
                        couponTypeName = getString(R.string.stage_coupon),
                        couponKey = 30001L,
                        couponDesc = getString(R.string.years_quarters_available),
                        endTime = "2026-12-31 23:59:59",
                        couldPrice = "1422.00",
                        price = "5.00",
                        jumpType = 1,
                    ),
                    CouponInfo(
                        couponName = getString(R.string.overall_enabled),
                        couponTypeName = getString(R.string.stage_coupon),
                        couponKey = 30002L,
                        couponDesc = getString(R.string.years_quarters_available),
                        endTime = "2026-12-31 23:59:59",
                        couldPrice = "5.00",
                        price = "0.00",
                        jumpType = 2,
                    ),
                    CouponInfo(
                        couponName = getString(R.string.overall_enabled),
                        couponTypeName = getString(R.string.stage_coupon),
                        couponKey = 30003L,
                        couponDesc = getString(R.string.years_quarters_available),
                        endTime = "2026-12-31 23:59:59",
                        couldPrice = "10.00",
                        price = "38.00",
                        jumpType = 3,
                    ),
                ),
            )
            return
        }

        // The observer is attached before the request below is sent.
        goodsRequest.couponListResult.observe(this, {
            it.parse<CouponList, ApiException>(
                {
                    // Null rows are treated as an empty page.
                    badge.UiUtils.refreshListData(couponAdapter, it.rows ?: emptyList<CouponInfo>(), -1, true)
                },
                {
                    // On an error the list is refreshed with no entries, so earlier rows are not
                    // left on screen.
                    badge.UiUtils.refreshListData(couponAdapter, emptyList<CouponInfo>(), -1, true)
                },
            )
        })
        // A single request is sent, and its outcome reaches the observer above through
        // couponListResult.
        goodsRequest.request(MemberCouponListContinuation(0, 1, 9, null), goodsRequest.couponListResult)
    }

    companion object {

        const val EXTRA_CONTROLLED_PREVIEW = "controlledCouponPreview"
        const val EXTRA_CONTROLLED_EMPTY_PREVIEW = "controlledCouponEmptyPreview"
    }
}
