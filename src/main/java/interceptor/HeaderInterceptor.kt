/*
 * Adds fixed client identification, locale, site and authorization headers to every request, then
 * forwards it. Authorization is sent only when a saved login exists. A cookie saved for the
 * request's host is attached only when the URL contains one of a few path fragments.
 */
package interceptor

import top.lanrolia.common.AppContainer
import android.os.Build
import config.SiteConfig
import com.fenlator.mvc.account.AccountPrefs
import locale.LocaleHelper
import com.fenlator.utils.PreferenceDelegate
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import system.SystemUtil
import java.io.IOException

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val builder = originalRequest.newBuilder()
        // addHeader appends, so a Content-type already on the request is kept as a second value,
        // whereas header() below replaces.
        builder.addHeader("Content-type", "application/json; charset=utf-8")
        builder.header("content-language", LocaleHelper.forContext(AppContainer.getApplication()).contentLanguage)
        builder.header("Accept-Language", LocaleHelper.forContext(AppContainer.getApplication()).acceptLanguage)
        val login2 = AccountPrefs.login
        if (login2 != null) {
            builder.addHeader("Authorization", login2.token)
        }
        builder.addHeader("Site-Id", SiteConfig.siteId)
        builder.addHeader("App-Key", "huafm")
        // The comparison is exact and case-sensitive, so only an Upgrade value of "websocket"
        // skips the close header.
        if ("websocket" != originalRequest.headers["Upgrade"]) {
            // no "Connection: close" for websocket upgrades
            builder.addHeader("Connection", "close")
        }
        builder.addHeader("DeviceModel", Build.BRAND + "_" + Build.MODEL)
        builder.addHeader("AppVersion", "3192")
        builder.addHeader("App-Brand", "huafm")
        builder.addHeader("Package-Name", "com.example.huafm")
        builder.addHeader("Client-Type", "android")
        builder.addHeader("Channel-Id", SystemUtil.getChannelIdFromApp())
        val url: HttpUrl = originalRequest.url
        val host = url.host
        val urlString = url.toString()
        // The checks match anywhere in the full URL, including the query, so a URL with "article"
        // in a parameter also qualifies.
        if (host.isNotEmpty() && (urlString.contains("lg/collect")
                    || urlString.contains("lg/uncollect") || urlString.contains("article")
                    || urlString.contains("lg/todo") || urlString.contains("lg/coin"))
        ) {
            var cookie = ""
            // cookie saved per host
            val hostCookie: String by PreferenceDelegate("", host)
            if (hostCookie.isNotEmpty()) {
                cookie = hostCookie
            }
            if (cookie.isNotEmpty()) {
                builder.addHeader("Cookie", cookie)
            }
        }

        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }
}
