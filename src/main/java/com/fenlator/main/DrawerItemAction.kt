/*
 * Runs the action for one drawer menu item when invoked as a no-argument function. It derives a
 * string key from the item, then matches it against known keys. Each key opens a screen through
 * DispatchAdapter, Router or a MainActivity helper, or shows a popup. Items that match no key fall
 * back to a path from actionValue or routeKey, which is mapped or passed through. The SeekingPopup
 * instance held on the activity is shared state that decides whether that popup gets created.
 */
package com.fenlator.main

import android.content.Intent
import app.callbacks.DispatchAdapter
import com.fenlator.R
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.comic.player.ComicProgressStore
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.utils.openSearch
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import menu.AppMenuV3ItemBean
import app.popup.core.PopupConfig
import app.route.Router
import common.CoroutineScopes

class DrawerItemAction(
    private val activity: MainActivity,
    private val item: AppMenuV3ItemBean
) : () -> Unit {
    override fun invoke() {
        // Customer-service items always get the key "customer_service". Other items take whatever
        // activity.firstNonBlank returns for actionValue, routeKey and code, in that order.
        val key = with(activity) { item.isCustomerService() }
            .let { isCs -> if (isCs) "customer_service" else activity.firstNonBlank(item.actionValue, item.routeKey, item.code) }
        when {
            // This is checked before any key, so an item for which isFrogCoinRecharge is true
            // opens the VIP page whatever its key is.
            with(activity) { item.isFrogCoinRecharge() } -> activity.openVipPage(item)
            // Both keys share openActivityGuide, which receives the key to tell them apart.
            key == "sign_in" || key == "lottery_draw" -> activity.openActivityGuide(item, key)
            // Known keys map to fixed DispatchAdapter paths; the fallback branch reaches the same
            // paths when an item carries the path itself.
            key == "activity_center" -> DispatchAdapter.showMessageDialog(
                activity,
                "/activity/center"
            )

            key == "guess" -> DispatchAdapter.showMessageDialog(
                activity,
                "/media/guess"
            )

            key == "ranking" -> DispatchAdapter.showMessageDialog(activity, "/ranking")
            key == "category_filter" -> DispatchAdapter.showMessageDialog(
                activity,
                "/media/category/filter"
            )

            key == "coupon" || key == "member_coupon" -> DispatchAdapter.showMessageDialog(
                activity,
                "/coupon/list"
            )

            key == "vip_center" || key == "frog_coin_recharge" -> activity.openVipPage(item)
            key == "continue_play" -> DispatchAdapter.showMessageDialog(
                activity,
                "/playing"
            )

            key == "continue_comic" -> {
                // 查询最近的漫画阅读进度，存在则续读，否则提示
                val progressData = ComicProgressStore.findLatestProgress()
                if (progressData != null) {
                    val request = Router.build(activity)
                    request.setPath("/comic/player")
                    request.intent.putExtra("id", progressData.businessId)
                    request.intent.putExtra("businessId", progressData.businessId)
                    // businessType is fixed at 3, and the same businessId is sent as both "id" and
                    // "businessId"; OpenComicPlayerLambda builds the identical request.
                    request.intent.putExtra("businessType", 3)
                    request.intent.putExtra("chapterId", progressData.chapterId)
                    request.navigate()
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(
                        activity.getString(R.string.comic_no_read_history)
                    )
                }
            }

            key == "offline_cache" -> DispatchAdapter.showMessageDialog(
                activity,
                "/offline/cache"
            )

            // Both keys open the same dialog via showMenuDialog.
            key == "sleep_timer" || key == "timer" -> activity.showMenuDialog()
            // The "type" extra is the string "0", not an int, so the receiving screen must read it
            // as a string.
            key == "invite" -> activity.startActivity(
                Intent(
                    activity,
                    InvitationActivity::class.java
                ).putExtra("type", "0")
            )

            key == "search" -> openSearch(activity, null)
            key == "customer_service" -> activity.openCustomerService("DRAWER_DYNAMIC_ENTRY")
            // openDrawerContactGuardPopup runs in a coroutine from the scope CoroutineScopes gives
            // for the activity, so invoke returns before it completes.
            key == "contact_guard" -> CoroutineScopes.scopeOf(activity).launch {
                ContactGuardPopupLauncher(activity).openDrawerContactGuardPopup()
            }
            key == "system_notice" -> DispatchAdapter.showMessageDialog(
                activity,
                "/system/notice"
            )

            // 仅在弹窗尚未创建时创建并配置 SeekingPopup
            key == "request_drama" || key == "feedback" ->
                if (activity.seekingPopup == null) {
                    // The popup is stored on the activity before anything else. While that field
                    // is set, later taps on these keys do nothing, neither creating nor reshowing
                    // it.
                    activity.seekingPopup = SeekingPopup(activity)
                    // The config is assigned before show() so the popup is displayed with it. It
                    // turns off outside-touch dismissal and dragging, and turns on shadow, blur
                    // and full-screen immersive mode.
                    val config = PopupConfig()
                    config.autoDismiss = true
                    config.anchorView = null
                    config.animator = null
                    config.hasShadow = true
                    config.hasBlur = true
                    config.fullScreenImmersive = true
                    config.focusable = false
                    config.keepOpen = true
                    config.enableDrag = false
                    config.dismissOnOutsideTouch = false
                    val popupView: BasePopupView = activity.seekingPopup!!
                    popupView.popupInfo = config
                    popupView.show()
                    // The click listener is attached after show(), with 0 as the MainPopupCallback
                    // argument.
                    activity.seekingPopup?.setOnPopupClickListener(MainPopupCallback(0, activity))
                }

            // 兜底：后端动态入口（actionValue 为空时取 routeKey，以 "/" 开头时走路由直连）
            else -> {
                // A null or blank actionValue falls back to routeKey, and a null routeKey to "".
                // For example, actionValue " " with routeKey "/ranking" gives "/ranking".
                val path = (item.actionValue ?: "").ifBlank { item.routeKey ?: "" }
                // Most listed paths are forwarded unchanged. "/message-activity" is aliased to
                // "/activity/center" and "/profile-coupon-list" to "/coupon/list".
                when (path) {
                    "/search" -> openSearch(activity, null)
                    "/activity/center" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/activity/center"
                    )

                    "/goods-frog-coin" -> {
                        // Unlike "/buy/vip", this path goes straight to the router with showType
                        // "coin" instead of through DispatchAdapter.
                        val request = Router.build(activity)
                        request.setPath("/buy/vip")
                        request.intent.putExtra("showType", "coin")
                        request.navigate()
                    }

                    "/message-activity" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/activity/center"
                    )

                    "/coupon/list" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/coupon/list"
                    )

                    "/local_music" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/local_music"
                    )

                    "/profile-coupon-list" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/coupon/list"
                    )

                    "/playing" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/playing"
                    )

                    "/offline/cache" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/offline/cache"
                    )

                    "/system/notice" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/system/notice"
                    )

                    "/media/guess" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/media/guess"
                    )

                    "/buy/vip" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/buy/vip"
                    )

                    "/media/category/filter" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/media/category/filter"
                    )

                    "/ranking" -> DispatchAdapter.showMessageDialog(
                        activity,
                        "/ranking"
                    )

                    else -> {
                        // 排除非路由路径（如纯文字描述）
                        if (path.startsWith("/")) {
                            // Unlisted paths such as "/foo" are forwarded as they are, while an
                            // empty path or plain text does nothing.
                            DispatchAdapter.showMessageDialog(activity, path)
                        }
                    }
                }
            }
        }
    }
}
