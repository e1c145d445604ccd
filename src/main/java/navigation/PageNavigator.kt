package navigation

import android.content.Context
import app.route.Router

/**
 * Opens a route path (e.g. "/search") through the router.
 */
object PageNavigator {
    fun open(context: Context, path: String) {
        Router.to(context, path)
    }
}
