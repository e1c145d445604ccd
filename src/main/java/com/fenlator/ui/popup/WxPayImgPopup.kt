/*
 * Centered payment popup that shows a QR code built from url for the "wxpay" and "alipay" methods,
 * or a submit label for any other method, plus the order id and the product's name and price.
 * onCreate sizes and fills the views, reads the order's cached expiry into remainingMillis and
 * starts a countdown from it. onDismiss cancels that countdown and reports the method through
 * onPopupClick.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import app.ui.callback.ImageShareListener
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import kotlin.math.max
import kotlin.math.min
import app.order.Product
import qrcode.QrCodeGenerator
import prefs.PreferenceStore

@SuppressLint("ViewConstructor")
class WxPayImgPopup(
    context: androidx.appcompat.app.AppCompatActivity,
    var url: String,
    var payMethod: String,
    var payPrice: Double,
    var orderId: String,
    var productData: Product?
) : CenterPopupView(context) {

    companion object {
        /**
         * Used as the coin count text ("0") when a coin product has no coinNumber.
         */
        const val DEFAULT_TYPE = 0
    }

    /**
     * This is lateinit, and onDismiss() checks isInitialized first, so leaving it unset only skips the
     * result callback.
     */
    lateinit var onPopupClick: (Int) -> Unit
    private var countDownTimer: CountDownTimer? = null
    /**
     * Expiry minus now in milliseconds; a missing key reads as -1, giving -1 minus the current
     * time, and a past expiry gives a negative value.
     */
    @JvmField var remainingMillis: Long = 0
    /**
     * Holds the expiry timestamps, keyed "b" plus orderId for coin orders and "v" plus orderId for
     * other products.
     */
    private val cacheStore: PreferenceStore = PreferenceStore.getInstance("com.waqufm.system")
    
    override fun getImplLayoutId(): Int = R.layout.v2_activity_recharge_pay_new_pop

    override fun getMaxHeight(): Int {
        // On a 2400 px tall screen the popup can grow to 2064 px.
        return (ScreenUtils.getScreenHeight(context) * 0.86f).toInt()
    }

    override fun getMaxWidth(): Int {
        // On a 1080 px wide screen the popup can grow to 864 px, which also bounds the QR side
        // below.
        return (ScreenUtils.getScreenWidth(context) * 0.8f).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        val tvName: TextView = findViewById(R.id.tv_name)
        val tvManual: TextView = findViewById(R.id.tv_manual)
        val ivWxpayQrcode: ImageView = findViewById(R.id.iv_wxpay_qrcode)
        // 设置二维码合适的尺寸
        val sideMargin = ScreenUtils.dpToPx(context, 60f)              // 边距（dp）
        val maxSquare  = ScreenUtils.dpToPx(context, 205f)             // 正方形边长上限（dp）
        // Worked example at density 3: margin 180, cap 615, 864 - 180 = 684, so the side is 615;
        // on a screen where the width minus the margin is 0 or less, the side becomes 1.
        val targetWidth = max(1, min(maxSquare, getMaxWidth() - sideMargin))    // 边长至少为 1
        val targetHeight = targetWidth

        ivWxpayQrcode.updateLayoutParams<ViewGroup.LayoutParams> {
            width  = targetWidth
            height = targetHeight
        }

        val bitmap = QrCodeGenerator.createQrCode(targetWidth, url)

        val tvPayPrice: TextView = findViewById(R.id.tv_pay_price)
        val tvOrderId: TextView = findViewById(R.id.tv_order_id)
        val tvOrderSave: TextView = findViewById(R.id.tv_order_save)
        // The order id is shown for every payment method.
        tvOrderId.text = context.getString(R.string.waqu_recharge_selector_tv_order_id, orderId)
        
        // The match is exact and case-sensitive; only these two strings show the QR code and its
        // save action.
        if (payMethod == "wxpay" || payMethod == "alipay") {
            ivWxpayQrcode.setImageBitmap(bitmap)
            tvOrderSave.setOnClickListener(ImageShareListener(bitmap, 9, this))
            
            tvManual.text = context.getString(
                if (payMethod == "alipay") {
                    R.string.z_cz_dftc_apply_text6
                } else {
                    R.string.z_cz_dftc_apply_text5
                }
            )

            // With no product, name, price and remainingMillis keep their defaults, so no
            // countdown starts.
            productData?.let { product ->
                // 金币商品（goodsClass -1）与会员商品分开处理；剩余时间取自缓存的过期时间
                if (product.goodsClass == -1) {
                    tvName.text = CoinNameHelper.getLocalizedString(context, R.string.z_cz_dftc_apply_text4, productData?.coinNumber ?: DEFAULT_TYPE.toString())
                    tvPayPrice.text = context.getString(R.string.waqu_recharge_selector_tv_pay_days_price, payPrice.toString())
                    // A stored value that is not a Long is read as -1; for an expiry 90,000 ms
                    // ahead, remainingMillis is 90000.
                    remainingMillis = (try {
                        cacheStore.prefs.getLong("b" + orderId, -1L)
                    } catch (e: ClassCastException) {
                        -1L
                    }) - System.currentTimeMillis()
                } else {
                    tvName.text = context.getString(R.string.waqu_recharge_selector_tv_pay_vip, productData?.productName ?: "")
                    tvPayPrice.text = context.getString(R.string.waqu_recharge_selector_tv_pay_days_price, payPrice.toString())
                    remainingMillis = (try {
                        cacheStore.prefs.getLong("v" + orderId, -1L)
                    } catch (e: ClassCastException) {
                        -1L
                    }) - System.currentTimeMillis()
                }
            }
        } else {
            // Other methods show the save view as a submit label and leave the QR image and the
            // manual text unset.
            tvOrderSave.visibility = View.VISIBLE
            tvOrderSave.text = context.getString(R.string.waqu_recharge_selector_tv_order_submit)
        }
        val wxpayTimeEnd: TextView = findViewById(R.id.tv_wxpay_time_end)
        // The timer starts only once an expiry was read above (remainingMillis stays 0 without
        // one). An expiry already passed finishes it at once; onDismiss() cancels it.
        if (remainingMillis != 0L) {
            countDownTimer = WxPayCountdownTimer(this, wxpayTimeEnd, remainingMillis).start()
        }
    }
    
    override fun onDismiss() {
        // Cancelling stops further ticks on a view that is no longer shown.
        countDownTimer?.let {
            it.cancel()
        }
        // 仅在已设置回调时通知支付结果
        if (this::onPopupClick.isInitialized) {
            // Splits on the same method check as onCreate: 100001 for the QR methods, 100002 for
            // all others.
            if (payMethod == "wxpay" || payMethod == "alipay") {
                onPopupClick(100001)
            } else {
                onPopupClick(100002)
            }
        }
    }

}
