/*
 * Runs one deferred action picked by an integer kind code, applied to a target object supplied at
 * construction. Both values are fixed, so the caller must pair each kind with a target of the type
 * that branch casts to. Actions include writing the install profile, showing the soft keyboard,
 * refreshing menus and views, scrolling lists, and completing or invoking callbacks.
 */
package app.tasks

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import androidx.core.content.ContextCompat
import app.toggle.ToggleCallback
import com.fenlator.common.LoadSirFragment
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvp.viewbinder.find.FindViewBinder2
import top.lanrolia.common.lrcview.LrcView

/**
 * Runs one of several deferred UI actions, selected by [kind], on [target].
 */
class UiActionRunnable2(
    val kind: Int,
    val target: Any?,
) : Runnable {
    /**
     * Each branch casts target to its own type, so a mismatched pairing throws ClassCastException.
     * Only kind 15 accepts a null target; every other branch casts to a non-null type and fails on
     * null.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val context = (target as Context)
                androidx.profileinstaller.ProfileInstaller.writeProfile(context)
            }
            1 -> {
                val view = (target as View)
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the !! throws if the service lookup
                // returns null.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, 1)
            }
            2 -> {
                val activityTarget = (target as androidx.activity.ComponentActivity)
                activityTarget.invalidateMenu()
            }
            3 -> {
                val lrcView = (target as LrcView)
                lrcView.reset()
            }
            4 -> {
                val conversationFragment = (target as CustomerServiceConversationV3Fragment)
                CustomerServiceConversationV3Fragment.scrollToLatestIfBound(conversationFragment)
            }
            5 -> {
                val activity = (target as PlayingActivity)
                // The panel is re-shown only when both hold: the state view is active and the
                // panel is already visible, so a hidden panel stays hidden.
                if (activity.binding.stateView.isActive() && activity.binding.panel.visibility == View.VISIBLE) {
                    activity.showPanel(true)
                }
            }
            6 -> {
                val loginActivity = (target as LoginContainerActivity)
                loginActivity.finishImmediately()
            }
            7 -> {
                val loginFragment = (target as PhoneLoginFragment)
                // Focus is requested first because the input method only attaches to the focused
                // view.
                loginFragment.binding.phoneInput.requestFocus()
                loginFragment.showKeyboard(loginFragment.binding.phoneInput)
            }
            8 -> {
                val episodeFragment = (target as DramaEpisodeListFragment)
                episodeFragment.getRecyclerView().scrollToPosition(0)
            }
            9 -> {
                val homeFragment = (target as HomeV3Fragment)
                HomeV3Fragment.onBannerChromeSynced(homeFragment)
            }
            10 -> {
                val mineFragment = (target as MineFragment)
                val tag = mineFragment.logTag
                val fragment = mineFragment.getCurrentFragment()
                // Current children of any other type are ignored, and so is a null current
                // fragment.
                if (fragment is LoadSirFragment<*>) {
                    try {
                        fragment.showContent(false)
                        ToastUtils2.logInfo(tag)
                    } catch (e: Exception) {
                        Log.w(tag.toString(), e.message, e)
                        ToastUtils2.logDebug(tag)
                    }
                }
            }
            11 -> {
                val playerFragment = (target as NovelPlayerFragment)
                playerFragment.viewBinding.pager.requestLayout()
                // When the pager has no children, getChildAt returns null and the type check skips
                // the second layout request.
                val v = playerFragment.viewBinding.pager.getChildAt(0)
                if (v is RecyclerView) v.requestLayout()
            }
            12 -> {
                val item = (target as FindViewBinder2.FindViewBinderItem)
                item.host.refresh()
            }
            13 -> {
                val job = (target as EnqueueAssetsJob)
                job.invoke()
            }
            14 -> {
                val toggle = (target as ToggleCallback)
                toggle.onToggle(false)
            }
            15 -> {
                // A null target makes this branch do nothing.
                val u = target as Runnable?
                u?.run()
            }
            else -> {
                // Every kind outside 0 to 15, including negatives, completes the callback with a
                // null result.
                val u = (target as ResultCallback)
                u.complete(null)
            }
        }
    }
}
