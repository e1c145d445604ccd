/*
 * Describes one route: its URL pattern, target class and login requirement. Equality and hash use
 * only url, so routes sharing a url collapse in sets and maps.
 */
package app.route.meta

import kotlin.reflect.KClass

/**
 * Description: 路由配置
 */
class RouteMeta(
    val url: String,
    val target: KClass<*>,
    val needLogin: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return if (other is RouteMeta) {
            url == other.url
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "RouteMeta(url=$url, target=$target, needLogin=$needLogin)"
    }
}
