/*
 * Keeps at most one pending quick-nav conversion in private shared preferences and posts it later,
 * once the matching success happens. rememberSuccess saves the page's request fields and a
 * rewritten event as JSON under one key, replacing any earlier record. Each report entry point
 * passes a fixed success type to reportSuccess. reportSuccess reads the record back and deletes it
 * if it is unreadable or more than an hour old. Only when the type matches does it remove the
 * record and post a conversion to DiscoverApi on a background IO scope. clearSuccess drops a
 * record without sending it, and nothing is sent unless rememberSuccess ran first.
 */
package com.fenlator.mvc.home.v3

import android.content.Context

import com.fenlator.mvc.discover.DiscoverApi

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object HomeV3QuickNavAttribution {

    private const val PREFS_NAME = "home_v3_quick_nav_attribution"
    private const val TAG = "HomeV3QuickNavAttribution"
    private const val KEY_SUCCESS_ATTRIBUTION = "success_attribution"
    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000). A record created at 10:00 and read at
     * 11:01 has aged past this, so it is deleted rather than reported.
     */
    private const val SUCCESS_ATTRIBUTION_TTL = 60 * 60 * 1000L
    private const val QUICK_NAV_EVENT_CONVERSION = "quick_nav_conversion"

    private const val SIGN_IN_SUCCESS = "sign_in_success"
    private const val COUPON_RECEIVE_SUCCESS = "coupon_receive_success"
    private const val VIP_PAY_SUCCESS = "vip_pay_success"
    private const val INVITE_SUCCESS = "invite_success"
    private const val FEEDBACK_SUBMIT_SUCCESS = "feedback_submit_success"
    private const val LOTTERY_JOIN_SUCCESS = "lottery_join_success"

    private val gson: Gson = Gson()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope that later reports reuse.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use
     * when reading the JSON back.
     */
    data class StoredSuccessAttribution(
        val createdAt: Long = 0L,
        val requestId: String? = null,
        val pageId: Long? = null,
        val businessType: Int = 0,
        val version: String = "",
        val successConversionType: String = "",
        val event: HomeV3Event? = null,
    )

    fun rememberSuccess(
        context: Context,
        page: HomeV3PageData?,
        version: String,
        event: HomeV3Event,
        successConversionType: String
    ) {
        // With no page there is no request context to store, so the earlier record is left
        // untouched.
        val targetPage = page ?: return
        // A blank type could never equal any of the fixed report types.
        if (successConversionType.isBlank()) return

        val storedEvent = event.copy(
            eventKey = QUICK_NAV_EVENT_CONVERSION,
            successConversionType = successConversionType,
            extra = (event.extra ?: emptyMap()) + mapOf(
                "successConversionType" to successConversionType,
                "source" to "home_quick_nav"
            )
        )
        val attribution = StoredSuccessAttribution(
            createdAt = System.currentTimeMillis(),
            requestId = targetPage.requestId,
            pageId = targetPage.pageId,
            businessType = targetPage.businessType,
            version = version,
            successConversionType = successConversionType,
            event = storedEvent
        )

        // A single key means a new quick-nav tap replaces any pending record of another type.
        // apply writes asynchronously.
        context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(
                KEY_SUCCESS_ATTRIBUTION,
                gson.toJson(attribution)
            )
            .apply()
    }

    @JvmStatic
    fun reportCouponReceiveSuccess(context: Context) {
        reportSuccess(context, COUPON_RECEIVE_SUCCESS)
    }

    @JvmStatic
    fun reportFeedbackSubmitSuccess(context: Context) {
        reportSuccess(context, FEEDBACK_SUBMIT_SUCCESS)
    }

    @JvmStatic
    fun reportInviteSuccess(context: Context) {
        reportSuccess(context, INVITE_SUCCESS)
    }

    @JvmStatic
    fun reportLotteryJoinSuccess(context: Context) {
        reportSuccess(context, LOTTERY_JOIN_SUCCESS)
    }

    @JvmStatic
    fun reportSignInSuccess(context: Context) {
        reportSuccess(context, SIGN_IN_SUCCESS)
    }

    @JvmStatic
    fun reportVipPaySuccess(context: Context) {
        reportSuccess(context, VIP_PAY_SUCCESS)
    }

    fun clearSuccess(context: Context, successConversionType: String) {
        if (successConversionType.isBlank()) return
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_SUCCESS_ATTRIBUTION, null).orEmpty()
        if (raw.isBlank()) return
        val stored = runCatching { gson.fromJson(raw, StoredSuccessAttribution::class.java) }.getOrNull()
        // This deletes the record when it is unreadable, expired, or of this same type. A fresh
        // record of a different type survives.
        if (stored == null || System.currentTimeMillis() - stored.createdAt > SUCCESS_ATTRIBUTION_TTL || stored.successConversionType == successConversionType) {
            prefs.edit().remove(KEY_SUCCESS_ATTRIBUTION).apply()
        }
    }

    private fun reportSuccess(context: Context, successConversionType: String) {
        val prefs = context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_SUCCESS_ATTRIBUTION, null).orEmpty()
        // Without a stored record there is nothing to attribute, so this returns without sending.
        if (raw.isBlank()) return

        val stored = runCatching {
            gson.fromJson(raw, StoredSuccessAttribution::class.java)
        }.getOrNull()
        if (stored == null || System.currentTimeMillis() - stored.createdAt > SUCCESS_ATTRIBUTION_TTL) {
            prefs.edit().remove(KEY_SUCCESS_ATTRIBUTION).apply()
            return
        }

        // A mismatched record is kept, so its own success can still report it within the hour.
        if (stored.successConversionType != successConversionType) return
        val successEvent = stored.event ?: return

        // The record is removed before the post launches. A repeated report of the same type finds
        // nothing, and the record is gone even if the post fails.
        prefs.edit().remove(KEY_SUCCESS_ATTRIBUTION).apply()
        scope.launch {

            runCatching {
                // The type sent is the one just matched against the stored record, so it equals
                // the one saved by rememberSuccess.
                DiscoverApi.get().postHomeV3Conversion(
                    HomeV3EventBody(
                        requestId = stored.requestId,
                        pageId = stored.pageId,
                        businessType = stored.businessType,
                        version = stored.version,
                        events = listOf(
                            successEvent.copy(
                                eventKey = QUICK_NAV_EVENT_CONVERSION,
                                successConversionType = successConversionType,
                                extra = (successEvent.extra ?: emptyMap()) + mapOf(
                                    "successConversionType" to successConversionType,
                                    "source" to "home_quick_nav"
                                )
                            )
                        )
                    )
                )
            }.onFailure {
                it.toString()
            }
        }
    }
}
