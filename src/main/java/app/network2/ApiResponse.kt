/*
 * Adapts a server JSON reply into the BaseResponse contract, so shared code can read the code,
 * message, error code and payload the same way whatever the payload type. Each field is bound to
 * its JSON key through JsonFieldName. equals, hashCode and toString all cover the same seven
 * values, so two replies count as equal exactly when all of them match.
 */
package app.network2

import json.JsonFieldName
import net.jalvovia.BaseResponse

class ApiResponse<T>(
    @field:JsonFieldName("errCode")
    private val errCode: Int,
    @field:JsonFieldName("code")
    private val code: Int,
    @field:JsonFieldName("errMsg")
    private val errMsg: String,
    @field:JsonFieldName("msg")
    private val msg: String,
    @field:JsonFieldName("success")
    private val success: Boolean,
    @field:JsonFieldName("data")
    private val data: T,
) : BaseResponse<T>() {

    /**
     * Starts at 200 and is not a constructor parameter, yet it still takes part in equals,
     * hashCode and toString.
     */
    @JsonFieldName("httpStateCode")
    private val httpStateCode: Int = 200

    override fun getCode(): Int = code

    override fun getMsg(): String = msg

    override fun getErrCode(): Int = errCode

    override fun getData(): T = data

    override fun getMessage(): String = msg

    override fun toString(): String =
        "ApiResponse(errCode=$errCode, httpStateCode=$httpStateCode, code=$code, errMsg=$errMsg, msg=$msg, success=$success, data=$data)"

    override fun hashCode(): Int {
        var result = errCode.hashCode()
        result = result * 31 + httpStateCode.hashCode()
        result = result * 31 + code.hashCode()
        result = result * 31 + errMsg.hashCode()
        result = result * 31 + msg.hashCode()
        result = result * 31 + success.hashCode()
        // T has no bound, so data may be null; a null payload adds 0 to the hash.
        return result * 31 + (data?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star-projected check lets replies with different type arguments still compare equal
        // when every field matches, because generic types are erased at runtime.
        if (other !is ApiResponse<*>) return false
        if (errCode != other.errCode) return false
        if (httpStateCode != other.httpStateCode) return false
        if (code != other.code) return false
        if (errMsg != other.errMsg) return false
        if (msg != other.msg) return false
        if (success != other.success) return false
        if (data != other.data) return false
        return true
    }

    fun getPayload(): T = data

    fun getMsgText(): String {
        return msg
    }

    /**
     * Success is judged only by code; success and errCode are ignored, so a reply with code 200
     * and success false still passes.
     */
    override fun isOk(): Boolean = code == 200
}
