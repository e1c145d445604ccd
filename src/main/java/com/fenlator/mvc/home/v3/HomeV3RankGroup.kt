/*
 * Gson model for one titled ranking group, which carries a business type and its list of home
 * items.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.bean.HomeInfoBean

import com.google.gson.annotations.SerializedName

data class HomeV3RankGroup(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("businessType")
    val businessType: Int = 0,
    @field:SerializedName("data")
    val data: List<HomeInfoBean> = emptyList()
)
