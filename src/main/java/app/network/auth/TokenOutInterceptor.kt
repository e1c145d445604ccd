/*
 * Watches OkHttp responses and app error codes for auth failures, logging the user out and showing
 * a tips popup. tipsPopup is the shared guard: intercept and handleErrorStatus skip showing while
 * it is set, and AuthPopupClickListener clears it on a click, so one popup stands until then.
 * showTipsPopup needs activityContext and reposts itself to the main looper through DeferredAction
 * when called from another thread. Text bodies are read and rebuilt, while typeless and binary
 * bodies pass through.
 */
package app.network.auth

import android.os.Looper
import android.util.Log
import android.app.Activity
import app.coroutines.CoroutineScopes
import app.logging.LogTags
import app.popup.core.PopupConfig
import app.storage.Preferences
import app.storage.SessionStore
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.manager.SessionChecker
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.ext.ToastUtils2
import com.fenlator.net.NetworkEvents
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerHolder
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer

class TokenOutInterceptor() : Interceptor {
    var tipsPopup: SimpleTipsPopup? = null

    init {
        lazy(GsonFactory.instance)
        Preferences.instance.initialize("com.waqufm.system")
        CoroutineScopes.errorHandler = this
    }

    companion object {
        /**
         * Popups appear only while this holds an Activity; showTipsPopup returns early when it is
         * null.
         */
        @JvmField
        var activityContext: Activity? = null

        @JvmStatic
        fun logout() {
            // The store is cleared before the event is posted, so listeners that read it find the
            // session gone.
            SessionStore.clear()
            NetworkEvents.logoutEvent.post(Unit)
        }
    }

    fun handleErrorStatus(code: Int, message: String?) {
        Log.d("TokenOutInterceptorV2", "onErrorStatus：$code .. $message")
        // A 401 while a refresh replaces the token was for the token being replaced: the new session stays.
        if (code == 401 && SessionChecker.refreshing) return
        // Each listed code logs out; 1008, 1009 and 1014 also show their own popup style unless
        // one is open, and other codes do nothing.
        when (code) {
            401 -> logout()
            1008 -> {
                logout()
                if (tipsPopup == null)
                    showTipsPopup(TipsPopupStyle.REQUEST_ERROR_1008, message)
            }
            1009 -> {
                logout()
                if (tipsPopup == null)
                    showTipsPopup(TipsPopupStyle.REQUEST_ERROR_GLOBAL2, message)
            }
            1014 -> {
                logout()
                val storage = FmApp.appProvider
                val state = (storage.getContext2() as FmApp).resolveStorage().playbackFlow.value
                // Only a stopped player is released; in any other playback state the player is
                // left as it is.
                if (state == PlaybackState.StoppedState.INSTANCE) {
                    val default = FmApp.appProvider.getContext2()
                    val tag = LogTags.TAG
                    try {
                        PlayerHolder.releasePlayer(default)
                        ToastUtils2.logInfo(tag)
                    } catch (e: Exception) {
                        ToastUtils2.logDebug(tag)
                    }
                }
                if (tipsPopup == null)
                    showTipsPopup(TipsPopupStyle.REQUEST_ERROR_1014, message)
            }
            1019 -> logout()
        }
    }

    fun showTipsPopup(data: RequestParams, message: String?) {
        Log.i("TokenOutInterceptorV2", "openSimpleTipsPopup: $data .. $message")
        val context = activityContext ?: return
        // Off the main thread the call is reposted as DeferredAction kind 0, which reruns this
        // method on the main thread, so tipsPopup is only checked and created there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val looper = Looper.getMainLooper()
            android.os.Handler(looper).post(DeferredAction(this, data, message, 0))
            return
        }
        if (tipsPopup != null) return

        tipsPopup = SimpleTipsPopup(context, message, data)
        val popupConfig = PopupConfig()
        popupConfig.autoDismiss = true
        popupConfig.hasShadow = true
        popupConfig.anchorView = null
        popupConfig.animator = null
        popupConfig.adjustForKeyboard = true
        popupConfig.fullScreenImmersive = true
        popupConfig.enableDrag = true
        popupConfig.destroyOnDismiss = false
        popupConfig.focusable = true
        popupConfig.hasBlur = true
        popupConfig.attachToDecor = false
        popupConfig.keepOpen = true
        popupConfig.dismissOnOutsideTouch = false
        val currentPopup = tipsPopup!!
        currentPopup.popupInfo = popupConfig
        currentPopup.show()

        // The listener is set after show(); its click clears tipsPopup, which lets the next error
        // show a popup.
        tipsPopup!!.setOnPopupClickListener(AuthPopupClickListener(this, context))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        val originalBody = response.body
        val code = response.code
        // Bodies without a content type pass through unchanged. A 504 among them shows the
        // no-network popup.
        // A 401 among them logs out under the same token rule as below.
        if (originalBody == null || originalBody.contentType() == null) {
            // Logs out when the request sent no Authorization header, or sent the stored token
            // while no refresh is running.
            if (code == 401 && chain.request().header("Authorization").let { it == null || (it == com.fenlator.mvc.account.AccountPrefs.login?.token && !SessionChecker.refreshing) })
                logout()
            if (code == 504 && tipsPopup == null) {
                val context = activityContext
                if (context != null)
                    showTipsPopup(TipsPopupStyle.REQUEST_ERROR_504, context.getString(R.string.no_network))
            }
        } else if (code == 401 && chain.request().header("Authorization").let { it != null && (it != com.fenlator.mvc.account.AccountPrefs.login?.token || SessionChecker.refreshing) }) {
            // Sent with a token that a session refresh replaces or has replaced since: the new session stays.
        } else if (code == 401) {
            // Reached when the header is absent, or equals the stored token while no refresh runs.
            logout()
        } else if (originalBody.contentType()!!.let { it.type in listOf("audio", "video", "image") || it.subtype == "octet-stream" }) {
            // A binary body (audio, video, image, octet-stream) passes whole: string() would change its bytes.
        } else {
            // string() consumes the body, so the response must get the rebuilt body below or
            // callers would read an exhausted stream.
            val responseBody = originalBody.string()
            // With no charset in the content type, UTF-8 is used; e.g. text/plain is written back
            // as UTF-8 bytes.
            val contentType = originalBody.contentType().let { (it?.charset() ?: Charsets.UTF_8) to it }
            val charset = contentType.first
            val type = contentType.second
            val buffer = Buffer()
            buffer.writeString(responseBody, 0, responseBody.length, charset)
            // buffer.size is the encoded byte count, which differs from responseBody.length for
            // multibyte text.
            val newBody = buffer.asResponseBody(type, buffer.size)
            response = response.newBuilder().body(newBody).build()
        }
        return response
    }

    class GsonFactory : Function0<Gson> {
        override fun invoke(): Gson {
            return Gson()
        }

        companion object {
            val instance = GsonFactory()
        }
    }
}
