package login

import f6.b_2

/**
 * qrurl defaults to an empty string, so QrCodeData() needs no arguments.
 */
data class QrCodeData(
    @field:b_2("qrurl")
    val qrurl: String = ""
)
