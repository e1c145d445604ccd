/*
 * Loads categories via viewModel and fills the filter rows, using an empty list on failure or null
 * data.
 */
package com.fenlator.mvc.category

import kotlin.collections.emptyList

/**
 * ViewModel 加载分类数据并填充筛选行。
 */
suspend fun CategoryChildFragment.loadFilterDataAndInit() {
    val result = viewModel.loadCategories()
    if (result.isSuccess) {
        populateFilterRows(result.data ?: emptyList())
    } else {
        populateFilterRows(emptyList())
    }
}
