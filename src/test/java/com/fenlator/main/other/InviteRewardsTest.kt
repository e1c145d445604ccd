/*
 * Checks the invite page's rule text and day counts on fixed data: RuleTextParser, mapped lazily
 * over the campaigns, must give the first usable text, and sumRewardsByStatus must total the
 * reward values of the tasks in the asked status.
 */
package com.fenlator.main.other

import com.fenlator.mvc.activity.ActivityCampaignBean
import com.fenlator.mvc.activity.ActivityRewardBean
import com.fenlator.mvc.activity.ActivityTaskStatusBean
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The invite page's rule text comes from the first invite campaign that has one, and its day
 * counters add the rewards of the tasks reached (status 1) and claimed (status 2).
 */
class InviteRewardsTest {

    @Test
    fun ruleTextAndRewardDaysAreTakenFromTheActivityCentre() {
        val campaigns = listOf(
            ActivityCampaignBean(campaignId = 1, ruleConfig = "not json"),
            ActivityCampaignBean(campaignId = 2, ruleConfig = """{"displayRuleText":"  "}"""),
            ActivityCampaignBean(campaignId = 3, ruleConfig = """{"displayRuleText":" Invite a friend, get 7 days "}"""),
            ActivityCampaignBean(campaignId = 4, ruleConfig = """{"displayRuleText":"later"}"""),
        )
        // Campaign 1 is not JSON and campaign 2's text is blank, so both map to null; campaign 3's
        // text comes back trimmed, and the sequence never reaches campaign 4.
        assertEquals("Invite a friend, get 7 days", campaigns.asSequence().mapNotNull(RuleTextParser).firstOrNull())

        val statuses = listOf(
            ActivityTaskStatusBean(taskId = 10, progressStatus = 1),
            ActivityTaskStatusBean(taskId = 11, progressStatus = 1),
            ActivityTaskStatusBean(taskId = 12, progressStatus = 2),
            ActivityTaskStatusBean(taskId = 13, progressStatus = null),
        )
        val rewards = mapOf(
            10L to listOf(ActivityRewardBean(taskId = 10, rewardValue = "7"), ActivityRewardBean(taskId = 10, rewardValue = "2.9")),
            11L to listOf(ActivityRewardBean(taskId = 11, rewardValue = "3")),
            12L to listOf(ActivityRewardBean(taskId = 12, rewardValue = "30")),
            13L to listOf(ActivityRewardBean(taskId = 13, rewardValue = "5")),
        )
        // Status 1 covers tasks 10 and 11, whose values 7, 2.9 and 3 must come to 12; task 13,
        // with a null status, adds nothing.
        assertEquals(12, RewardCalculator.sumRewardsByStatus(statuses, rewards, 1))
        assertEquals(30, RewardCalculator.sumRewardsByStatus(statuses, rewards, 2))
    }
}
