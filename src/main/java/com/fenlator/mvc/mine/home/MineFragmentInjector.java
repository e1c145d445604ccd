package com.fenlator.mvc.mine.home;

/**
 * MineFragment 的 Hilt 注入接口
 */
public interface MineFragmentInjector {
    /**
     * Called at most once per fragment, from HiltMineFragment.onAttach.
     */
    void inject(MineFragment mineFragment);
}
