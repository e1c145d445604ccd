/*
 * Models a home banner read from JSON, with alternate key names mapped onto each field, and
 * derives an image, a numeric redirect target and an identifier by falling back through the
 * nullable fields.
 */
package com.fenlator.mvc.home.v3

import json.JsonFieldName

/**
 * Every field defaults to null, so a banner can be built from any subset of keys.
 */
data class HomeV3Banner(
    @field:JsonFieldName(value = "bannerId", alternate = ["subjectId"]) val bannerId: String? = null,
    @field:JsonFieldName("id") val id: String? = null,
    @field:JsonFieldName(value = "title", alternate = ["name", "bannerName"]) val title: String? = null,
    @field:JsonFieldName(value = "coverImgUrl", alternate = ["imgUrl", "image"]) val coverImgUrl: String? = null,
    @field:JsonFieldName("imageUrl") val imageUrl: String? = null,
    @field:JsonFieldName(value = "pic", alternate = ["url"]) val pic: String? = null,
    @field:JsonFieldName("redirectType") val redirectType: String? = null,
    @field:JsonFieldName("redirectObjectId") val redirectObjectId: String? = null,
    @field:JsonFieldName("redirectUrl") val redirectUrl: String? = null,
    @field:JsonFieldName("businessType") val businessType: Int? = null,
    @field:JsonFieldName("bgColor") val bgColor: String? = null,
) {
    // First non-blank image field, else an http redirect URL, else empty.
    fun image(): String = coverImgUrl?.takeIf { it.isNotBlank() }
        ?: imageUrl?.takeIf { it.isNotBlank() }
        ?: pic?.takeIf { it.isNotBlank() }
        ?: redirectUrl?.takeIf { it.startsWith("http") }
        ?: ""

    /**
     * Null when redirectObjectId is absent or not a whole number: "42" gives 42, "4a" gives null.
     */
    fun redirectObjectIdLong(): Long? = redirectObjectId?.toLongOrNull()

    /**
     * Blank ids are skipped; with none set the result is empty.
     */
    fun stableId(): String = bannerId?.takeIf { it.isNotBlank() }
        ?: id?.takeIf { it.isNotBlank() }
        ?: redirectObjectId.orEmpty()
}
