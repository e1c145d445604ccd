// Some branches are library lambdas merged here and reach internal or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import com.fenlator.R
import fragment.BaseVmFragment
import me.hgj.jetpackmvvm.ext.request
import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import app.callbacks.Session
import app.callbacks.SwitchHandler
import app.popup.core.PopupConfig
import app.ui.binders.FooterItem
import base.ComponentActivityBase
import com.bl.lib.viewpager2.MVPager2
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.common.unit.GuessYouLikeUnit
import com.fenlator.common.unit.HomeRankingViewUnit
import com.fenlator.databinding.PopupBarrageComposerBinding
import com.fenlator.databinding.UnitHomeRankingViewBinding
import com.fenlator.main.account.ServiceActivity
import com.fenlator.main.playing.BarrageComposerPopup
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.login.phone.PhoneLoginTask
import com.fenlator.mvc.discover.home.FindFragment
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.notice.NoticeDetailFragment
import com.fenlator.mvc.novel.player.NovelPlayerChapterFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.search.DetailGuessRequest
import com.fenlator.ui.popup.fragment.ProductShelfFragment
import com.fenlator.widget.SlideCaptchaView
import com.lxj.xpopup.core.ImageViewerPopupView
import loader.ViewerImageLoader
import system.SystemUtil
import v1.PendingAction

/**
 * Runs one of several small tasks, selected by [taskId], on [target].
 */
