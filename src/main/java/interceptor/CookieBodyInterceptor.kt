/*
 * Adds the stored account token as a "cookie" field to the body of POST requests. Requests pass
 * unchanged when the token is empty or the method is not POST. An empty body is replaced by a JSON
 * object holding only the cookie. A JSON body is parsed, extended and re-encoded. A body of any
 * other media type is left as is.
 */
package interceptor

import android.util.Log
import com.fenlator.mvc.account.service.ProfileProvider
import com.fenlator.net.NetResultHelper
import net.jalvovia.GsonHolder
import dagger.hilt.android.EntryPointAccessors
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import top.lanrolia.common.AppContainer
import java.io.IOException

/**
 * Adds the stored cookie to the JSON body of POST requests.
 */
class CookieBodyInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var newRequest: Request? = null
        val context = AppContainer.getApplication()
        // The token is looked up again on every request, so a newly stored value applies at once.
        val cookie = EntryPointAccessors.fromApplication(context, ProfileProvider::class.java).get().getToken()
        val contentType = NetResultHelper.JSON_MEDIA_TYPE
        if (cookie.isNotEmpty() && "POST" == originalRequest.method) {
            val originalBody = originalRequest.body
            // A contentLength of -1, meaning the length is unknown, also counts as empty, so such
            // a body is replaced rather than extended.
            if (originalBody == null || originalBody.contentLength() <= 0) {
                val param: Map<String, Any> = mapOf("cookie" to cookie)
                val paramJson = GsonHolder.gson.toJson(param)
                val body: RequestBody = paramJson.toRequestBody(contentType)
                newRequest = originalRequest!!.newBuilder()
                    .method("POST", body)
                    .build()
            } else {
                // A missing content type becomes the string "null", which never matches, so the
                // request goes out untouched.
                val originalMediaType = originalBody.contentType().toString()
                if (originalMediaType.contains(contentType.toString())) {
                    // only JSON bodies are extended; on a parse error the original request is sent
                    var bodyJson = "{}"
                    try {
                        val buffer = Buffer()
                        originalBody.writeTo(buffer)
                        var readUtf8 = buffer.readUtf8()
                        if (readUtf8.isNullOrEmpty())
                            readUtf8 = "{}"
                        val jsonObject: JsonObject =
                            GsonHolder.gson.fromJson(readUtf8, JsonObject::class.java)
                        // JsonObject.add overwrites any "cookie" member already in the body.
                        jsonObject.add("cookie", JsonPrimitive(cookie))
                        bodyJson = jsonObject.toString()
                    } catch (e: Exception) {
                        Log.e("HeaderInterceptor", "add cookie to body error")
                        // A body whose top level is not a JSON object, such as an array, fails
                        // here and falls back to the original request.
                        return chain.proceed(originalRequest)
                    }
                    val body: RequestBody = bodyJson.toRequestBody(contentType)
                    newRequest = originalRequest.newBuilder()
                        .method("POST", body)
                        .build()
                }
            }
        }
        // newRequest stays null when no rule applied, so the original request proceeds.
        val response: Response = chain.proceed(newRequest ?: originalRequest)
        return response
    }
}
