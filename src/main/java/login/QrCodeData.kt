/*
 * Holds the qrurl string read from JSON by Gson; it is empty by default.
 */
package login

import com.google.gson.annotations.SerializedName

data class QrCodeData(
    @field:SerializedName("qrurl")
    val qrurl: String = ""
)
