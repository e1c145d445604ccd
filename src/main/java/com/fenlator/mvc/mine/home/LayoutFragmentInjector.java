package com.fenlator.mvc.mine.home;

/**
 * MineHomeFragment2 的 Hilt 注入接口
 */
public interface LayoutFragmentInjector {
    /**
     * Called at most once per fragment, from HiltLayoutFragment.onAttach.
     */
    void inject(MineHomeFragment2 mineHomeFragment);
}
