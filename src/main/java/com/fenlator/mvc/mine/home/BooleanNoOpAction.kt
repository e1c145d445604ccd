/*
 * Ignores its argument after casting it to Boolean, so a non-Boolean value throws
 * ClassCastException.
 */
package com.fenlator.mvc.mine.home

object BooleanNoOpAction : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        value as Boolean
    }
}
