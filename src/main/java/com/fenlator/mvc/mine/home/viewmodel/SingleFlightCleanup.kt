/*
 * Completion handler for a Deferred: it ignores the throwable and, holding holder.lock, clears
 * holder.job only when it is that same instance by reference.
 */
package com.fenlator.mvc.mine.home.viewmodel

import kotlinx.coroutines.Deferred

class SingleFlightCleanup(
    private val holder: JobHolder<*>,
    private val created: Deferred<Any?>
) : (Throwable?) -> Unit {

    /**
     * 核心：同步块保护，当前 holder.job 是我们刚创建的才清空，防止误删新请求
     */
    override fun invoke(throwable: Throwable?) {
        synchronized(holder.lock) {
            if (holder.job === created)
                holder.job = null
        }
    }

}
