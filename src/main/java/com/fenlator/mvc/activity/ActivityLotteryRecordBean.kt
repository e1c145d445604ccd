/*
 * Holds one lottery draw record; every field is nullable and defaults to null, so any subset of
 * fields can be given.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * coinAmount and rewardValue are strings rather than numbers; rewardStatus is the only Int field.
 */
@BeanAnnotation
data class ActivityLotteryRecordBean(
    val lotteryRecordId: Long? = null,
    val drawNo: String? = null,
    val poolCode: String? = null,
    val consumeType: String? = null,
    val coinAmount: String? = null,
    val clientRequestId: String? = null,
    val prizeName: String? = null,
    val rewardType: String? = null,
    val rewardValue: String? = null,
    val rewardStatus: Int? = null,
)
