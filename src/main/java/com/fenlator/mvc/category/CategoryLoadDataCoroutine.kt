/*
 * Shows the fragment's loading state, loads the view model's current page with genre 0, top 1 and
 * size 9, then shows the content on success or the result's error message otherwise.
 */
package com.fenlator.mvc.category

/**
 * 加载数据协程
 */
class CategoryLoadDataCoroutine(
    private val categoryFragment: CategoryFragment
) {

    suspend fun loadData() {
        categoryFragment.showLoading()
        val pageIndex = categoryFragment.viewModel.pageNum.value.toInt()
        val result = categoryFragment.viewModel.loadPage(
            page = pageIndex,
            genre = 0L,
            top = 1,
            size = 9
        )
        if (result.isSuccess) {
            categoryFragment.showContent()
        } else {
            categoryFragment.showError(result.errorMessage)
        }
    }
}
