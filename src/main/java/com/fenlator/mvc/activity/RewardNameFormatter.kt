/*
 * Builds a reward label. It uses the non-blank rewardName if there is one, otherwise a label
 * chosen by rewardType. That label goes through applyCoinName, and the reward value is appended
 * after a space when it is not blank.
 */
package com.fenlator.mvc.activity

import com.fenlator.common.CoinNameHelper

/**
 * 活动奖励名称文案
 */
class RewardNameFormatter(private val fragment: ActivityCenterFragment) : (ActivityRewardBean) -> String {

    override fun invoke(reward: ActivityRewardBean): String {
        val rewardLabel = reward.rewardName?.takeIf { v -> v.isNotBlank() } ?: run {
            when (reward.rewardType) {
                "frog_coin" -> {
                    // The coin type shows the configured coin name only when that config is
                    // enabled; otherwise it shows the raw type string.
                    if (CoinNameHelper.resolveConfig().enabled) CoinNameHelper.getCoinName() else reward.rewardType ?: ""
                }

                "vip_days" -> "VIP\u5929\u6570"
                "svip_days" -> "SVIP\u5929\u6570"
                "coupon" -> "\u4f18\u60e0\u5238"
                "lottery_chance" -> "\u62bd\u5956\u8d44\u683c"
                else -> reward.rewardType ?: ""
            }
        }
        val label = CoinNameHelper.applyCoinName(rewardLabel)
        val rewardValue = reward.rewardValue
        // For example, a blank name, type "coupon" and value "3" give the fixed coupon label
        // followed by " 3".
        return if (!rewardValue.isNullOrBlank()) "$label $rewardValue" else label
    }
}
