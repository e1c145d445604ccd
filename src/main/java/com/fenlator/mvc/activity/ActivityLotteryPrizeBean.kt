/*
 * Holds one prize of a lottery pool, linked back to that pool by poolId.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * All fields default to null.
 */
@BeanAnnotation
data class ActivityLotteryPrizeBean(
    val prizeId: Long? = null,
    val poolId: Long? = null,
    val prizeCode: String? = null,
    val prizeName: String? = null,
    val rewardType: String? = null,
    val rewardValue: String? = null,
    val probability: String? = null
)
