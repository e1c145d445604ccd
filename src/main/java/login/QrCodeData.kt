package login

import com.google.gson.annotations.SerializedName as b_2

/**
 * qrurl defaults to an empty string, so QrCodeData() needs no arguments.
 */
data class QrCodeData(
    @field:b_2("qrurl")
    val qrurl: String = ""
)
