package com.fenlator.utils

import android.content.Context

/** Opens the page of a listened title from a list row (listening records, orders). */
object FragmentNavUtil2 {
    /** The title's page by its business type (1 drama, 2 novel, 3 comic); no id opens nothing. */
    @JvmStatic
    fun navigateToMusic(context: Context, businessType: Int, businessId: Long?) {
        routeToPlayer(context, businessType, businessId)
    }
}
