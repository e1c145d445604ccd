/*
 * Maps a paged JSON response onto fields through the JsonFieldName keys, with rows holding
 * CollectionLinkBean items; each key absent from the JSON leaves its nullable field at null.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

data class DetailChapterLinkListBean(
    @field:JsonFieldName("curPage")
    val curPage: Long? = null,
    @field:JsonFieldName("over")
    val over: Boolean? = null,
    @field:JsonFieldName("rows")
    val rows: List<CollectionLinkBean>? = null,
    @field:JsonFieldName("total")
    val total: Long? = null
)
