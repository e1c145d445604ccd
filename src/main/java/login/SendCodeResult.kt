/*
 * Send-code reply parsed by Gson: msg fills message, and data is a nullable Boolean flag.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class SendCodeResult(
    @field:b_2("code")
    val code: Int = 0,
    @field:b_2("msg")
    val message: String = "",
    @field:b_2("data")
    val data: Boolean? = null
)
