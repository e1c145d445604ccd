package com.fenlator.mvc.search

import android.view.View

/**
 * 搜索输入框焦点变化监听器
 *
 * 根据焦点状态控制光标显隐，获取焦点且已有输入和结果时标记有结果状态。
 *
 * @param fragment SearchFragment 实例引用
 */
internal class SearchFocusListener(private val fragment: SearchFragment) : View.OnFocusChangeListener {

    /**
     * 输入框焦点变化回调
     *
     * 当 hasFocus=true（获取焦点）：
     * - 显示光标
     * - 输入框有内容且已有搜索结果时，将 seekHasResult 置为 true
     *
     * 当 hasFocus=false（失去焦点）：
     * - 如果 hasKeyword 为 true 且输入框为空 → 隐藏光标
     *
     * @param v 焦点变化的 View（搜索输入框）
     * @param hasFocus true=获取焦点，false=失去焦点
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.titleBinding.etSearch.isCursorVisible = true
            // The text is trimmed here, so whitespace-only input counts as empty and never sets
            // seekHasResult.
            val text = fragment.titleBinding.etSearch.text?.toString()?.trim() ?: ""
            if (text.isNotEmpty() && fragment.viewModel.seekResults.value.isNotEmpty()) {
                fragment.viewModel.seekHasResult.value = true
            }
        } else {
            // No trim here: whitespace-only input keeps the cursor visible. The cursor is hidden
            // only when hasKeyword is set and the field is truly empty.
            if (fragment.hasKeyword && fragment.titleBinding.etSearch.text.isNullOrEmpty()) {
                fragment.titleBinding.etSearch.isCursorVisible = false
            }
        }
    }
}
