/*
 * Binds each Product into a coupon card row: coin-name text fields, a price with trailing zeros
 * stripped, a countdown view, and hot or normal styling. The adapter carries an override price
 * that replaces the price of the one product whose productId equals overrideProductId, and
 * quotedPriceText reads and writes that same field. A countdown started in convert is stopped
 * again when the row has no end time or its holder is recycled.
 */
package com.fenlator.main.goods.waqu

import android.graphics.Color
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import adapter.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.widget.view.CountdownView
import app.order.Product

class CouponListAdapter(
    layoutResId: Int,
    mode: Int,
) : BaseItemAdapter<Product, BaseViewHolder>(layoutResId) {

    // Product whose price is replaced by overridePrice
    var overrideProductId: String? = null

    var overridePrice: String? = null

    /** The same as [overridePrice]. */
    var quotedPriceText: String?
        get() = overridePrice
        set(value) { overridePrice = value }

    override fun convert(holder: BaseViewHolder, item: Product) {
        holder.setText(R.id.tv_coin_number, CoinNameHelper.applyCoinName(item.coinNumber.orEmpty()))
        val context = this.context
        // When overrideProductId is null, a product with a null productId also matches, and a null
        // overridePrice then falls back to item.price and finally to an empty string.
        val displayPrice = if (item.productId == overrideProductId) {
            overridePrice ?: item.price ?: ""
        } else {
            item.price ?: ""
        }
        // Numeric prices are normalised before formatting: "12.50" becomes "12.5", and "100.00"
        // strips to 1E+2, which toPlainString turns back into "100". Text that does not parse,
        // such as "", is passed into rmb_price unchanged.
        holder.setText(
            R.id.tv_price,
            context.getString(
                R.string.rmb_price,
                displayPrice.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: displayPrice,
            ),
        )
        holder.setText(R.id.tv_originPrice, CoinNameHelper.applyCoinName(item.originalPrice.orEmpty()))
        holder.setText(R.id.tv_desc, CoinNameHelper.applyCoinName(item.desc.orEmpty()))
        val item_card = holder.getView<LinearLayout>(R.id.item_card)
        val countdownView = holder.getView<CountdownView>(R.id.countdownView)
        // A null or non-positive endTime hides and stops the countdown. A running countdown is not
        // restarted on rebind unless its end time has changed.
        val endTime = item.endTime ?: 0L
        val countdowning = endTime > 0
        if (countdowning) {
            countdownView.setVisibility(View.VISIBLE)
            if (!countdownView.running || countdownView.endTime != endTime) {
                countdownView.start(endTime)
            }
        } else {
            countdownView.setVisibility(View.GONE)
            countdownView.stop()
        }
        // A null isHot is styled as a normal card.
        if (item.isHot == true) {
            item_card.setBackgroundResource(R.drawable.coupon_card_hot)
            // A null tint lets the hot drawable draw with its own colours.
            item_card.setBackgroundTintList(null)
            holder.setTextColor(R.id.tv_desc, Color.parseColor("#FFE2A625"))
            countdownView.setTextColor(Color.parseColor("#FF846F42"))
            countdownView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFE7DBA1")))
        } else {
            item_card.setBackgroundResource(R.drawable.coupon_card_normal)
            holder.setTextColor(R.id.tv_desc, Color.parseColor("#CC333843"))
            countdownView.setTextColor(Color.parseColor("#D6333843"))
            countdownView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFD9CBC0")))
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The countdown is stopped before the holder goes back to the pool. getViewOrNull allows
     * layouts that have no countdownView.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        val countdownView = holder.getViewOrNull<CountdownView>(R.id.countdownView)
        countdownView?.stop()
        super.onViewRecycled(holder)
    }

}
