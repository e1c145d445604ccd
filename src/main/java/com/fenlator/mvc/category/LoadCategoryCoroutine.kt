package com.fenlator.mvc.category

class LoadCategoryCoroutine(private val owner: CategoryChildFragment, private val tabType: Int) {

    suspend fun run() {
        val fragment = owner
        val type = tabType
        // Always loads page 1 with nine items and category id 0.
        val filter = fragment.viewModel.loadPage(
            type,
            categoryId = 0L,
            pageNum = 1,
            9
        )

        // On failure msg is shown as a toast. Success needs nothing here.
        if (!filter.isSuccess()) {
            com.fenlator.ext.ToastUtils2.showFragmentToast(fragment, filter.msg.orEmpty())
        }
    }
}
