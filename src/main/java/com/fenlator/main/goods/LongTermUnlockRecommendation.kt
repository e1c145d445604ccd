/*
 * One long-term unlock recommendation from the API. @Keep preserves the field names for Gson, and
 * the defaults fill any fields missing from the JSON.
 */
package com.fenlator.main.goods

import androidx.annotation.Keep

@Keep
data class LongTermUnlockRecommendation(
    val businessId: Long = 0L,
    val businessType: Int = 1,
    val businessName: String = "",
    val coverImgUrl: String? = null,
    val browseCount: Int = 0,
)
