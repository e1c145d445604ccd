/*
 * Moshi model pairing a tag's name with its url.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class Tag(
    @Json(name = "name")
    val name: String,
    @Json(name = "url")
    val url: String
)
