/*
 * Builds a bare FragmentActivity, hands the product shelf two products before it has a view, and
 * then attaches it. It lays out the list, taps the second row and checks that the click callback
 * and the shelf's selection both hold that same product.
 */
package com.fenlator.ui.popup.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.order.Product
import com.fenlator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The buy popup's product shelf lists the goods it is given and a tap picks one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductShelfTest {

    @Test
    fun tappedProductIsPicked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val shelf = ProductShelfFragment()
        // Captures what the shelf's click callback receives, so the tap can be checked below.
        var clicked: Product? = null
        shelf.onProductClick = { clicked = it }
        // Given before the shelf has a view, as the popup does: shown once it has one.
        shelf.setProducts(listOf(
            Product(goodsId = "1", goodsName = "VIP 30 days", price = "18"),
            Product(goodsId = "2", goodsName = "VIP 90 days", price = "45", originalPrice = "54"),
        ))
        // commitNow attaches the shelf right away, so requireView() below has a view to return.
        activity.supportFragmentManager.beginTransaction().add(container.id, shelf).commitNow()
        // Runs any work posted to the main looper, such as list updates, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = shelf.requireView().findViewById<RecyclerView>(R.id.product_shelf)
        // A RecyclerView creates its rows only during layout, so without this measure and layout
        // childCount would stay 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 400)
        assertEquals(2, list.childCount)
        // With no scrolling, the child at index 1 is the second product given, "VIP 90 days".
        val second = list.getChildAt(1)
        assertEquals("VIP 90 days", second.findViewById<TextView>(R.id.tv_name).text.toString())
        second.performClick()

        assertEquals("2", clicked?.goodsId)
        // assertSame needs the very same Product instance, not just an equal one.
        assertSame(clicked, shelf.getSelectedProduct())
    }
}
