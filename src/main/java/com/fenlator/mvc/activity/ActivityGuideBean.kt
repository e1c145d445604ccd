/*
 * Holds one guide or popup record as a data class whose fields are all nullable and default to
 * null, so callers fill any subset by named argument and compare or copy records by value. The
 * secondary constructor sets only five fields from drawer menu strings: submenu code to routeKey,
 * link type to actionValue, redirect url to poolCode, activity name to title and id to scene,
 * leaving the rest null.
 */
package com.fenlator.mvc.activity

import bean.BeanAnnotation

/**
 * Some fields have overlapping names, such as title and popupTitle or imageUrl, picUrl and
 * coverUrl, and nothing here chooses between them.
 */
@BeanAnnotation
data class ActivityGuideBean(
    val deliveryId: Long? = null,
    val popupId: Long? = null,
    val guideId: Long? = null,
    val id: Long? = null,
    val campaignId: Long? = null,
    val scene: String? = null,
    val displayType: String? = null,
    val title: String? = null,
    val popupTitle: String? = null,
    val subtitle: String? = null,
    val subTitle: String? = null,
    val desc: String? = null,
    val imageUrl: String? = null,
    val picUrl: String? = null,
    val coverUrl: String? = null,
    val primaryText: String? = null,
    val btnText: String? = null,
    val secondaryText: String? = null,
    val cancelText: String? = null,
    val actionType: String? = null,
    val type: String? = null,
    val actionValue: String? = null,
    val routePath: String? = null,
    val url: String? = null,
    val routeKey: String? = null,
    val taskId: Long? = null,
    val cycleKey: String? = null,
    val poolCode: String? = null,
    val frequencyType: String? = null,
    val frequencyKey: String? = null,
    val priority: Int? = null,
    val trackingNo: String? = null,
    val isOpen: Boolean? = null,
    val status: Int? = null
) {
    /** A guide named by a drawer menu entry: its submenu, link type, url, activity name and code. */
    constructor(submenu_code: String?, link_type: String?, redirect_url: String?, activity_name: String?, id: String?) :
        this(routeKey = submenu_code, actionValue = link_type, poolCode = redirect_url, title = activity_name, scene = id)
}
