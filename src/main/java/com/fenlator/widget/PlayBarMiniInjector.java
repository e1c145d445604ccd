/*
 * BasePlayBarMini casts its generated component to this to fill in a PlayBarMini.
 */
package com.fenlator.widget;

/**
 * 注入迷你播放栏接口
 */
public interface PlayBarMiniInjector {
    void injectPlayBarMini(PlayBarMini playBarMini);
}
