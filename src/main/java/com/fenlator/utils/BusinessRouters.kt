package com.fenlator.utils

import android.content.Context

/** Opens a business item (1 drama, 2 novel, 3 comic) as [routeToPlayer] does. */
object Router {
    @JvmStatic
    fun openBusiness(context: Context, type: Int?, id: Long?) = routeToPlayer(context, type, id)

    @JvmStatic
    fun openBusinessDetail(context: Context, type: Int?, id: Long?) = routeToPlayer(context, type, id)
}

/** Same as [Router.openBusiness], under the name the history list uses. */
object BusinessRouter {
    @JvmStatic
    fun startPlay(context: Context, type: Int?, id: Long?) = routeToPlayer(context, type, id)
}

/** Same as [Router.openBusiness], under the name the favourites list uses. */
object DetailRouter {
    @JvmStatic
    fun open(context: Context, type: Int?, id: Long?) = routeToPlayer(context, type, id)
}
