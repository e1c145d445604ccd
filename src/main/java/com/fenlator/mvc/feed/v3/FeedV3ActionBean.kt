/*
 * Gson-mapped action whose type, text and target stay null when the JSON omits them.
 */
package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName as b_2

data class FeedV3ActionBean(
    @field:b_2("type") val type: String? = null,
    @field:b_2("text") val text: String? = null,
    @field:b_2("target") val target: String? = null
)
