package top.lanrolia.common.net

import retrofit2.HttpException

/** A failed request: a code (the HTTP status, or -1 when no answer came) and a message. */
class ApiException(val code: Int, val msg: String, cause: Throwable? = null) : Exception(msg, cause) {

    companion object {
        @JvmStatic
        fun fromThrowable(throwable: Throwable): ApiException = when (throwable) {
            is ApiException -> throwable
            is HttpException -> ApiException(throwable.code(), throwable.message(), throwable)
            else -> ApiException(-1, throwable.message ?: throwable.toString(), throwable)
        }
    }
}
