/*
 * Holds one lottery pool as an immutable value: its identifiers, draw type and cost, remaining
 * draw counts, progress toward its guarantee target, and the pool's prizes.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * Each field is nullable and defaults to null, so any of them may be absent.
 */
@BeanAnnotation
data class ActivityLotteryPoolBean(
    val poolId: Long? = null,
    val siteId: Long? = null,
    val campaignId: Long? = null,
    val poolCode: String? = null,
    val poolName: String? = null,
    val drawType: String? = null,
    val poolVersion: Int? = null,
    val paidDraw: Boolean? = null,
    val coinCost: String? = null,
    val remainingChance: Int? = null,
    val dailyRemaining: Int? = null,
    val weeklyRemaining: Int? = null,
    val totalRemaining: Int? = null,
    val guaranteeProgress: Int? = null,
    val guaranteeTarget: Int? = null,
    val prizes: List<ActivityLotteryPrizeBean>? = null
)
