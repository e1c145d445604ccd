package com.fenlator.mvc.discover.playlist.detail;

/**
 * 歌单详情页的依赖
 *
 */
public interface PlaylistDetailInjector {

    /**
     * 注入
     *
     * @param fragment 目标
     */
    void inject(PlaylistDetailFragment fragment);
}
