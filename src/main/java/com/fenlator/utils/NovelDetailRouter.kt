package com.fenlator.utils

import android.content.Context
import app.route.Router

/**
 * Opens the novel detail screen; like the players it carries the id under "id" and "businessId",
 * with businessType 2.
 */
fun openNovelDetail(context: Context, id: Long) {
    val params = Router.newBuilder(context)
    params.url("/waqu/v2/novel/detail")
    params.intent.putExtra("id", id)
    params.intent.putExtra("businessId", id)
    params.intent.putExtra("businessType", 2)
    params.navigate()
}
