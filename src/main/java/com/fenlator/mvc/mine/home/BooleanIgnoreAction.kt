/*
 * A singleton Boolean callback that discards its argument and does nothing.
 */
package com.fenlator.mvc.mine.home

object BooleanIgnoreAction : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {
        // 空实现
    }
}
