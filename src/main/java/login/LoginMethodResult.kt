/*
 * Holds a login-method response: a code, the message from JSON key msg, and the methods, empty by
 * default.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class LoginMethodResult(
    @b_2("code") val code: Int = 0,
    @b_2("msg") val message: String = "",
    @b_2("data") val data: List<LoginMethodData> = emptyList()
)
