package log

import android.util.Log

/** Error-level log lines that end in a value (the API caller's auth-invalid code). */
object LogHelper {
    /** (401, "request auth invalid code=", "ApiCaller") logs "request auth invalid code=401" under ApiCaller. */
    @JvmStatic
    fun logWithValue(value: Int, message: String, tag: String) {
        Log.e(tag, message + value)
    }
}
