/*
 * Throws NetworkUnavailableException before the request proceeds whenever the online check returns
 * false. The check defaults to NetworkOnlineCheck, and any other lambda may be passed in.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Fails requests early when no usable network is available.
 */
class NetworkCheckInterceptor(

    private val online: () -> Boolean = NetworkOnlineCheck,

    ) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!online()) {
            throw NetworkUnavailableException("usable network unavailable")
        }
        return chain.proceed(chain.request())
    }

}
