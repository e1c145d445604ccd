package com.fenlator.mvc.mine.home;

/**
 * HistoryFragment 的 Hilt 注入接口
 */
public interface HistoryFragmentComponent {
}
