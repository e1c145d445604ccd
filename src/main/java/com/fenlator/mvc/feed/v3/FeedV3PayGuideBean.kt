/*
 * Gson-mapped payment guide holding display texts, a trial duration, a price text, a coupon hint
 * and a target URL. Every field is nullable and defaults to null when the JSON lacks it.
 */
package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName as b_2

data class FeedV3PayGuideBean(
    @field:b_2("guideType") val guideType: String? = null,
    @field:b_2("title") val title: String? = null,
    @field:b_2("subtitle") val subtitle: String? = null,
    @field:b_2("buttonText") val buttonText: String? = null,
    @field:b_2("trialText") val trialText: String? = null,
    @field:b_2("trialTime") val trialTime: Long? = null,
    @field:b_2("priceText") val priceText: String? = null,
    @field:b_2("targetUrl") val targetUrl: String? = null,
    @field:b_2("couponHint") val couponHint: String? = null
)
