package login

import com.google.gson.annotations.SerializedName

/**
 * The data of a password reset or edit answer. A 200 answer counts as done when it has no data or
 * its data is valid; a missing one stands as ResetData(2, true).
 */
data class ResetData(
    @field:SerializedName("status")
    val status: Int = 0,
    @field:SerializedName("isValid")
    val isValid: Boolean = false
) {
    /** isValid under the name the reset screen's submit reads it by. */
    fun b(): Boolean = isValid
}
