package com.fenlator.ui.popup

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.R
import com.fenlator.main.BrowserActivity
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PreferenceStore

/**
 * O3: a pending VIP order opens its pay link in the in-app browser once, while it has not expired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderPaymentPageTest {

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    private fun showOrder(activity: AppCompatActivity, orderId: String): PreOrderPopup {
        val popup = PreOrderPopup(activity, 100000, "VIP 30 days", 18.0, orderId)
        XPopup.Builder(activity).asCustom(popup).show()
        shadowOf(Looper.getMainLooper()).idle()
        return popup
    }

    @Test
    fun pendingOrderOpensItsPayLinkOnce() {
        // As the VIP page keeps a placed order: its pay link, and here its expiry ten minutes ahead.
        PreferenceStore.getInstance("com.waqufm.system").prefs.edit()
            .putString("vpay", """{"pullUpType":"h5in","codeUrl":"https://pay.example/order/O-1"}""")
            .putLong("vO-1", System.currentTimeMillis() + 600_000L).commit()
        val activity = activity()
        val popup = showOrder(activity, "O-1")
        assertEquals(activity.getString(R.string.order_id_label, "O-1"), popup.findViewById<TextView>(R.id.tv_order).text.toString())

        val pay = popup.findViewById<TextView>(R.id.tv_pay)
        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        assertEquals("https://pay.example/order/O-1", opened.getStringExtra("url"))
        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        // An order with no time left opens nothing.
        val expired = activity()
        showOrder(expired, "O-2").findViewById<TextView>(R.id.tv_pay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(expired).nextStartedActivity)
    }
}
