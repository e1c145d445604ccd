/*
 * Password-reset reply parsed by Gson: the JSON key msg fills message, and data may be null.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class ResetPasswordResult(
    @field:b_2("code")
    val code: Int = 0,
    @field:b_2("msg")
    val message: String = "",
    @field:b_2("data")
    val data: ResetData? = null
)
