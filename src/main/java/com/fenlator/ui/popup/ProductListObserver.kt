package com.fenlator.ui.popup

import app.order.Product
import com.fenlator.ext.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class ProductListObserver(private val popup: PlayMediaBuyPopup) {
    suspend fun observe() {
        popup.viewModel?.productMapFlow?.collect(ProductMapCollector(popup))
    }

    private class ProductMapCollector(private val popup: PlayMediaBuyPopup) : FlowCollector<Map<Int, List<Product>>> {
        override suspend fun emit(value: Map<Int, List<Product>>) {
            // An empty map is ignored, so earlier products stay on screen.
            if (value.isEmpty()) return
            ToastUtils.logInfo(popup.TAG)
            // ALL reads key -1, COIN key 0 and MEMBER key 1; TIMED reads both 0 and 1.
            val targetTabs = when (popup.tabType) {
                PlayMediaBuyPopup.TabType.ALL -> setOf(-1)
                PlayMediaBuyPopup.TabType.COIN -> setOf(0)
                PlayMediaBuyPopup.TabType.MEMBER -> setOf(1)
                PlayMediaBuyPopup.TabType.TIMED -> setOf(
                    0,
                    1
                )
            }
            ToastUtils.logInfo(popup.TAG)
            for ((tabType, products) in value.entries) {
                if (tabType !in targetTabs) {
                    continue
                }
                popup.selectedTabs[tabType] = true

                // COIN, MEMBER and ALL fill fragment 0. TIMED sends key 0 to fragment 0 and key 1
                // to fragment 1.
                val fragmentIndex = when (popup.tabType) {
                    PlayMediaBuyPopup.TabType.ALL,
                    PlayMediaBuyPopup.TabType.COIN,
                    PlayMediaBuyPopup.TabType.MEMBER -> 0

                    PlayMediaBuyPopup.TabType.TIMED -> when (tabType) {
                        0 -> 0
                        1 -> 1
                        else -> continue
                    }
                }
                // If no fragment exists at that index, the products are dropped.
                popup.tabFragment(fragmentIndex)?.setProducts(products)
            }
        }
    }
}
