package com.fenlator.main.goods.waqu

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.Product
import com.fenlator.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The coin store lists its coin goods with their prices; the quoted price of the picked goods
 * replaces its own, and a limited offer shows its countdown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoinGoodsListTest {

    @Test
    fun goodsShowPricesAndTheQuoteOfThePickedOne() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val adapter = CouponListAdapter(R.layout.item_buy, 0)
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        var picked = -1
        adapter.addChildClickViewIds(R.id.btnRecharge)
        adapter.setOnItemChildClickListener { _, _, position -> picked = position }
        adapter.setList(listOf(
            Product(productId = "c1", coinNumber = "100 coins", price = "10.00"),
            Product(productId = "c2", coinNumber = "600 coins", price = "60", endTime = System.currentTimeMillis() + 3_600_000L, isHot = true),
        ))
        // As the store does once the server quoted the picked goods with a coupon.
        adapter.overrideProductId = "c2"
        adapter.overridePrice = "52.50"
        adapter.notifyDataSetChanged()
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 900, 800)

        val first = list.getChildAt(0)
        val second = list.getChildAt(1)
        assertEquals("100 coins", first.findViewById<TextView>(R.id.tv_coin_number).text.toString())
        assertEquals(context.getString(R.string.rmb_price, "10"), first.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals(context.getString(R.string.rmb_price, "52.5"), second.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.countdownView).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.countdownView).visibility)
        // A tap on the second goods picks it, as the store's own listener on btnRecharge does.
        second.findViewById<View>(R.id.btnRecharge).performClick()
        assertEquals(1, picked)
    }
}
