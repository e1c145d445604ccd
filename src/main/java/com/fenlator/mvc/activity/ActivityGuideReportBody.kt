/*
 * Defines a Gson request body that names the app, the delivered popup or campaign, and the event
 * being reported. Only scene and eventType have no default, so every caller must supply them.
 */
package com.fenlator.mvc.activity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityGuideReportBody(
    @SerializedName("siteId") val siteId: Long = 2L,
    @SerializedName("clientType") val clientType: String = "android",
    @SerializedName("appBrand") val appBrand: String? = null,
    @SerializedName("packageName") val packageName: String? = null,
    @SerializedName("channelId") val channelId: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("deliveryId") val deliveryId: Long? = null,
    @SerializedName("popupId") val popupId: Long? = null,
    @SerializedName("guideId") val guideId: Long? = null,
    @SerializedName("campaignId") val campaignId: Long? = null,
    @SerializedName("scene") val scene: String,
    @SerializedName("eventType") val eventType: String,
    @SerializedName("trackingNo") val trackingNo: String? = null,
    @SerializedName("extra") val extra: Map<String, Any?>? = null
)
