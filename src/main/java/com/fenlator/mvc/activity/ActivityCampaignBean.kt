/*
 * Holds one campaign's settings as an immutable data class; every field is nullable and defaults
 * to null, so callers can build it from any subset of values.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * Start and end times and the rule configuration stay raw strings, unparsed and unchecked here.
 */
@BeanAnnotation
data class ActivityCampaignBean(
    val campaignId: Long? = null,
    val campaignCode: String? = null,
    val campaignName: String? = null,
    val campaignType: String? = null,
    val clientScope: String? = null,
    val appBrand: String? = null,
    val packageScope: String? = null,
    val packageName: String? = null,
    val priority: Int? = null,
    val status: Int? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val ruleConfig: String? = null,
    val remark: String? = null,
)
