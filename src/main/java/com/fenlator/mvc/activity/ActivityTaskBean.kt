package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * A task of the activity centre. Every property defaults to null, so readers must handle each one
 * being missing.
 */
@BeanAnnotation
data class ActivityTaskBean(
    val taskId: Long? = null,
    val campaignId: Long? = null,
    val taskCode: String? = null,
    val taskName: String? = null,
    val triggerEvent: String? = null,
    val actionType: String? = null,
    val actionValue: String? = null,
    val routeKey: String? = null,
    val routePath: String? = null,
    val sort: Int? = null,
    val status: Int? = null,
    val remark: String? = null,
)
