package app.listener

import android.view.View
import app.order.CouponBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenlator.ui.popup.ChooseCouponPopup

/**
 * Item clicks of a popup's list; [kind] names the list. Kind 3 is the coupon chooser: the tapped
 * coupon becomes the only chosen one, is handed to the popup's confirm callback, and the popup
 * closes.
 */
class ViewEventHandler(
    private val target: Any,
    private val kind: Int,
    private val adapter: BaseQuickAdapter<*, *>,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            3 -> {
                val popup = target as ChooseCouponPopup
                val coupon = this.adapter.data[position] as CouponBean
                popup.datas.forEach { it.icChoose = false }
                coupon.markIcChoose()
                this.adapter.notifyDataSetChanged()
                popup.positiveCallBack(coupon)
                popup.dismiss()
            }
        }
    }
}
