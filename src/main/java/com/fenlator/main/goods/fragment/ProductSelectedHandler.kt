/*
 * Resets the purchase screen for a newly selected product. It records the product on the fragment
 * and in the parent view model's saved state under keys that include productClass, and clears the
 * coupon amount, original price and coupon code. It also disables the open-VIP button, shows the
 * plan price, stops the coupon timer and asks the view model to load coupons for the product.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.R
import androidx.core.content.ContextCompat
import android.view.View
import app.order.Product
import com.fenlator.ext.ToastUtils2

/**
 * 商品选中的回调 lambda
 */
class ProductSelectedHandler(private val fragment: VipPurchaseFragment) : (Product) -> Unit {
    override fun invoke(product: Product) {
        fragment.selectedProduct = product
        // 按商品类别保存选中的商品 id 与名称
        val goodsViewModel = fragment.parentViewModel
        val productClass = fragment.productClass
        val productName = product.productName ?: ""
        val stateHandle = goodsViewModel.savedStateHandle
        // Each product class keeps its own choice; for example, class 2 writes
        // selected_product_id_2 and selected_product_name_2.
        stateHandle["selected_product_id_$productClass"] = product.productId
        stateHandle["selected_product_name_$productClass"] = productName
        fragment.couponAmount = 0.0
        fragment.originalPrice = null
        fragment.btnOpenVip.isEnabled = false
        fragment.buyViewModel.clearCoupon()
        ToastUtils2.logInfo(fragment.logTag)
        val originalPrice = product.originalPrice
        // With no original price, or one equal to the current price, only the normal price text is
        // used. For example, originalPrice "30" with price "25" uses plan_price_discount with both
        // values.
        val planPriceText = if (originalPrice.isNullOrEmpty() || originalPrice == product.price) {
            fragment.getString(R.string.plan_price_normal, product.price)
        } else {
            fragment.getString(R.string.plan_price_discount, originalPrice, product.price)
        }
        fragment.tvPlanPrice.text = planPriceText
        fragment.couponCode = ""
        fragment.tvCouponDesc.text = fragment.getString(R.string.select_coupon)
        fragment.tvCoupon.text = ""
        fragment.tvCoupon.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
        fragment.tvCouponTime.visibility = View.GONE
        fragment.cancelCouponTimer()
        fragment.buyViewModel.loadCoupon(product.productId)
    }
}
