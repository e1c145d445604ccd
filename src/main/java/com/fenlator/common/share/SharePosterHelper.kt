/*
 * Validates the business id and type, reads the site's share mode, then fetches the share detail
 * and opens the poster dialog with its title, cover, texts and url. Most failure paths show a
 * short toast and return false. true is returned only after the dialog is shown and the callback
 * has run.
 */
package com.fenlator.common.share

import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import config.SiteConfig

object SharePosterHelper {
    /** Same as the other overload, by the names the detail pages use; a null callback does nothing. */
    @JvmName("showSharePosterOrNothing")
    suspend fun showSharePoster(
        activity: FragmentActivity,
        type: Int,
        id: Long,
        dramaName: String,
        callback: (() -> Unit)?
    ): Boolean = showSharePoster(activity, type, id, dramaName, callback ?: {})

    suspend fun showSharePoster(
        activity: FragmentActivity,
        businessType: Int,
        businessId: Long,
        defaultName: String,
        callback: () -> Unit
    ): Boolean {
        // A zero or negative id or type is rejected before any request is made.
        if (businessId <= 0L || businessType <= 0) {
            ToastUtils.showShort(2131953432)
            return false
        }

        val api = ShareApi.api
        // An exception or an unsuccessful config response falls back to mode 0.
        val shareMode = runCatching {
            val siteId = SiteConfig.currentSiteId()
            val configResponse = api.getAppConfig(siteId)
            val config = if (configResponse.isSuccess()) configResponse.data else null
            config?.shareMode ?: 0
        }.getOrDefault(0)

        // Poster sharing is not offered when the configured channel is Community
        val channel = ShareChannel.entries.firstOrNull { it.value == shareMode } ?: ShareChannel.LinkQrCode
        // A mode that matches no entry becomes LinkQrCode, so a failed config read still goes on
        // to the detail request.
        if (channel == ShareChannel.Community) {
            ToastUtils.showShort(2131952082)
            return false
        }

        val response = runCatching { api.getShareDetail(businessType, businessId) }
            .getOrElse {
                ToastUtils.showShort(2131953432)
                return false
            }
        if (!response.isSuccess()) {
            // Shows the server message when it is not blank, otherwise the default string.
            ToastUtils.showShort(response.msg.takeIf { it.isNotBlank() } ?: activity.getString(2131953432))
            return false
        }

        val bean = response.getResponseData()
        val url = bean.siteUrl.orEmpty().trim()
        if (url.isBlank()) {
            ToastUtils.showShort(2131953432)
            return false
        }

        val title = bean.businessName.orEmpty().ifBlank { defaultName }
        // Showing a DialogFragment after state is saved would throw, so these cases return false
        // without a toast.
        if (activity.isFinishing || activity.isDestroyed) return false
        if (activity.supportFragmentManager.isStateSaved) return false

        DramaSharePosterDialog().apply {
            arguments = Bundle().apply {
                putString("business_name", title)
                putString("cover_url", bean.coverImgUrl.orEmpty())
                putString("site_desc", bean.siteDesc.orEmpty())
                putString("site_title", bean.siteTitle.orEmpty())
                putString("site_url", url)
            }
        }.show(activity.supportFragmentManager, "DramaSharePosterDialog")
        // show only commits a transaction, so the callback can run before the dialog is on screen.
        callback()
        return true
    }
}
