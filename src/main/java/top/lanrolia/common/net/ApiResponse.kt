package top.lanrolia.common.net

import top.lanrolia.common.AppContainer

/** One API answer as the converter reads it with the ApiCaller's keys. */
data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T?,
    val jumpType: Int,
) {
    /** True when the code is the configured success code. */
    fun isSuccess(): Boolean = code == AppContainer.getInstance().apiCaller.successCode

    /** The data of a successful answer; throws when there is none. */
    fun getResponseData(): T = data!!

    fun getErrorMsg(): String = msg

    /** The same as [isSuccess]. */
    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

    /** The same as [msg]. */
    val message: String
        get() = msg

    companion object {
        /** The answer that stands for a request that failed with [error]: its code and message, no data. */
        @JvmStatic
        fun <T> fromError(error: ApiException): ApiResponse<T> = ApiResponse(error.code, error.msg, null, 0)
    }
}
