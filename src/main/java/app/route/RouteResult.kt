/*
 * Pairs an activity result code with the returned Intent and offers an extras check, value
 * equality and hashing over both.
 */
package app.route

import android.app.Activity
import android.content.Intent

/**
 * Description: 路由的返回结果
 */
class RouteResult(val data: Intent?, val resultCode: Int) {
    /**
     * 结果是否是成功的，并且是否包含key
     */
    fun hasExtras(vararg keys: String): Boolean {
        // Any code other than RESULT_OK fails at once. With RESULT_OK and no keys, the result is
        // true even when data is null. With any key and null data, the result is false.
        if (resultCode != Activity.RESULT_OK) {
            return false
        }
        for (key in keys) {
            if (data == null || !data.hasExtra(key)) {
                return false
            }
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteResult) return false
        val result = other
        // Equal only when the result codes match and the Intents compare equal; two null Intents
        // count as equal.
        return if (resultCode != result.resultCode) false else !(if (data != result.data) true else false)
    }

    override fun hashCode(): Int {
        var result = resultCode
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RouteResult(resultCode=$resultCode, data=$data)"
    }
}
