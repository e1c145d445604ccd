package apiresult

import top.lanrolia.common.AppContainer

/**
 * The outcome of one API call as the view models hand it on: the answer's code, its data and its
 * message. Success is the configured success code; a failure never carries that code.
 */
data class ApiResult<T>(val code: Int, val data: T?, val msg: String?) {
    val message: String? get() = msg

    val isSuccess: Boolean get() = code == AppContainer.getInstance().apiCaller.successCode

    @JvmName("isSuccessCall")
    fun isSuccess(): Boolean = isSuccess

    /** isSuccess, msg and data under the names the reset screen's submit reads them by. */
    fun a(): Boolean = isSuccess
    val b: String? get() = msg
    val c: T? get() = data

    companion object {
        /** A failure with [msg]: code -1, or Int.MIN_VALUE when -1 is the success code. */
        @JvmStatic
        fun <T> fail(msg: String? = null): ApiResult<T> {
            val code = if (-1 != AppContainer.getInstance().apiCaller.successCode) -1 else Int.MIN_VALUE
            return ApiResult(code, null, msg)
        }
    }
}
