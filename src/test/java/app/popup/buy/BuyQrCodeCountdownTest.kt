/*
 * Drives a BuyQrCodeCountdown by hand, calling onTick and onFinish directly instead of waiting on
 * a timer. After each call, the popup's timeText is compared with R.string.text_counter formatted
 * as mm:ss.
 */
package app.popup.buy

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.fenlator.R
import com.fenlator.common.popup.BuyQrCodePopup
import coupon.PayOrderInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The WeChat QR pay popup counts the order's time left down as mm:ss, then shows 00:00. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyQrCodeCountdownTest {

    @Test
    fun countdownShowsTimeLeft() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = BuyQrCodePopup(activity, PayOrderInfo(orderNo = 7L, name = "VIP", amount = "18", payType = "wxpay"))
        val countdown = BuyQrCodeCountdown(popup, 300_000L)
        popup.countDownTimer = countdown

        // 3,599,000 ms is 59 minutes 59 seconds, so 59:59 is expected; the 61,000 ms below is 1
        // minute 1 second, so 01:01.
        countdown.onTick(3_599_000L)
        assertEquals(activity.getString(R.string.text_counter, "59:59"), popup.binding.timeText.text.toString())
        countdown.onTick(61_000L)
        assertEquals(activity.getString(R.string.text_counter, "01:01"), popup.binding.timeText.text.toString())

        // onFinish must show 00:00 and also clear popup.countDownTimer, which the test set at the
        // start.
        countdown.onFinish()
        assertEquals(activity.getString(R.string.text_counter, "00:00"), popup.binding.timeText.text.toString())
        assertNull(popup.countDownTimer)
    }
}
