/*
 * Sends a tapped banner to a destination chosen by its redirectType string, serving as a (Banner)
 * -> Unit callback. Player banners go to routeToPlayer. Companion banners build a campaign target
 * and open it through OpenCompanionAction, either at once or after login. Column and notice
 * banners go through Router paths with extras. VIP banners always go through checkLogin.
 * Navigation uses the FindFragment held here, so the handler should only run while that fragment
 * is attached, because requireContext and requireActivity throw otherwise.
 */
package com.fenlator.mvc.discover.home

import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.utils.routeToPlayer
import app.route.Router
import app.util.Preconditions

class BannerClickHandler(private val fragment: FindFragment) : (Banner) -> Unit {
    override fun invoke(it: Banner) {
        Log.d("FindFragment", "BannerItemViewBinder.onPageClick $it")
        // A banner with a null redirectType is only logged and goes nowhere. Types with no branch
        // fall through to the empty else.
        when(val type = it.redirectType ?: return){
            "details" -> {
                // toLongOrNull turns a missing or non-numeric object id into null instead of
                // throwing, so "abc" is passed on as null.
                routeToPlayer(fragment.requireContext(), it.businessType, it.redirectObjectId?.toLongOrNull())
            }
            "ai_chat", "ai_companion" -> {
                // If no target can be built from the object id and banner id, the user sees a
                // bot_not_found toast and nothing opens.
                val target = Preconditions.buildCampaignTarget(it.redirectObjectId, it.id)
                if (target == null) {
                    ToastUtils2.showFragmentToast(fragment, fragment.getString(R.string.bot_not_found))
                    return
                }
                
                val completion = OpenCompanionAction(fragment, target)
                // The same completion object is used both ways, so signed-in and newly signed-in
                // users reach the same route and extras.
                if (fragment.userService.isSessionActive()) {
                    completion.invoke()
                } else {
                    // not signed in: open the companion once login succeeds
                    fragment.userService.checkLogin(fragment.requireActivity(), false, onLogin = completion)
                }
            }
            "special" -> {
                val objectId = it.redirectObjectId
                // loadsType is always 1. columnType is added through putParam, while title and
                // columnId are put on the intent only when they are non-null.
                Router.create(fragment.requireContext()).apply {
                    path("/drama/subject")
                    intent.putExtra("loadsType", 1)
                    putParam("columnType", it.businessType)
                    it.title?.let { title -> intent.putExtra("columnStr", title) }
                    it.redirectObjectId?.let { columnId -> intent.putExtra("columnId", columnId) }
                    start()
                }
            }
            "url" -> {
                val url = it.redirectUrl
            }
            "invite"->{
                //打开邀请界面
                val intent = Intent(fragment.context, InvitationActivity::class.java)
                // This starts the activity through ActivityUtils, not through the fragment's own
                // startActivity.
                ActivityUtils.startActivity(intent)
            }
            "vip"->{
                // Unlike the companion branch, there is no isSessionActive check here. The VIP
                // page opens only as checkLogin's onLogin completion.
                fragment.userService.checkLogin(fragment.requireActivity(), false, onLogin = OpenVipPageAction(fragment))
            }
            "notice" ->{
                val noticeId = it.redirectObjectId
                // noticeId is added only when redirectObjectId is non-null.
                Router.create(fragment.requireContext()).apply {
                    path("/system/notice/detail")
                    it.redirectObjectId?.let { id -> intent.putExtra("noticeId", id) }
                    start()
                }
                //打开通知界面
            }
            "wabi" ->{
            }
            else -> {
            }
        }
    }
}
