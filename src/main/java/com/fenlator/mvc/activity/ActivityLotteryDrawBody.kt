/*
 * Carries the fields sent for a lottery draw, each mapped by @JsonFieldName to a JSON key spelled
 * the same as the property, so renaming a property leaves the wire format unchanged.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation
import json.JsonFieldName

/**
 * Only poolCode has no default and must be passed; siteId defaults to 2, clientType to "android",
 * appBrand to "standard", and the rest to null.
 */
@BeanAnnotation
data class ActivityLotteryDrawBody(
    @JsonFieldName("siteId")
    val siteId: Long = 2,
    @JsonFieldName("poolCode")
    val poolCode: String,
    @JsonFieldName("poolVersion")
    val poolVersion: Int? = null,
    @JsonFieldName("clientType")
    val clientType: String = "android",
    @JsonFieldName("appBrand")
    val appBrand: String? = "standard",
    @JsonFieldName("packageName")
    val packageName: String? = null,
    @JsonFieldName("channelId")
    val channelId: String? = null,
    @JsonFieldName("appVersion")
    val appVersion: String? = null,
    @JsonFieldName("clientRequestId")
    val clientRequestId: String? = null,
)
