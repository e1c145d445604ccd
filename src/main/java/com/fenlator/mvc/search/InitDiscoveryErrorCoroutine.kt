package com.fenlator.mvc.search

import android.view.View
import kotlinx.coroutines.flow.collectLatest

/**
 * 搜索发现区错误视图处理协程
 *
 * 收集搜索 ViewModel 的 [SearchViewModel.loadingState]，
 * 每次收到新值时隐藏错误提示视图。
 *
 * @param fragment SearchFragment 实例引用
 * @see SearchViewModel.loadingState 加载状态 Flow
 */
internal class InitDiscoveryErrorCoroutine(private val fragment: SearchFragment) {

    /** 收集加载状态 Flow，收到新值时隐藏错误视图 */
    suspend operator fun invoke() {
        // The emitted value is ignored. Every emission hides the error view, and nothing in this collector
        // shows it again.
        fragment.viewModel.loadingState.collectLatest {
            fragment.binding.seekError.visibility = View.GONE
        }
    }
}
