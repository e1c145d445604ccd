package app.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * The purchase limit of a price: when enabled, only the listed modes ("CHAPTER", "WHOLE") may be
 * bought; an empty list limits nothing.
 */
data class BuyLimitBean(
    @b_2("enabled")
    val isEnabled: Boolean = false,
    @b_2("modes")
    val modes: List<String>? = null,
)
