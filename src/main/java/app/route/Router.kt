package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.route.meta.RouteMeta
import java.lang.ref.WeakReference

/**
 * The router over the route table that route/UiUtilsKt.kt registers. A route whose target is an
 * activity starts it; any other target (a fragment) opens in the container activity that
 * [RouteConfig.logger] gives, which shows the class named by [EXTRA_TARGET]. A route marked
 * needLogin goes through [RouteConfig.errorHandler], which logs in first and then opens it.
 */
object Router {
    /** Extra of the container intent: the class name of the fragment to show. */
    const val EXTRA_TARGET = "fragment_class"

    val routes: MutableList<RouteMeta> = ArrayList()

    var config: RouteConfig = RouteConfig(RouteConfig.RouteConfigBuilder())

    fun config(): RouteConfig = config

    @JvmStatic fun with(context: Context) = RouteBuilder(context)
    @JvmStatic fun build(context: Context) = RouteBuilder(context)
    @JvmStatic fun builder(context: Context) = RouteBuilder(context)
    @JvmStatic fun from(context: Context) = RouteBuilder(context)
    @JvmStatic fun create(context: Context) = RouteBuilder(context)
    @JvmStatic fun newBuilder(context: Context) = RouteBuilder(context)

    @JvmStatic
    fun to(context: Context, path: String) = RouteBuilder(context).path(path).navigate()

    /** The route that [request] names, or null. */
    fun find(request: RouteBuilder): RouteMeta? = routes.firstOrNull { RouteUrls.matchesRoute(it, request.uri) }

    /** Runs the configured interceptors, then resolves the route and starts its screen. */
    fun navigate(request: RouteBuilder): RouteResponse {
        val chain = ArrayList<Interceptor>(config.interceptors)
        chain.add(Interceptor { resolve(it.builder) })
        val response = ReaderPageFragment(chain, 0, request).proceed(request)
        val intent = response.intent ?: return response
        val context = response.contextRef.get() ?: return response
        val start = {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        val loginFirst = config.errorHandler
        if (response.isNeedLogin && loginFirst != null) loginFirst(context, start) else start()
        return response
    }

    /**
     * Starts the screen of [request] for a result, which [callback] gets once. Returns false,
     * starting nothing, when the context is not a ComponentActivity or no screen is found for the
     * route. The route's interceptors are not run.
     */
    fun startForResult(request: RouteBuilder, callback: (RouteResult) -> Unit): Boolean {
        val activity = request.context as? ComponentActivity ?: return false
        val intent = resolve(request).intent ?: return false
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "route_result_" + System.nanoTime(), ActivityResultContracts.StartActivityForResult()
        ) {
            launcher?.unregister()
            callback(RouteResult(it.data, it.resultCode))
        }
        launcher.launch(intent)
        return true
    }

    private fun resolve(request: RouteBuilder): RouteResponse {
        val builder = RouteResponse.RouteResponseBuilder()
        builder.contextRef = WeakReference(request.context)
        builder.request = request
        val meta = find(request) ?: return RouteResponse(builder)
        val target = meta.target.java
        val intent = if (Activity::class.java.isAssignableFrom(target)) {
            Intent(request.context, target)
        } else {
            (config.logger?.invoke(request.context) ?: return RouteResponse(builder))
                .putExtra(EXTRA_TARGET, target.name)
        }
        intent.putExtras(request.intent)
        val uri = request.uri
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) intent.putExtra(name, uri.getQueryParameter(name))
        }
        builder.intent = intent
        builder.needLogin = meta.needLogin
        return RouteResponse(builder)
    }
}
