/*
 * Exception carrying an error code, message, log text and cause. One constructor copies code and
 * message from an ErrorResponse and logs the cause's message. The other takes them directly and
 * falls back to an app string resource for a null message.
 */
package net.jalvovia

import app.context.AppHolder

class ApiException : Exception {
    /**
     * 错误码
     */
    var errCode = 0

    /**
     * 错误消息
     */
    var errorMsg: String
    private var httpStateCode = 0

    /**
     * 错误日志
     */
    var errorLog: String? = null

    /**
     * 异常
     */
    var throwable: Throwable? = null

    /** The same as [errCode]. */
    val code: Int get() = errCode

    /**
     * The base Exception message is not set here, so errorMsg carries the text.
     */
    constructor(response: ErrorResponse, throwable: Throwable) {
        errCode = response.errCode
        errorMsg = response.errorMsg
        errorLog = throwable.message
        this.throwable = throwable
    }

    constructor(errorCode: Int, errorMsg: String?, throwable: Throwable? = null) : super(errorMsg) {
        this.errorMsg = errorMsg ?: AppHolder.app.getString(2131952762)
        errCode = errorCode
        errorLog = ""
        this.throwable = throwable
    }
}
