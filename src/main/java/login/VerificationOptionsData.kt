/*
 * Verification settings parsed by Gson. Every parameter has a default, so Kotlin generates a
 * no-arg constructor, and keys missing from the JSON keep these values.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

data class VerificationOptionsData(
    @field:b_2("managed")
    val managed: Boolean = false,
    @field:b_2("domesticPhoneEnabled")
    val domesticPhoneEnabled: Boolean = true,
    @field:b_2("internationalPhoneEnabled")
    val internationalPhoneEnabled: Boolean = false,
    @field:b_2("emailEnabled")
    val emailEnabled: Boolean = true,
    @field:b_2("callingCodes")
    val callingCodes: List<String> = listOf("86"),
    @field:b_2("internationalCountryOptions")
    val internationalCountryOptions: List<VerificationCountryOptionData> = emptyList(),
    @field:b_2("codeLength")
    val codeLength: Int = 6,
    @field:b_2("expireSeconds")
    val expireSeconds: Int = 300,
    @field:b_2("resendIntervalSeconds")
    val resendIntervalSeconds: Int = 60
)
