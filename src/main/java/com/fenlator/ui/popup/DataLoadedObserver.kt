/*
 * Mirrors each emitted set of loaded indices into loadedMap, clearing it first so indices missing
 * from the latest set drop out; suspends while collecting.
 */
package com.fenlator.ui.popup

/**
 * 观察已加载的数据集合
 */
internal suspend fun PlayMediaBuyPopup.observeDataLoaded() {
    getBuyViewModel()?.loadedData?.collect { selectedSet ->
        loadedMap.clear()
        for (i in selectedSet) {
            val index = i
            loadedMap[index] = true
        }
    }
}
