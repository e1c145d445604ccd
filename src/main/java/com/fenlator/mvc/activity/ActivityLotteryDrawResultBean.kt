/*
 * Holds the outcome of a draw: the drawn record, money and time values kept as strings, and
 * remaining-count integers.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * Every field is nullable with a null default, so callers must null-check anything they read.
 */
@BeanAnnotation
data class ActivityLotteryDrawResultBean(
    val record: ActivityLotteryRecordBean? = null,
    val coinCost: String? = null,
    val remainingChance: Int? = null,
    val drawMode: String? = null,
    val balanceAfter: String? = null,
    val memberValidTimeAfter: String? = null,
    val dailyRemaining: Int? = null,
    val weeklyRemaining: Int? = null,
    val totalRemaining: Int? = null,
    val guaranteeProgress: Int? = null,
    val guaranteeTarget: Int? = null,
)
