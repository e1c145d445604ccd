package app.bean

import com.google.gson.annotations.SerializedName

/**
 * The purchase limit of a price: when enabled, only the listed modes ("CHAPTER", "WHOLE") may be
 * bought; an empty list limits nothing.
 */
data class BuyLimitBean(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("modes")
    val modes: List<String>? = null,
)
