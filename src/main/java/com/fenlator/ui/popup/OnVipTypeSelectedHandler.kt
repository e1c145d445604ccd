/*
 * When a VIP type is chosen, it logs the popup's logTag, dismisses this popup and then opens the
 * buy-VIP popup, in that order.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2

class OnVipTypeSelectedHandler(
    private val popup: PlayMediaBuyPopup
) : (String) -> Unit {

    override fun invoke(vipType: String) {
        val tag = popup.logTag
        "showUseCoinPopup: 用户选择开通会员 vipType=$vipType"
        ToastUtils2.logInfo(tag)
        popup.dismiss()
        popup.showBuyVipPopup()
    }

}
