package com.fenlator.utils

import android.content.Context
import app.route.Router

/** Routes by a url the pages carry (an image link of a detail page, for example). */
object RouterKt {

    /** Opens the screen the router finds for [url]; an unknown url opens nothing. */
    @JvmStatic
    fun route(context: Context, url: String) {
        Router.newBuilder(context).url(url).navigate()
    }

    /** The same as the top-level [com.fenlator.utils.openPlayer], for Java callers. */
    @JvmStatic
    fun openPlayer(context: Context, type: Int?, id: Long?) {
        com.fenlator.utils.openPlayer(context, type, id)
    }
}
