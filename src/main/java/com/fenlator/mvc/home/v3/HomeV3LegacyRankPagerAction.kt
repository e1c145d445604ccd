package com.fenlator.mvc.home.v3

/** The action that the home list's legacy rank pager posts: it runs once, on the main thread. */
object HomeV3LegacyRankPagerAction {

    @JvmStatic
    fun runAction(action: Function0<*>) {
        action.invoke()
    }
}
