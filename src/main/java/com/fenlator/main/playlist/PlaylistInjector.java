package com.fenlator.main.playlist;

/**
 * CurrentPlaylistFragment 注入接口
 */
public interface PlaylistInjector {
    /**
     * Fills the injected members of the given CurrentPlaylistFragment.
     */
    void inject(CurrentPlaylistFragment fragment);
}
