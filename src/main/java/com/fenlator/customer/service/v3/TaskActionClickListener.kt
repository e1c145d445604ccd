/*
 * Handles a click according to kind, casting the untyped target, data and extra to the types that
 * branch needs; a mismatched pairing throws ClassCastException. One branch hands off to
 * CustomerServiceEntryController. Another branch claims an activity task, ignores it, or routes to
 * it; to route, it finds a destination through a chain of fallbacks and opens a browser page, a
 * main-screen tab or a router path. The last branch adds up the downloaded bytes for a cache group
 * and shows a details dialog, whose delete button goes to MultiActionDialogListener with kind 2.
 */
package com.fenlator.customer.service.v3

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.main.MainActivity
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.mvc.activity.ActivityTaskBean
import com.fenlator.mvc.activity.ActivityTaskStatusBean
import com.fenlator.mvc.activity.ReceiveTaskCoroutine
import com.fenlator.mvc.mine.local.LocalMusicFragment2
import com.fenlator.mvc.mine.local.MineLocalCacheItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.format.DurationFormatter
import kotlinx.coroutines.launch
import app.route.Router
import com.fenlator.R
import common.CoroutineScopes

// kind selects which click action this listener performs
class TaskActionClickListener(
    val target: View.OnCreateContextMenuListener,
    val data: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 is the customer-service invite's action, kind 1 handles an activity task, and any
            // other kind shows the local cache details dialog.
            0 -> CustomerServiceEntryController.onActionClick(
                target as Dialog,
                data as FragmentActivity,
                extra as CustomerServiceEntryController
            )
            1 -> {
                val fragment = target as ActivityCenterFragment
                val task = data as ActivityTaskBean
                val status = extra as ActivityTaskStatusBean
                when {
                    // A claimable task with a null taskId does nothing. Otherwise
                    // ReceiveTaskCoroutine runs as the block of a coroutine in the fragment's
                    // scope.
                    ActivityCenterFragment.isClaimable(status) -> task.taskId?.let { taskId ->
                        if (ActivityCenterFragment.isClaimable(status)) {
                            CoroutineScopes.scopeOf(fragment)
                                .launch(block = ReceiveTaskCoroutine(fragment, taskId, status, null))
                        }
                    }
                    // A task that is already claimed ignores the click.
                    ActivityCenterFragment.isClaimed(status) -> Unit
                    else -> {
                        // The route is resolved in this order: routePath through resolveRoute,
                        // then actionValue, then the routeKey table, then the triggerEvent table,
                        // then actionType. A blank resolved value also falls through to the
                        // tables.
                        val resolved = ActivityCenterFragment.resolveRoute(task.routePath)
                            ?: ActivityCenterFragment.resolveRoute(task.actionValue)
                        val route = if (resolved != null && resolved.isNotBlank()) {
                            resolved
                        } else {
                            // For example, if both resolveRoute calls give null and routeKey is
                            // "coupon_list", the route is "/coupon/list". An unknown key gets null
                            // from the map, so triggerEvent is tried next.
                            task.routeKey?.let {
                                mapOf(
                                    "home" to "main_page:nav_find",
                                    "sign_in" to "main_page:nav_find",
                                    "vip_center" to "/buy/vip",
                                    "frog_coin_recharge" to "/buy/vip",
                                    "invite" to "main_page:tab_mine",
                                    "coupon_list" to "/coupon/list",
                                    "settings" to "/settings",
                                    "activity_center" to "/activity/center"
                                )[it]
                            } ?: task.triggerEvent?.let {
                                // This table is used only when routeKey is null or not in the
                                // first table. If it also misses, the route is "/activity/center"
                                // for an activity_center action and an empty string otherwise.
                                mapOf(
                                    "SIGN_IN" to "main_page:nav_find",
                                    "LOGIN_DAILY" to "main_page:nav_find",
                                    "APP_VERSION_FIRST_LOGIN" to "main_page:nav_find",
                                    "CROSS_CLIENT_ANDROID_FIRST_LOGIN" to "main_page:nav_find",
                                    "FROG_COIN_RECHARGE_PAID" to "/buy/vip",
                                    "VIP_PAID" to "/buy/vip",
                                    "SVIP_PAID" to "/buy/vip",
                                    "ORDER_PAID" to "main_page:tab_mine",
                                    "SET_PASSWORD_FIRST_TIME" to "/settings"
                                )[it]
                            } ?: if (task.actionType == "activity_center") "/activity/center" else ""
                        }
                        // A blank route means no source gave a destination, so a short toast is
                        // shown instead and the click ends.
                        if (route.isBlank()) {
                            ToastUtils.showShort("暂无可跳转的完成入口")
                            return
                        }
                        when {
                            // A web address opens the /pay/browser route, with the address passed
                            // in the url extra.
                            route.startsWith("http://") || route.startsWith("https://") -> {
                                val request = Router.build(fragment.requireContext())
                                request.path("/pay/browser")
                                request.intent.putExtra("url", route)
                                request.navigate()
                            }
                            // For "main_page:tab_mine" the targetPageId extra is "tab_mine".
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity
                            // in the task instead of starting another one on top.
                            route.startsWith("main_page:") -> {
                                val targetPageId = route.removePrefix("main_page:")
                                val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                                    .putExtra("targetPageId", targetPageId)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                fragment.startActivity(intent)
                            }
                            else -> {
                                // Any other value is used directly as a router path, such as
                                // "/settings".
                                val request = Router.build(fragment.requireContext())
                                request.path(route)
                                request.navigate()
                            }
                        }
                    }
                }
            }
            else -> {
                val sheet = target as BottomSheetDialog
                val fragment = data as LocalMusicFragment2
                val item = extra as MineLocalCacheItem
                sheet.dismiss()
                val songs = item.tasks
                // This is a running byte total for the group; it is clamped to zero before it is
                // formatted.
                var total = 0L
                for (song in songs) {
                    // A live summary for the taskId takes precedence over the count stored on the
                    // song. For example, a song stored at 100 bytes whose summary shows 300 adds
                    // 300.
                    val state = fragment.summaries[song.taskId]
                    total += if (state != null) state.downloadedBytes else song.downloadedBytes
                }
                val builder = AlertDialog.Builder(fragment.requireContext()).setTitle(2131953175)
                var name = item.title
                // A blank group title falls back to a string resource.
                if (name.isBlank()) {
                    name = fragment.getString(2131952959)
                }
                // The count shown is the larger of the loaded songs and taskCount. For example, 3
                // loaded songs with taskCount 5 shows 5.
                val size = songs.size
                val songCount = item.taskCount
                builder.setMessage(
                    fragment.getString(
                        2131953176,
                        name,
                        if (size < songCount) songCount else size,
                        DurationFormatter.format(total.coerceAtLeast(0L))
                    )
                ).setNegativeButton(2131951841, null)
                    .setPositiveButton(R.string.offline_group_delete, MultiActionDialogListener(fragment, item, 2))
                    .show()
            }
        }
    }
}
