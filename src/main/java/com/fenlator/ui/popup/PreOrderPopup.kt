/*
 * A centered popup for a pending order that shows the amount, the order id and a countdown until
 * payment expires, then opens the payment page from the pay button. onCreate reads the expiry time
 * and the pay config from preferences keyed by type: 100000 uses the "v" and "vpay" keys, and
 * 1000001 uses the "b" and "bpay" keys. It then starts a one-second CountDownTimer and sets the
 * click listener. The isClick flag is set by the first click that launches payment or by the timer
 * finishing, and it blocks any later launch. Dismissing cancels the timer and runs onKeyClick if
 * it was assigned.
 */
package com.fenlator.ui.popup

import org.json.JSONException
import org.json.JSONObject

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.main.BrowserActivity
import com.fenlator.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import prefs.PreferenceStore
import java.util.Objects

@SuppressLint("ViewConstructor")
class PreOrderPopup(
    context: androidx.appcompat.app.AppCompatActivity,
    var type: Int,
    var name: String,
    var money: Double,
    var orderId: String,
) : CenterPopupView(context) {

    private val tv_money by lazy { findViewById<TextView>(R.id.tv_money) }
    private val tv_name by lazy { findViewById<TextView>(R.id.pay_content) }
    private val tv_order by lazy { findViewById<TextView>(R.id.tv_order) }
    private val tv_times by lazy { findViewById<TextView>(R.id.tv_times) }
    private val tv_pay by lazy { findViewById<TextView>(R.id.tv_pay) }
    private val store = PreferenceStore.getInstance("com.waqufm.system")

    /**
     * Optional: onDismiss checks isInitialized, so leaving this unassigned only skips the call.
     */
    lateinit var onKeyClick: (() -> Unit)
    private var isClick = false
    private var timer: CountDownTimer? = null
    /**
     * Delegates to remainingMillis, so every read and write of time goes through the public field.
     */
    private var time: Long by this::remainingMillis

    /** The countdown's remaining milliseconds (the timer's tick writes it). */
    @JvmField
    var remainingMillis: Long = 0


    override fun getImplLayoutId(): Int {
        return R.layout.pop_center_pre_order
    }

    override fun getMaxWidth(): Int {
        // Caps the width at 80% of the screen, e.g. 864 px on a 1080 px screen.
        return (ScreenUtils.getScreenWidth(context) * 0.8f).toInt()
    }

    override fun onDismiss() {
        timer?.cancel()
        if (::onKeyClick.isInitialized) {
            onKeyClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        tv_money.text = context.getString(R.string.unit_dollar, money.toString())
        tv_order.text = context.getString(R.string.order_id_label, orderId)
        // Stays 0 for any other type, so the timer starts with no time left and onFinish marks the
        // payment expired at once.
        var zhihu = 0L
        if (type == 100000) {
            tv_name.text = context.getString(R.string.vip_purchase, name)
            var expireAt = -1L
            try {
                // A missing key, or a value of another type caught below, leaves -1, so the
                // remaining time is negative and the countdown finishes immediately.
                expireAt = store.prefs.getLong("v$orderId", -1L)
            } catch (e: ClassCastException) {
                // stored value is not a Long
            }
            zhihu = expireAt - System.currentTimeMillis()
        }
        if (type == 1000001) {
            tv_name.text = CoinNameHelper.getLocalizedString(context, R.string.buy_coin_fmt, name)
            var expireAt = -1L
            try {
                expireAt = store.prefs.getLong("b$orderId", -1L)
            } catch (e: ClassCastException) {
                // stored value is not a Long
            }
            zhihu = expireAt - System.currentTimeMillis()
        }
        Objects.toString(tv_name.text)

        time = zhihu
        timer = object : CountDownTimer(zhihu, 1000) {
            override fun onTick(p0: Long) {
                time = p0
                if (type == 1000001) {
                    // e.g. p0 = 125000 gives minute 2 and second 5, shown as 02:05; minutes are
                    // not wrapped at 60, so 61 minutes show as 61.
                    val second = p0 / 1000 % 60
                    val minute = p0 / 60000
                    tv_times.text = "已剩${
                        if (minute.toString().length == 1) {
                            "0$minute"
                        } else {
                            "$minute"
                        }
                    }:${if (second.toString().length == 1) {
                        "0$second"
                    } else {
                        "$second"
                    }}分钟"
                } else {
                    val second = p0 / 1000 % 60
                    // This branch covers type 100000 and any type other than 1000001.
                    val minute = p0 / 60000
                    tv_times.text =
                        "体验码有效期${if (minute.toString().length == 1) " 0$minute" else "$minute"}:${if (second.toString().length == 1) "0$second" else "$second"}"
                }
            }

            override fun onFinish() {
                tv_times.text = "支付过期"
                // From here on a click can no longer launch payment.
                isClick = true
            }
        }.start()

        tv_pay.setOnClickListener {
            // Pay config comes from "vpay" or "bpay". If parsing throws JSONException, payInfo stays null
            // and the click does nothing.
            var payInfo: JSONObject? = null
            if (type == 100000) {
                payInfo = try {
                    // An empty or missing value makes JSONObject throw JSONException, which yields
                    // null.
                    JSONObject(store.prefs.getString("vpay", "") ?: "")
                } catch (e: JSONException) {
                    null
                }
            }
            if (type == 1000001) {
                payInfo = try {
                    JSONObject(store.prefs.getString("bpay", "") ?: "")
                } catch (e: JSONException) {
                    null
                }
            }
            if (payInfo != null) {
                val codeUrl: String = payInfo.optString("codeUrl", "")
                var retIntent: Intent? = null
                // pullUpType "h5in" opens codeUrl in the in-app BrowserActivity, and any other
                // value hands it to the system as an ACTION_VIEW intent; a blank codeUrl only
                // shows a toast in either case.
                if (payInfo.optString("pullUpType", "") == "h5in") {
                    if (codeUrl.isBlank()) {
                        ToastUtils.showShort(context.getString(R.string.vip_config_load_fail))
                    } else {
                        retIntent = Intent(context, BrowserActivity::class.java)
                            .putExtra("url", codeUrl)
                    }
                } else {
                    if (codeUrl.isBlank()) {
                        ToastUtils.showShort(context.getString(R.string.vip_config_load_fail))
                    } else {
                        retIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(codeUrl)
                        )
                    }
                }
                val intent = retIntent
                // Setting isClick and disabling the button stop a second tap from opening the
                // payment page twice.
                if (intent != null && !isClick) {
                    isClick = true
                    tv_pay.isEnabled = false
                    // open the payment page once the popup has been dismissed
                    dismissWith { context.startActivity(intent) }
                }
            }
        }
    }

    companion object {
        /** The countdown's text view (tv_times). */
        @JvmStatic
        fun timesViewOf(popup: PreOrderPopup): TextView = popup.tv_times

        /** The pay button's click, as the popup handles it (the listener set in onCreate). */
        fun handleClick(popup: PreOrderPopup) {
            // Runs the listener set in onCreate, so before onCreate it triggers no payment.
            popup.tv_pay.performClick()
        }
    }
}
