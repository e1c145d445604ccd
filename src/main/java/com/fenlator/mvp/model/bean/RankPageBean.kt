/*
 * Page of ranking columns; every property is a var with a default, so RankPageBean() builds an
 * empty page with zero total.
 */
package com.fenlator.mvp.model.bean

import com.squareup.moshi.Json

data class RankPageBean(
    @Json(name = "curPage")
    var curPage: Int = 0,
    @Json(name = "over")
    var over: Boolean = false,
    @Json(name = "rows")
    var rows: List<RankItemBean> = ArrayList(),
    @Json(name = "total")
    var total: Int = 0
)
