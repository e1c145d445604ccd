/*
 * Builds a prize label. It starts with the prize name, adds the reward value unless the type is
 * "thanks", passes that through applyCoinName, and then appends the probability with a percent
 * sign outside the replacement.
 */
package com.fenlator.mvc.activity

import com.fenlator.common.CoinNameHelper

/**
 * 抽奖奖品文案（含概率）
 */
class PrizeTextFormatter(private val fragment: ActivityCenterFragment) : (ActivityLotteryPrizeBean) -> String {

    override fun invoke(prize: ActivityLotteryPrizeBean): String {
        val probText = if (!prize.probability.isNullOrBlank()) "${prize.probability}%" else ""
        val probSuffix = if (probText.isNotEmpty()) " $probText" else ""
        val rewardValue = prize.rewardValue
        var text = prize.prizeName ?: ""
        // For example, name "Coins", value "10" and probability "5" give applyCoinName("Coins 10")
        // + " 5%". If the name is null, the text starts with a space, as in " 10".
        if (!rewardValue.isNullOrBlank() && prize.rewardType != "thanks") {
            text = "$text $rewardValue"
        }
        return CoinNameHelper.applyCoinName(text) + probSuffix
    }
}
