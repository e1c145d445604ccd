package top.lanrolia.common.net

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.lanrolia.common.AppContainer

/**
 * Runs one request on the IO dispatcher with the ApiCaller's hooks: beforeRequest first; a failure
 * (other than cancellation) becomes an error answer; an answer whose code means the login is no
 * longer valid calls onAuthInvalid. The answer is returned in every case.
 */
suspend fun <T> apiCall(block: suspend () -> ApiResponse<T>): ApiResponse<T> = withContext(Dispatchers.IO) {
    val apiCaller = AppContainer.getInstance().apiCaller
    apiCaller.beforeRequest()
    val response = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        ApiResponse.fromError(ApiException.fromThrowable(e))
    }
    if (response.code in apiCaller.authInvalidCodes) {
        Log.e("ApiCaller", "request auth invalid code=${response.code}")
        apiCaller.onAuthInvalid()
    }
    response
}
