/*
 * Holds one link record deserialized by Gson, each property read from the JSON key of the same
 * name.
 */
package com.fenlator.mvc.home.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null when its key is absent.
 */
data class CollectionLinkBean(
    @b_2("collectionId")
    val collectionId: Long? = null,

    @b_2("id")
    val id: Long? = null,

    @b_2("linkId")
    val linkId: Long? = null,

    @b_2("businessName")
    val businessName: String? = null,

    @b_2("orderNum")
    val orderNum: Long? = null,

    @b_2("type")
    val type: String? = null
)
