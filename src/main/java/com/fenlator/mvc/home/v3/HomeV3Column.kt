/*
 * Holds one V3 home column as parsed by Gson, with display settings, raw JSON for source config
 * and tracking, and typed lists for items, banners, rank and recommend groups. The two helpers
 * pick a fallback when the preferred field is empty.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean
import com.google.gson.JsonObject as k_2
import com.google.gson.annotations.SerializedName as b_2

/**
 * V3 单栏目。
 */
data class HomeV3Column(
    @b_2("columnId") val columnId: Long? = null,
    @b_2("title") val title: String? = null,
    @b_2("subTitle") val subTitle: String? = null,
    @b_2("businessType") val businessType: Int = 0,
    @b_2("columnType") val columnType: Int? = null,
    @b_2("displayMode") val displayMode: Int? = null,
    @b_2("displayModeKey") val displayModeKey: String? = null,
    @b_2("sourceType") val sourceType: String? = null,
    @b_2("itemLimit") val itemLimit: Int? = null,
    @b_2("typeLimit") val typeLimit: Int? = null,
    @b_2("orderNum") val orderNum: Int? = null,
    @b_2("moreAction") val moreAction: String? = null,
    @b_2("moreType") val moreType: Int? = null,
    @b_2("itemEndpoint") val itemEndpoint: String? = null,
    @b_2("sourceConfig") val sourceConfig: k_2? = null,
    @b_2("tracking") val tracking: k_2? = null,
    @b_2("data") val data: List<HomeInfoBean> = emptyList(),
    @b_2("items") val items: List<HomeInfoBean> = emptyList(),
    @b_2("bannerData") val bannerData: List<HomeV3Banner> = emptyList(),
    @b_2("rankData") val rankData: List<HomeV3RankGroup> = emptyList(),
    @b_2("recommendData") val recommendData: List<HomeV3RecommendGroup> = emptyList(),
) {
    /**
     * Prefers items and falls back to data only when items is empty. If both lists are empty, the
     * result is the empty data list.
     */
    fun effectiveItems(): List<HomeInfoBean> {
        return items.ifEmpty { data }
    }

    /**
     * A blank sourceType such as "  " counts as missing, so displayModeKey is used instead. If
     * displayModeKey is also null, the result is "".
     */
    fun effectiveSourceType(): String {
        return sourceType?.takeIf { it.isNotBlank() } ?: displayModeKey.orEmpty()
    }
}
