/*
 * Gson model that pairs a numeric code with the unikey string from JSON.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class QrCodeKeyData(
    @field:b_2("code")
    val code: Int = 0,
    @field:b_2("unikey")
    val unikey: String = ""
)
