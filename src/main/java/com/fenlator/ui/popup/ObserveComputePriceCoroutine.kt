/*
 * Subscribes a ComputePriceHandler to the buy view model's priceResult, bound to the popup
 * activity's lifecycle. It does nothing when the view model or priceResult is null.
 */
package com.fenlator.ui.popup

/* 计算价格协程：订阅计算价格结果 */
fun observeComputePriceCoroutine(popup: PlayMediaBuyPopup) {
    val v = popup.getBuyViewModel()
    /* 检查 computePriceData 是否不为空 */
    (v?.priceResult)?.takeIf { it != null }
        ?.let { liveData ->
            /* observe 计算价格状态；使用 popup.getComponentActivity 作为 LifecycleOwner */
            val handler = ComputePriceHandler(popup)
            liveData.observe(popup.getComponentActivity(), PlayMediaBuyPopup.FunctionObserver(handler))
        }
}
