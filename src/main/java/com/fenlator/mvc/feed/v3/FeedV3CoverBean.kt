/*
 * Gson-mapped cover image; aspectRatio arrives as a string, not a number.
 */
package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName

data class FeedV3CoverBean(
    @field:SerializedName("url") val url: String? = null,
    @field:SerializedName("aspectRatio") val aspectRatio: String? = null
)
