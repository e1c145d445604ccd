/*
 * Keeps one delayed runnable per StartStopToken on the dispatcher. start stores it in the map
 * under the lock and posts it after timeoutMillis (90 minutes); cancel takes it out of the map and
 * withdraws it.
 */
package app.timer

import androidx.work.impl.WorkLauncher
import androidx.work.impl.StartStopToken
import app.action.ActionRunnable
import java.util.concurrent.TimeUnit

/**
 * 为每个令牌维护一个 90 分钟的超时计时器。
 */
class TokenTimer(
    val runnableScheduler: app.media.Dispatcher,
    val listener: WorkLauncher
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val runnables = mutableMapOf<StartStopToken, Runnable>()

    /**
     * 取消给定令牌的计时器。
     */
    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            runnables.remove(token)
        }
        // A token that was never started, or was already cancelled, gives null, and nothing is
        // withdrawn.
        runnable?.let { runnableScheduler.removeCallbacks2(it) }
    }

    /**
     * 为给定令牌启动计时器，到时后执行对应的任务。
     */
    fun start(token: StartStopToken) {
        val runnable = ActionRunnable(this, 2, token)
        synchronized(lock) {
            runnables[token] = runnable
        }
        runnableScheduler.postDelayed2(runnable, timeoutMillis)
    }
}
