/*
 * Declares the single method that fills a PlayingActivity's injected members.
 */
package com.fenlator.main.playing;

/**
 * Activity 注入接口
 */
public interface PlayingActivityInjector {
    void inject(PlayingActivity activity);
}
