/*
 * Collects the view model's product map, keyed by goods class. Each class's product list goes to
 * the shelf fragment at that class's position in popup.goodsClasses(), and the class is marked in
 * selectedTabs. Classes outside that list are skipped.
 */
package com.fenlator.ui.popup

import app.order.Product
import com.fenlator.ext.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class ProductListObserver(private val popup: PlayMediaBuyPopup) {
    suspend fun observe() {
        popup.getBuyViewModel()?.productsFlow?.collect(ProductMapCollector(popup))
    }

    private class ProductMapCollector(private val popup: PlayMediaBuyPopup) : FlowCollector<Map<Int, List<Product>>> {
        override suspend fun emit(value: Map<Int, List<Product>>) {
            // An empty map changes nothing, so earlier shelf contents stay.
            if (value.isEmpty()) return
            ToastUtils.logInfo(popup.logTag)
            // Each shelf shows one goods class, in the order of popup.goodsClasses().
            val targetTabs = popup.goodsClasses()
            ToastUtils.logInfo(popup.logTag)
            for ((tabType, products) in value.entries) {
                if (tabType !in targetTabs) {
                    continue
                }
                popup.selectedTabs[tabType] = true
                // For goods classes [1, 3], class 3 goes to the fragment at index 1. A missing
                // fragment is skipped by the safe call.
                val fragmentIndex = targetTabs.indexOf(tabType)
                popup.getFragmentAt(fragmentIndex)?.setProducts(products)
            }
        }
    }
}