class TaskRunner(val taskId: Int, val target: Any) : Runnable {
    /**
     * Each branch casts target to the one type it works on, so a target of any other type makes
     * run throw ClassCastException; a branch does its work once per run and keeps no state between
     * runs.
     */
    override fun run() {
        when (taskId) {
            0 -> (target as androidx.media3.exoplayer.rtsp.RtspMediaPeriod).maybeFinishPrepare()
            1 -> {
                val s = target as Session
                // A session that is already closed is skipped, so its listener is not told about
                // the close by this run.
                if (!s.closed) {
                    s.listener.onClosed(s)
                }
            }
            // nothing to run
            2 -> target
            3 -> {
                val owner = target as ProcessLifecycleOwner
                // pauseSent is set before the stop check, so when both counters are zero a single
                // run sends ON_PAUSE and then ON_STOP. ON_STOP is sent only once pauseSent is true.
                owner.dispatchPauseIfNeeded()
                owner.dispatchStopIfNeeded()
            }
            4 -> {
                val player = target as androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
                // The flag is set before maybeFinishPrepare is called, so that call already sees
                // the sample queues marked as built.
                player.sampleQueuesBuilt = true
                player.maybeFinishPrepare()
            }
            5 -> {
                val task = target as CommentContentUnit

                val rootView = task.activity.window
                val r = Rect()
                // The visible frame bottom marks where the window's uncovered area ends; the part
                // of the decor view below it is hidden by the keyboard or system bars.
                rootView.decorView.getWindowVisibleDisplayFrame(r)

                val displayHeight = rootView.decorView.height

                // Example: a decor view 2400 high with a visible bottom of 1500 gives 900; with
                // the keyboard hidden and a bottom of 2280 it gives 120.
                val heightDifference = displayHeight - r.bottom

                var navigationBarHeight = 0
                val activity = SystemUtil.activity
                if (activity == null) {
                    Log.e("SystemUtil", "Activity is null in getNavigationBarHeight, returning 0")
                } else {
                    try {
                        // When the identifier is not found it is 0, and the dimension lookup
                        // throws; the catch leaves navigationBarHeight at 0.
                        val identifier = activity.resources
                            .getIdentifier("navigation_bar_height", "dimen", "android")
                        navigationBarHeight = SystemUtil.activity!!.resources.getDimensionPixelOffset(identifier)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // the keyboard no longer covers more than the navigation bar
                if (heightDifference - navigationBarHeight <= 0) {
                    // With a navigation bar of 120, the difference of 120 gives 0 and resets the
                    // input, while 900 gives 780 and leaves it as is.
                    task.resetInput()
                }
            }
            6 -> {
                val task = target as GuessYouLikeUnit
                val viewModel = task.viewModel
                // The request is built from the unit's current bvid, dataType, eid and pn at run
                // time, and the result goes to guessLikeState.
                viewModel.request(
                    DetailGuessRequest(task.bvid, task.dataType, task.eid, task.pn, 9, null),
                    viewModel.guessLikeState
                )
            }
            7 -> {
                val task = target as HomeRankingViewUnit
                val binding = task.binding as UnitHomeRankingViewBinding
                // A ranking view that is no longer attached skips the corner radius and the cover
                // load entirely.
                if (binding.rankingView.isAttachedToWindow) {
                    binding.coverImage.setCornerRadius(6f)
                    binding.coverImage.setDataSource((task.homeInfo as HomeInfoBean).coverImgUrl)
                }
            }
            8 -> ServiceActivity.scrollToBottom(target as ServiceActivity)
            9 -> {
                val task = target as BarrageComposerPopup
                val binding = task.binding as PopupBarrageComposerBinding
                // Focus is requested before showSoftInput because the input method service shows
                // the keyboard only for the view that holds focus.
                binding.barrageInput.requestFocus()
                val inputMethodManager =
                    task.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.barrageInput, InputMethodManager.SHOW_IMPLICIT)
            }
            10 -> {
                val task = target as PhoneLoginFragment
                if (task.isViewReady) {
                    // Posting to the input view queues PhoneLoginTask with 1 to run later on that
                    // view's thread, and only while the fragment's view is ready.
                    task.binding.inputView.post(PhoneLoginTask(
                        task,
                        1
                    ))
                }
            }
            11 -> (target as SlideCaptchaView).reset()
            12 -> {
                val task = target as FindFragment
                if (task.isAdded) {
                    task.removeFooter()
                    val list = task.items
                    // A footer is appended only when no FooterItem is left after removeFooter, so
                    // the list never gains a second footer. Example: four items plus the new
                    // footer give a size of 5, and index 4 is reported as inserted.
                    if (!list.any { it is FooterItem }) {
                        list.add(FooterItem.Footer)
                        task.adapter.notifyItemInserted(list.size - 1)
                    }
                }
            }
            13 -> (target as DramaEpisodeListFragment).getRecyclerView().scrollToPosition(0)
            14 -> {
                val task = target as FeedV3Fragment
                task.refreshFeed()
            }
            15 -> {
                val task = target as MediaCommentPopup
                task.updateImeOffset(true)
            }
            16 -> {
                val task = target as NoticeDetailFragment.NoticeImageBridge
                // The config is built in full on each run and handed to the viewer as popupInfo
                // before show is called.
                val config = PopupConfig().apply {
                    autoDismiss = true; dismissOnOutsideTouch = true; hasShadow = true
                    anchorView = null; animator = null; adjustForKeyboard = true
                    fullScreenImmersive = true; enableDrag = true; destroyOnDismiss = false
                    focusable = true; hasBlur = true; keepOpen = false; attachToDecor = false
                }
                val images = task.images
                val backgroundColor = Color.rgb(32, 36, 46)
                val switchHandler = SwitchHandler(5)
                val imageLoader = ViewerImageLoader()
                val viewer = ImageViewerPopupView(task.context)
                viewer.urls = images
                viewer.isShowIndicator = true
                viewer.isShowSaveBtn = true
                viewer.bgColor = backgroundColor
                // Position 0 opens the viewer on the first URL in task.images.
                viewer.position = 0
                viewer.imageLoader = imageLoader
                viewer.popupInfo = config
                viewer.show()
            }
            17 -> {
                val task = target as NovelPlayerChapterFragment
                // The user input is updated before the scroll progress is saved, and both run on
                // every call.
                task.updateUserInput()
                task.saveScrollProgress()
            }
            18 -> {
                val task = target as NovelPlayerFragment
                if (task.isViewReady()) {
                    task.refreshProgressIndicator()
                }
            }
            19 -> {
                val task = target as ComponentActivityBase
                // A finishing or destroyed activity is left alone, so it is never started again
                // from this branch.
                if (!task.isFinishing && !task.isDestroyed) {
                    // The copy keeps the current extras and action but is pointed at the
                    // activity's own runtime class, so the same screen is started again with its
                    // original intent.
                    val intent = Intent(task.intent)
                        .setClass(task, task.javaClass)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    task.startActivity(intent)
                    task.finish()
                    // NO_ANIMATION removes the entry animation of the new instance, and
                    // overridePendingTransition(0, 0) after finish removes the exit animation, so
                    // the restart shows no transition.
                    task.overridePendingTransition(0, 0)
                }
            }
            20 -> (target as ProductShelfFragment).updateMoreVisibility()
            21 -> {
                val task = target as MVPager2
                // When headerHeight is 0 the header keeps its measured height. Example: a height
                // of 1000 and a header of 200 give the pager 800.
                if (task.headerHeight == 0.0f) {
                    if (!task.keepPagerHeight) {
                        task.viewPager.layoutParams.height = ((task.height) - task.headerView.height)
                    }
                } else {
                    // Any fraction is dropped: a headerHeight of 150.7 sets the header to 150 and,
                    // unless keepPagerHeight is set, the pager to 850 of 1000.
                    val targetOffset = task.headerHeight.toInt()
                    task.headerView.layoutParams.height = targetOffset
                    if (!task.keepPagerHeight) {
                        task.viewPager.layoutParams.height = ((task.height) - targetOffset)
                    }
                }
                // Changing layoutParams.height alone has no effect on screen until a new layout
                // pass, which this call requests.
                task.viewPager.requestLayout()
            }
            22 -> {
                val task = target as Toolbar
                task.collapseActionView()
            }
            23 -> (target as BaseVmFragment<*>).runFirstLazyLoad()
            24 -> {
                val task = target as androidx.media3.session.MediaControllerImplBase
                task.serviceConnection?.let {
                    // Unbinding a connection that is no longer bound throws, so it is nulled right
                    // after and a second run skips the unbind. The stub is destroyed either way.
                    task.context.unbindService(it)
                    task.serviceConnection = null
                }
                task.controllerStub.destroy()
            }
            else -> {
                // Every taskId outside 0 to 24, including negative ones, ends here. A null
                // callback does nothing, and otherwise the key is dispatched with false.
                val task = target as PendingAction
                task.callback?.let { it.owner.dispatch(task.key, false) }
            }
        }
    }
}
