/*
 * Same JSON shape as RankListBean, but title is read into name.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class RecCatListBean(
    @Json(name = "rankId")
    val id: String,
    @Json(name = "rows")
    val rows: List<DramaBean>,
    @Json(name = "title")
    val name: String
)
