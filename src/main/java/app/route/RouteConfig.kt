/*
 * Holds the router's settings, read once from a RouteConfigBuilder at construction: the URL prefix
 * tag, interceptors, error handler and logger. The interceptors are copied into an unmodifiable
 * list. Adding to the builder's list afterwards does not change a built config, and mutating the
 * config's list throws UnsupportedOperationException.
 */
package app.route

import android.content.Context
import android.content.Intent
import java.util.Collections

/**
 * Description: 路由配置项
 */
class RouteConfig(builder: RouteConfigBuilder) {
    /**
     * URL前缀(uri没有scheme和host时拼接在path前)
     */
    val tag: String?

    /**
     * 拦截器
     */
    val interceptors: List<Interceptor>

    /**
     * 错误处理器
     */
    val errorHandler: ((Context, () -> Unit) -> Unit)?

    /**
     * 日志
     */
    val logger: ((Context) -> Intent)?

    init {
        tag = builder.tag
        errorHandler = builder.errorHandler
        logger = builder.logger
        interceptors = Collections.unmodifiableList(ArrayList(builder.interceptors))
        // check throws IllegalStateException, quoting the whole list, if any element is a null
        // reference.
        check(!interceptors.any { it === null }) {
            "Null interceptor: $interceptors"
        }
    }

    class RouteConfigBuilder {
        var tag: String? = null
        var errorHandler: ((Context, () -> Unit) -> Unit)? = null
        var logger: ((Context) -> Intent)? = null
        val interceptors = arrayListOf<Interceptor>()
    }
}
