/*
 * Rebuilds the search-history chips each time the ViewModel emits a new history list. Both
 * containers are cleared first, so chips never pile up across emissions. collectLatest cancels an
 * unfinished rebuild when a newer list arrives. Each history word gets a chip in the discovery
 * area, and a second chip in the result area when that container exists. The two chips use
 * different click listeners with codes 9 and 10.
 */
package com.fenlator.mvc.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui2.ClickListener
import app.click.ActionClickListener
import com.fenlator.databinding.ItemSearchHistoryBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * 搜索页 - 初始化搜索历史数据收集协程
 *
 * 持续收集 [SearchViewModel.searchHistoryState]，
 * 收到搜索历史关键词列表后，清空并重新填充两个位置的历史词标签：
 * 1. 发现区搜索历史标签区域（content.c）
 * 2. 通过 "xika_result_history" 标签查找的结果区历史容器（存在时）
 *
 * @param fragment SearchFragment 实例引用
 * @see SearchViewModel.searchHistoryState 搜索历史 Flow
 */
internal class InitHistoryCoroutine(private val fragment: SearchFragment) {

    /**
     * 初始化搜索历史收集逻辑
     *
     * 工作流程：
     * 1. 订阅 searchHistoryState，每当历史数据更新时执行收集 lambda
     * 2. 清空发现区（content.c）和结果区的历史词容器
     * 3. 遍历 historyList，为每个历史词创建 item_search_history 标签，
     *    发现区使用 [ClickListener]，结果区使用 [ActionClickListener]
     *
     * @see SearchViewModel.searchHistoryState 数据来源
     */
    suspend operator fun invoke() {
        fragment.getViewModel().searchHistoryState.collectLatest { historyList ->
            fragment.getContentBinding().c.removeAllViews()
            // The result-area container is found by tag inside binding a and may be missing, in
            // which case only the discovery area is filled.
            val view: ViewGroup? = fragment.getContentBinding().a.findViewWithTag<ViewGroup>("xika_result_history")
            view?.removeAllViews()

            // Chips follow the list order, and an empty list leaves both containers empty.
            historyList.forEach { history ->
                ItemSearchHistoryBinding.inflate(
                    LayoutInflater.from(fragment.context), fragment.getContentBinding().c, true
                ).apply {
                    a.text = history
                    a.setOnClickListener(ClickListener(fragment, 9, history))
                }

                if (view != null) {
                    ItemSearchHistoryBinding.inflate(
                        LayoutInflater.from(fragment.context), view, true
                    ).apply {
                        a.text = history
                        // Result-area chips use a different listener type and code 10, while
                        // discovery chips use code 9.
                        a.setOnClickListener(ActionClickListener(fragment, 10, history))
                    }
                }
            }
        }
    }
}
