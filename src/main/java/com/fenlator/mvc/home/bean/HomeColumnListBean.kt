/*
 * Carries one home-page column as a plain data holder: its settings, title and subtitle, plus
 * nested lists of BannerDataBean, HomeInfoBean and HomeColumnGroupBean items. It has no methods of
 * its own. The data class supplies equals, hashCode, toString, copy and componentN from every
 * constructor property, so adding or reordering a parameter changes those members and any
 * positional destructuring.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

import java.util.ArrayList

data class HomeColumnListBean(@field:JsonFieldName("bannerData")
                              val bannerData: ArrayList<BannerDataBean>? = null,
                              @field:JsonFieldName("columnId")
                              val columnId: Long? = null,
                              @field:JsonFieldName("columnType")
                              val columnType: Int? = null,
                              @field:JsonFieldName("data")
                              val data: List<HomeInfoBean>? = null,
                              @field:JsonFieldName("displayMode")
                              val displayMode: Int? = null,
                              @field:JsonFieldName("icon")
                              val icon: String? = null,
                              @field:JsonFieldName("iconOssId")
                              val iconOssId: Long? = null,
                              @field:JsonFieldName("moduleType") val moduleType: Int? = null,
                              @field:JsonFieldName("orderNum") val orderNum: Long? = null,
                              @field:JsonFieldName("param") val param: String? = null,
                              @field:JsonFieldName("subTitle") val subTitle: String? = null,
                              @field:JsonFieldName("title") val title: String? = null,
                              @field:JsonFieldName("type") val type: Int? = null,
                              @field:JsonFieldName("typeLimit") val typeLimit: Int? = null,
                              @field:JsonFieldName("visible") val visible: Boolean? = null,
                              @field:JsonFieldName("moreType") val moreType: Int = 1,
                              @field:JsonFieldName("over") val over: Boolean? = null,
                              @field:JsonFieldName("v3Managed") val v3Managed: Boolean = false,
                              @field:JsonFieldName("sourceType") val sourceType: String? = null,
                              @field:JsonFieldName("moreAction") val moreAction: String? = null,
                              @field:JsonFieldName("itemEndpoint") val itemEndpoint: String? = null,
                              @field:JsonFieldName("mobileTypeLimit") val mobileTypeLimit: Int? = null,
                              @field:JsonFieldName("isChangeBatch") val isChangeBatch: Boolean? = null,
                              @field:JsonFieldName("isMore") val isMore: Boolean? = null,
                              @field:JsonFieldName("isHomeView") val isHomeView: Boolean? = null,
                              @field:JsonFieldName("groups") val groups: List<HomeColumnGroupBean> = emptyList())
