/*
 * A Gson-mapped record of one authorization grant returned for an item, with defaults for any
 * absent field.
 */
package com.fenlator.offline

import com.google.gson.annotations.SerializedName as b_2

/**
 * expiresAt and trialDurationMs are nullable, so a missing expiry or trial length stays distinct
 * from zero; contentVersion defaults to 1, not 0.
 */
data class OfflineAuthorizationResponseItem(
    @b_2("authorizationId")
    val authorizationId: String = "",
    @b_2("businessType")
    val businessType: Int = 0,
    @b_2("businessId")
    val businessId: Long = 0L,
    @b_2("chapterId")
    val chapterId: Long = 0L,
    @b_2("assetKind")
    val assetKind: String = "",
    @b_2("grantType")
    val grantType: String = "",
    @b_2("status")
    val status: String = "",
    @b_2("issuedAt")
    val issuedAt: Long = 0L,
    @b_2("expiresAt")
    val expiresAt: Long? = null,
    @b_2("trialDurationMs")
    val trialDurationMs: Long? = null,
    @b_2("contentVersion")
    val contentVersion: Int = 1,
    @b_2("signature")
    val signature: String = "",
    @b_2("reason")
    val reason: String? = null,
)
