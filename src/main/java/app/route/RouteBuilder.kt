package app.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.Serializable

/**
 * One route request: the path (with or without the "app://music" prefix, query parameters become
 * string extras) and the extras in [intent]; [navigate] opens it.
 */
class RouteBuilder(val context: Context) {
    companion object {
        /** The same as [Router.build]. */
        @JvmStatic fun build(context: Context) = Router.build(context)
    }

    /** Carries the extras of the request; the target is set by the router. */
    val intent: Intent = Intent()
    var uri: Uri = Uri.EMPTY
        private set

    fun url(url: String): RouteBuilder {
        uri = Uri.parse(url)
        return this
    }

    fun path(path: String): RouteBuilder = url(path)

    fun setPath(path: String): RouteBuilder = url(path)

    fun putParam(key: String, value: Any?): RouteBuilder {
        when (value) {
            null -> {}
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value.toString())
        }
        return this
    }

    fun param(value: Any?, key: String): RouteBuilder = putParam(key, value)

    fun build(): RouteBuilder = this

    fun config(): RouteConfig = Router.config()

    fun navigate() = Router.navigate(this)

    fun start() = navigate()

    fun go() = navigate()

    fun open() = navigate()

    override fun toString(): String = "RouteBuilder(uri=$uri, extras=${intent.extras})"

    /** Puts an int extra; a null value adds nothing. */
    fun withInt(key: String, value: Int?): RouteBuilder = putParam(key, value)

    /** The request's path, as [url] sets it. */
    var path: String
        get() = uri.toString()
        @JvmName("assignPath")
        set(value) {
            url(value)
        }

    fun extra(key: String, value: Any?): RouteBuilder = putParam(key, value)
}
