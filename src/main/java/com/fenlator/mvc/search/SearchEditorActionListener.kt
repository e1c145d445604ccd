package com.fenlator.mvc.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 搜索输入框键盘回车事件监听器
 *
 * 拦截软键盘"搜索"按钮（IME_ACTION_SEARCH = 3），触发提交搜索请求。
 *
 * @param fragment SearchFragment 实例引用
 * @see SearchFragment.submitSearch 键盘搜索触发后调用的提交方法
 */
internal class SearchEditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
    /**
     * 编辑框键盘事件
     *
     * 当 actionId == EditorInfo.IME_ACTION_SEARCH (3) 时，
     * 触发 fragment.submitSearch() 执行搜索逻辑。
     *
     * @param v 输入框 TextView
     * @param actionId 动作 ID（IME_ACTION_SEARCH=3 表示搜索按钮）
     * @param event 键盘事件对象（未使用）
     * @return true=消费了事件，false=未处理
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed. Returning false for any other actionId, including
        // enter-key events, leaves default handling to the TextView.
        return if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.submitSearch()
            true
        } else false
    }
}
