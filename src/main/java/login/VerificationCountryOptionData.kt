/*
 * Country entry used for verification, holding a region code, a name and a calling code, each a
 * string that defaults to empty.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class VerificationCountryOptionData(
    @field:b_2("regionCode")
    val regionCode: String = "",
    @field:b_2("countryName")
    val countryName: String = "",
    @field:b_2("callingCode")
    val callingCode: String = ""
)
