package com.fenlator.utils

import android.content.Context

/** routeToPlayer for this context, with the business id named rid. */
fun Context.routeToPlayer(type: Int?, rid: Long?) = routeToPlayer(this, type, rid)
