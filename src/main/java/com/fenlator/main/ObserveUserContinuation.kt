/*
 * Reacts to each emission of the current user. It tracks the login flag and user id the activity
 * keeps between emissions, and on a fresh login or an id change it triggers a guide and a
 * notice-identity update while online. It then switches the drawer header between the member and
 * guest layouts. The flag update and the customer-service refresh run before the destroyed or
 * finishing check, so they happen even when the views are not touched.
 */
package com.fenlator.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.AppSettings
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.common.manager.DialogManager
import com.fenlator.customer.service.v3.CustomerServiceHelper
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.net.manager.NetworkMonitor
import config.SiteConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import common.CoroutineScopes

/**
 * 监听用户信息，刷新登录状态相关的界面。
 */
suspend fun MainActivity.observeUser() {

    userService.currentUserState().collectLatest { user ->
        // 检测登入状态变化
        val isNowLoggedIn = user != null && userService.isSessionActive()
        // Fires only on the transition from logged out to logged in, not on each emission while
        // already logged in.
        if (isNowLoggedIn && !loggedIn) {
            // 登入成功才检查
            if (NetworkMonitor.getInstance(this@observeUser).isOnline()) {
                ActivityGuideManager.showGuide(this@observeUser, CoroutineScopes.scopeOf(this@observeUser),
                    "login_success", true, 800L)
            }
        }
        // Updated even when offline, so a login seen offline never shows the guide later.
        loggedIn = isNowLoggedIn

        // 用户信息变化时刷新客服入口
        CustomerServiceHelper.refreshServiceKeys()

        // Stops before any view work once the activity is going away.
        if (isDestroyed || isFinishing) {
            return@collectLatest
        }

        // 未登录或 id 不为正时视为 0
        val currentUserId = (userService.getUserId().takeIf { userService.isSessionActive() } ?: 0L)
            .takeIf { it > 0L } ?: 0L
        // Example: logging out turns 42 into 0, which counts as a change and, if online, starts an
        // identity update.
        val userChanged = lastUserId != currentUserId
        lastUserId = currentUserId
        DialogManager.setUserId(currentUserId)
        if (userChanged && NetworkMonitor.getInstance(this@observeUser).isOnline()) {
            // Launched rather than awaited, so the rest of this emission's handling does not wait
            // for the update.
            CoroutineScopes.scopeOf(this@observeUser).launch {
                NoticeIdentityUpdater(this@observeUser).updateNoticeIdentity()
            }
        }

        // The session is checked again here; a user object with an inactive session gets the guest
        // layout.
        if (user != null && userService.isSessionActive()) {
            binding().navigationView.findViewById<LinearLayout>(R.id.nav_details).visibility = View.GONE
            binding().navigationView.findViewById<LinearLayout>(R.id.nav_details_user).visibility = View.VISIBLE
            binding().navigationView.findViewById<View>(R.id.vip_pic).visibility = View.VISIBLE
            binding().navigationView.findViewById<android.widget.TextView>(R.id.name_title).text = user.userName
            // Identity 3 shows the svip expiry when it is non-blank, otherwise the generic svip
            // label, and identity 2 works the same with the vip strings. Example: identity 2 with
            // validTime "" shows member_vip, and any other identity shows member_free.
            binding().navigationView.findViewById<android.widget.TextView>(R.id.desc_title).text = when (user.identity) {
                3 -> user.svipValidTime
                    ?.takeIf { it.isNotBlank() }
                    ?.let { getString(R.string.member_valid_time_svip, it) }
                    ?: getString(R.string.member_svip)
                2 -> user.validTime
                    ?.takeIf { it.isNotBlank() }
                    ?.let { getString(R.string.member_valid_time, it) }
                    ?: getString(R.string.member_vip)
                else -> getString(R.string.member_free)
            }
            // A null avatar falls back to the site's default URL, and the local userimg drawable
            // covers loading and failure.
            Glide.with(binding().avatarImage).load(user.avatar ?: AppSettings.getSiteDefaultAvatarUrl(SiteConfig.siteId))
                .placeholder(R.drawable.userimg).error(R.drawable.userimg).into(binding().avatarImage)
        } else {
            binding().navigationView.findViewById<LinearLayout>(R.id.nav_details).visibility = View.VISIBLE
            binding().navigationView.findViewById<LinearLayout>(R.id.nav_details_user).visibility = View.GONE
            // Only this branch hides vip_pic3; the logged-in branch leaves it as it was.
            binding().navigationView.findViewById<ImageView>(R.id.vip_pic3).visibility = View.GONE
            binding().navigationView.findViewById<View>(R.id.vip_pic).visibility = View.GONE
            binding().navigationView.findViewById<TextView>(R.id.desc_title).text = getString(R.string.member_free)
            Glide.with(binding().defaultAvatarImage).load(AppSettings.getSiteDefaultAvatarUrl(SiteConfig.siteId))
                .placeholder(R.drawable.userimg).error(R.drawable.userimg).into(binding().defaultAvatarImage)
        }
    }
}
