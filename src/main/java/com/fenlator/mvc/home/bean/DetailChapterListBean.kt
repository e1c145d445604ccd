/*
 * Maps a paged JSON response through the JsonFieldName keys, with rows holding
 * DetailChapterItemBean items; every field is nullable and defaults to null when its key is
 * absent.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

 data class DetailChapterListBean(
     @field:JsonFieldName("curPage")
     val curPage: Long? = null,
     @field:JsonFieldName("over")
     val over: Boolean? = null,
     @field:JsonFieldName("rows")
     val rows: List<DetailChapterItemBean>? = null,
     @field:JsonFieldName("total")
     val total: Long? = null
)
