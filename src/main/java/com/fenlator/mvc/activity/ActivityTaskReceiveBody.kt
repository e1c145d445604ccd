package com.fenlator.mvc.activity

import bean.BeanAnnotation
import json.JsonFieldName

/** The body of a task reward claim, in the order the callers pass it. */
@BeanAnnotation
data class ActivityTaskReceiveBody(
    @JsonFieldName("siteId")
    val siteId: Long,
    @JsonFieldName("taskId")
    val taskId: Long?,
    @JsonFieldName("cycleKey")
    val cycleKey: String?,
    @JsonFieldName("clientType")
    val clientType: String?,
    @JsonFieldName("appBrand")
    val appBrand: String?,
    @JsonFieldName("packageName")
    val packageName: String?,
    @JsonFieldName("channelId")
    val channelId: String?,
    @JsonFieldName("appVersion")
    val appVersion: String?,
)
