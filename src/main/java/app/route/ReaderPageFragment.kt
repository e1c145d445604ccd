package app.route

/**
 * The interceptor chain of one route request: [builder] is the request, [proceed] runs the
 * interceptor after [index] with it.
 */
class ReaderPageFragment(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    @JvmField val builder: RouteBuilder
) {
    fun proceed(request: RouteBuilder): RouteResponse {
        check(index < interceptors.size) { "no interceptor after $index" }
        return interceptors[index].intercept(ReaderPageFragment(interceptors, index + 1, request))
    }
}
