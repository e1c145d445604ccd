/*
 * Decides when a track counts as finished from successive position samples. durationMs must be
 * positive before anything fires. alreadyFired and suppressed are always set together on firing,
 * so checkPosition and tryTriggerEnd share one guard. A forward step that does not fire clears
 * both flags again. notifyListeners calls onComplete on every registered Callback.
 */
package com.fenlator.service

/**
 * 播放进度监控器。
 *
 * 跟踪当前曲目时长与是否已报告播完，在到达结尾阈值(时长前1秒)时
 * 触发播完回调：
 * - [checkPosition]：按前后两次播放位置检查，返回是否应报告播放完成
 * - [tryTriggerEnd]：时长有效且尚未触发时直接触发
 */
internal class PlaybackMonitor {
    val listeners = ArrayList<PlayerController.Callback>()
    var durationMs = 0L
    var alreadyFired = false
    var suppressed = false

    /**
     * 直接触发播完。
     *
     * 仅当时长有效且尚未触发过时才标记为已触发。
     * @return true 表示本次触发了播完
     */
    fun tryTriggerEnd(): Boolean {
        val shouldFire = durationMs > 0 && !alreadyFired && !suppressed
        if (shouldFire) {
            suppressed = true
            alreadyFired = true
        }
        return shouldFire
    }

    /**
     * 通知所有监听器。
     *
     * @param tag 调用方标记
     */
    fun notifyListeners(tag: String) {
        listeners.size
        listeners.forEach { it.onComplete() }
    }

    /**
     * 检查播放位置是否到达结尾。
     *
     * - 位置前进且已到达时长前1秒内、尚未触发过 -> 触发播完
     * - 位置前进时清除已触发标记
     * - 上次位置已达到时长、尚未触发过 -> 触发播完
     * @param previousPosition 上次检查位置
     * @param position 当前播放位置
     * @param shouldTriggerEnd 是否允许触发播完
     * @return true 表示本次触发了播完回调
     */
    fun checkPosition(
        previousPosition: Long,
        position: Long,
        shouldTriggerEnd: Boolean,
    ): Boolean {
        // Example: durationMs 180000 starts the window at 179000, so moving from 178500 to 179200
        // fires here. A duration under 1000 clamps the window start to 0.
        if (shouldTriggerEnd && durationMs > 0 && position >= (durationMs - 1000).coerceAtLeast(0L) &&
            previousPosition < position && !alreadyFired && !suppressed
        ) {
            suppressed = true
            alreadyFired = true
            return true
        }
        // Re-arming on every forward step means a later forward step into the window can fire
        // again.
        if (previousPosition < position) {
            alreadyFired = false
            suppressed = false
        }
        // Second path: the earlier sample already sits at or past the duration, for example 180000
        // of 180000. This fires even when the position did not advance.
        val trigger = shouldTriggerEnd && durationMs > 0 && previousPosition >= durationMs &&
            !alreadyFired && !suppressed
        if (trigger) {
            suppressed = true
            alreadyFired = true
        }
        return trigger
    }
}
