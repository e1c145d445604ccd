/*
 * Wraps a no-argument suspend block as a suspend function of CoroutineScope that ignores the scope
 * and returns the block's result.
 */
package com.fenlator.mvc.mine.home.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程作用域内执行 block，并返回它的结果
 */
class SingleFlightBlockCoroutine(
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = block()
}
