package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName as b_2

/**
 * aspectRatio stays unparsed text; both fields may be absent and default to null.
 */
data class FeedV3CoverBean(
    @field:b_2("url") val url: String? = null,
    @field:b_2("aspectRatio") val aspectRatio: String? = null
)
