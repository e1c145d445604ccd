/*
 * Groups one site's campaigns, tasks, rewards and task statuses with its client type, brand and
 * package name, each optional and null by default.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * A null list stays distinct from an empty one, and nothing here ties tasks, rewards or statuses
 * to a campaign.
 */
@BeanAnnotation
data class ActivityCenterBean(
    val siteId: Long? = null,
    val clientType: String? = null,
    val appBrand: String? = null,
    val packageName: String? = null,
    val campaigns: List<ActivityCampaignBean>? = null,
    val tasks: List<ActivityTaskBean>? = null,
    val rewards: List<ActivityRewardBean>? = null,
    val taskStatuses: List<ActivityTaskStatusBean>? = null,
)
