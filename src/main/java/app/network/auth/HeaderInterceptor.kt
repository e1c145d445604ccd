/*
 * Adds the same set of client headers to every outgoing OkHttp request and then passes the request
 * down the chain. The two language headers come from LanguageManager for the application. The rest
 * are fixed values, device brand and model, the site id and the channel id, plus the user's token,
 * which is sent only when someone is logged in.
 */
package app.network.auth

import top.lanrolia.common.AppContainer
import android.os.Build
import com.fenlator.mvc.account.AccountPrefs
import java.io.IOException
import locale.LanguageManager
import okhttp3.Interceptor
import okhttp3.Response
import config.SiteConfig
import system.SystemUtil

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value the caller already set, so these two language headers always
        // win; the addHeader calls below append instead, so a name the caller already set would be
        // sent twice.
        builder.header("content-language", LanguageManager.get(AppContainer.getApplication()).contentLanguage())
        builder.header("Accept-Language", LanguageManager.get(AppContainer.getApplication()).acceptLanguage())
        // A logged-out request carries no Authorization header at all, rather than an empty one.
        AccountPrefs.login?.let { user ->
            builder.addHeader("Authorization", user.token)
        }
        builder.addHeader("Site-Id", SiteConfig.SITE_ID)
        builder.build()
        builder.addHeader("App-Key", "YOUR_APP_KEY")
        builder.build()
        builder.addHeader("Connection", "close")
        builder.build()
        builder.addHeader("DeviceModel", "${Build.BRAND}_${Build.MODEL}")
        builder.build()
        builder.addHeader("AppVersion", "3192")
        builder.build()
        builder.addHeader("App-Brand", "demoapp")
        builder.build()
        builder.addHeader("Package-Name", "com.example.demoapp")
        builder.build()
        builder.addHeader("Client-Type", "android")
        builder.build()
        builder.addHeader("Channel-Id", SystemUtil.getChannelIdFromApp())
        builder.build()
        return chain.proceed(builder.build())
    }
}
