/*
 * Moshi model for one ranking column and its dramas; displayMode, introduction and typeLimit are
 * nullable with null defaults, so the JSON may carry them as null or leave them out.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class RankItemBean(
        @Json(name = "columnId")
        val columnId: String,
        @Json(name = "columnType")
        val columnType: Int,
        @Json(name = "data")
        val data: List<DramaBean>,
        @Json(name = "displayMode")
        val displayMode: Int?=null,
        @Json(name = "param")
        val param: String,
        @Json(name = "introduction")
        val introduction: String?=null,
        @Json(name = "title")
        val title: String,
        @Json(name = "typeLimit")
        val typeLimit: Int?=null
)
