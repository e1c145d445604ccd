/*
 * Moshi model for one ranked drama list; the JSON key rankId is read into id.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class RankListBean(
        @Json(name = "rankId")
        val id: String,
        @Json(name = "rows")
        val rows: List<DramaBean>,
        @Json(name = "title")
        val title: String
)
