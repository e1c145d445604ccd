/*
 * Holds one reward definition with its campaign and task ids; every field is nullable and defaults
 * to null.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * rewardValue and rewardConfig are kept as raw strings.
 */
@BeanAnnotation
data class ActivityRewardBean(
    val rewardId: Long? = null,
    val campaignId: Long? = null,
    val taskId: Long? = null,
    val rewardCode: String? = null,
    val rewardName: String? = null,
    val rewardType: String? = null,
    val rewardValue: String? = null,
    val rewardConfig: String? = null,
)
