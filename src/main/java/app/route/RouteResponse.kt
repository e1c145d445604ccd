/*
 * Carries the outcome of resolving one route request: the originating context, the request, the
 * Intent to launch if any, and whether login is needed. Values are copied once from a
 * RouteResponseBuilder, whose fields are exposed as plain JVM fields.
 */
package app.route

import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class RouteResponse(builder: RouteResponseBuilder) {
    /**
     * 请求所在的Context
     */
    val contextRef: WeakReference<Context> = builder.contextRef!!

    /**
     * 具体的请求
     */
    val request: RouteBuilder = builder.request!!

    /**
     * 获取路由之后应该启动的Intent
     */
    val intent: Intent? = builder.intent

    /**
     * 是否需要登录
     */
    val isNeedLogin: Boolean = builder.needLogin

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Response(contextRef=").append(contextRef)
            .append(", request=").append(request)
            .append(", intent=").append(intent)
            .append(", needLogin=").append(isNeedLogin).append(")")
        return sb.toString()
    }

    class RouteResponseBuilder {
        @JvmField
        var contextRef: WeakReference<Context>? = null
        @JvmField
        var request: RouteBuilder? = null
        @JvmField
        var intent: Intent? = null
        @JvmField
        var needLogin = false
    }
}
