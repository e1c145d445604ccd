/*
 * Describes one login method, with each field read from the JSON key of the same name.
 */
package login

import com.google.gson.annotations.SerializedName as b_2

/**
 * Most fields default to empty, false or zero, but the two phone flags default to null, so unset
 * differs from false.
 */
data class LoginMethodData(
    @b_2("methodCode") val methodCode: String = "",
    @b_2("methodName") val methodName: String = "",
    @b_2("enabled") val enabled: Boolean = false,
    @b_2("sortOrder") val sortOrder: Int = 0,
    @b_2("entryRequireAgreement") val entryRequireAgreement: Boolean = false,
    @b_2("phoneDomesticEnabled") val phoneDomesticEnabled: Boolean? = null,
    @b_2("phoneInternationalEnabled") val phoneInternationalEnabled: Boolean? = null,
)
