/*
 * BasePlayBar casts its generated component to this to fill in a PlayBar.
 */
package com.fenlator.widget;

/**
 * 注入播放栏接口
 */
public interface PlayBarInjector {
    void injectPlayBar(PlayBar playBar);
}
