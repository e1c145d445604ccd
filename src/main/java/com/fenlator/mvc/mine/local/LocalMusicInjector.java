package com.fenlator.mvc.mine.local;

/**
 * LocalMusicFragment 注入接口
 */
public interface LocalMusicInjector {
    /**
     * Fills the injected members of the given LocalMusicFragment.
     */
    void inject(LocalMusicFragment fragment);
}
