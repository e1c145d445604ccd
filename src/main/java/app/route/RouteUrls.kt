/*
 * Normalizes route URLs and tests whether a Uri matches a registered RouteMeta.
 */
package app.route

import android.net.Uri
import app.route.meta.RouteMeta

object RouteUrls {
    @JvmStatic
    fun normalizeUrl(url: String): String {
        val split = "://".toRegex().split(url)
        require(split.size == 2) { "url '$url' is illegal" }
        val scheme = split[0]
        var path = split[1]
        path = "/+".toRegex().replace(path, "/")
        if (path.endsWith("/")) {
            path = path.substring(0, path.length - 1)
        }
        return "$scheme://$path"
    }

    @JvmStatic
    fun matchesRoute(route: RouteMeta, uri: Uri): Boolean {
        val normalizeUrl = normalizeUrl(route.url)
        val uriString: String
        // uri没有scheme和host时，用配置的前缀拼接path
        if (uri.scheme.isNullOrEmpty() && uri.host.isNullOrEmpty() && !Router.config().tag.isNullOrEmpty()) {
            // The tag is prepended with no separator and must itself contain "://", or
            // normalizeUrl throws.
            uriString = Router.config().tag + uri.path
        } else {
            uriString = uri.scheme + "://" + uri.host + uri.path
        }
        val uriStr = normalizeUrl(uriString)
        // The normalized route URL acts as a regular expression that must match the whole string,
        // so '.' or '*' in a route behave as regex syntax.
        return normalizeUrl.toRegex().matches(uriStr)
    }
}
