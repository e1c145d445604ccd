package app.route

/**
 * One step of a route request: returns a response, ending the chain, or hands the request on with
 * [ReaderPageFragment.proceed].
 */
fun interface Interceptor {
    fun intercept(chain: ReaderPageFragment): RouteResponse
}
