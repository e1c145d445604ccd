/*
 * Turns a NoticePopup into a NoticeAction, then opens the matching screen from the given Activity.
 * navigate first classifies the notice by subjectClass and checks URLs and bot ids along the way.
 * It then dispatches on the resulting action to the router, the player helper or the in-app
 * browser. VIP, coin and AI chat routes go through runAfterLogin, so they open only once a session
 * exists. Each rejected case ends in showRouteUnavailable, which logs the reason and shows a
 * toast.
 */
package com.fenlator.mvc.discover.notice

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.main.BrowserV2Activity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.utils.routeToPlayer
import java.net.URI
import java.util.Locale

class NoticePopupNavigator(val accountService: UserService) {
    fun navigate(activity: Activity, notice: NoticePopup) {
        // Maps the notice's subject class to the screen it should open
        val action: NoticeAction = when (notice.subjectClass) {
            0 -> NoticeAction.DetailAction(notice.noticeId)
            2 -> NoticeAction.VipAction
            3 -> NoticeFactory.create(1, notice.objectId)
            4 -> {
                // The url is trimmed first, so a whitespace-only url counts as missing, and the
                // trimmed value is what WebAction carries.
                val url = notice.url?.trim()?.takeIf { it.isNotEmpty() }
                if (url == null) {
                    NoticeAction.UnsupportedAction("missing_url")
                } else {
                    val uri = runCatching { URI(url) }.getOrNull()
                    if (uri == null) {
                        NoticeAction.UnsupportedAction("invalid_url")
                    } else {
                        // Only http(s) links with a host are opened in the browser
                        val scheme = uri.scheme?.lowercase(Locale.ROOT)
                        val host = uri.host
                        if (listOf("http", "https").contains(scheme) && !host.isNullOrBlank()) {
                            NoticeAction.WebAction(url)
                        } else {
                            NoticeAction.UnsupportedAction("unsafe_url")
                        }
                    }
                }
            }
            5 -> NoticeFactory.create(2, notice.objectId)
            6 -> NoticeFactory.create(3, notice.objectId)
            8 -> NoticeAction.CoinAction
            9 -> {
                val botId = notice.objectId
                // Null and 0 both mean no specific bot, and both open AI chat with botId 0 below;
                // a negative id such as -5 is rejected.
                if (botId == null || botId == 0L) {
                    NoticeAction.AiChatAction(null)
                } else if (botId > 0L) {
                    NoticeAction.AiChatAction(botId)
                } else {
                    NoticeAction.UnsupportedAction("invalid_ai_chat_bot_id")
                }
            }
            else -> NoticeAction.UnsupportedAction("unsupported_subject_class")
        }
        when (action) {
            is NoticeAction.DetailAction -> {
                val builder = app.route.Router.build(activity)
                builder.path("/system/notice/detail")
                builder.intent.putExtra("noticeId", action.noticeId)
                builder.navigate()
            }

            is NoticeAction.AiChatAction -> {
                // The block captures notice, so sourceId still uses the popup's noticeId even when
                // it runs later, after a login.
                runAfterLogin(activity) {
                    val builder = app.route.Router.build(activity)
                    builder.path("/ai/companion")
                    builder.intent.putExtra("botId", action.botId ?: 0L)
                    builder.intent.putExtra("sourceType", "NOTICE")
                    builder.intent.putExtra("sourceId", notice.noticeId.toString())
                    builder.navigate()
                }
            }

            is NoticeAction.MediaAction -> {
                routeToPlayer(activity, action.businessType, action.businessId)
            }

            is NoticeAction.WebAction -> {
                activity.startActivity(
                    Intent(activity, BrowserV2Activity::class.java)
                        .putExtra("title", notice.title)
                        .putExtra("url", action.url)
                        .putExtra("legalBrandName", activity.getString(R.string.legal_brand_app))
                )
            }

            NoticeAction.VipAction -> {
                runAfterLogin(activity) {
                    val builder = app.route.Router.build(activity)
                    builder.path("/buy/vip")
                    builder.intent.putExtra("showType", "vip")
                    builder.navigate()
                }
            }

            NoticeAction.CoinAction -> {
                // The coin check runs before any login prompt, and return leaves navigate, so no
                // login is asked for while coins are disabled.
                if (!CoinNameHelper.resolveConfig().enabled) {
                    showRouteUnavailable(activity, notice, "virtual_currency_disabled")
                    return
                }
                runAfterLogin(activity) {
                    val builder = app.route.Router.build(activity)
                    builder.path("/buy/vip")
                    builder.intent.putExtra("showType", "coin")
                    builder.navigate()
                }
            }

            is NoticeAction.UnsupportedAction -> {
                showRouteUnavailable(activity, notice, action.reason)
            }
        }
    }

    /**
     * With an active session the block runs at once; otherwise it goes to checkLogin as onLogin
     * and runs only if that call invokes it.
     */
    fun runAfterLogin(activity: Activity, block: () -> Unit) {
        val service = accountService
        if (service.isSessionActive()) {
            block()
            return
        }
        service.checkLogin(activity, false, onLogin = block)
    }

    /**
     * Both noticeId and subjectClass are logged with the reason, so a rejected popup can be traced
     * from the log alone.
     */
    fun showRouteUnavailable(activity: Activity, notice: NoticePopup, reason: String) {
        Log.w("NoticePopupNavigator", "notice route unavailable: noticeId=${notice.noticeId}, subjectClass=${notice.subjectClass}, reason=$reason")
        ToastUtils.showShort(activity.getString(R.string.notice_open_content_failed))
    }
}
