/*
 * Verification-options reply whose data is non-null and defaults to a VerificationOptionsData
 * built from its own defaults.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class VerificationOptionsResult(
    @field:b_2("code")
    val code: Int = 0,
    @field:b_2("msg")
    val message: String = "",
    @field:b_2("data")
    val data: VerificationOptionsData = VerificationOptionsData()
)
