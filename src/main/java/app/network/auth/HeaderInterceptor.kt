package app.network.auth

import android.os.Build
import com.fenlator.FmApp
import com.fenlator.mvc.account.AccountManager
import java.io.IOException
import language.LanguageManager
import okhttp3.Interceptor
import okhttp3.Response
import config.SiteConfig
import system.SystemUtil

/**
 * Adds language, account and client headers to every request before passing it on.
 */
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.d("content-language", LanguageManager.get(FmApp.context).contentLanguage())
        builder.d("Accept-Language", LanguageManager.get(FmApp.context).acceptLanguage())
        // Authorization is added only while a user is logged in; anonymous requests go without it.
        AccountManager.instance.getLogin2()?.let { user ->
            builder.a("Authorization", user.getToken())
        }
        builder.a("Site-Id", SiteConfig.SITE_ID)
        builder.b()
        builder.a("App-Key", "YOUR_APP_KEY")
        builder.b()
        builder.a("Connection", "close")
        builder.b()
        builder.a("DeviceModel", "${Build.BRAND}_${Build.MODEL}")
        builder.b()
        builder.a("AppVersion", "3192")
        builder.b()
        builder.a("App-Brand", "demoapp")
        builder.b()
        builder.a("Package-Name", "com.example.demoapp")
        builder.b()
        builder.a("Client-Type", "android")
        builder.b()
        builder.a("Channel-Id", SystemUtil.getChannelIdFromApp())
        builder.b()
        return chain.proceed(builder.build())
    }
}
