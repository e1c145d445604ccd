// Some branches are library lambdas merged here and reach private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import callbacks.PostRunnable
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.common.RefreshableFragment
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.databinding.ActivityUserResetV2Binding
import com.fenlator.ext.ViewExt
import com.fenlator.main.MainActivity
import com.fenlator.main.account.UserResetActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.drama.detail.fragment.EpisodePoolFragment
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.message.MessageFragment
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvp.viewbinder.find.PagingController
import com.fenlator.ui.popup.WaquV2CommentFunctionPopup
import com.fenlator.utils.ScreenUtils
import com.fenlator.widget.view.ImageView
import com.fenlator.widget.view.PullToRefreshLayout
import com.fenlator.widget.view.RefreshScrollListener
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import episode.EpisodeState
import playback.TaskCounter
import app.ui.ViewTaskRunnable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Runs one of several small tasks, chosen by [kind], on [target]. */
class UiActionRunnable(val kind: Int, val target: Any?) : Runnable {
    /**
     * Kinds 0 through 18 have branches; every other kind releases a preacquired DRM session
     * reference.
     */
    override fun run() {
        val playerView = target
        when (kind) {
            0 -> {
                // The pool has zero core threads, a maximum of one and zero keep-alive, so execute
                // starts a single worker for this task and that thread ends once the queue is
                // empty. DispatchRunnable kind 0 posts this after its delay.
                ThreadPoolExecutor(
                    0, 1, 0L,
                    TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>()
                ).execute(UiActionRunnable2(0, playerView as Context))
                return
            }
            1 -> {
                val doll = playerView as TaskCounter
                // Lowers the shared count by one, and the callback fires only when the count lands
                // exactly on 0. From 3 it goes to 2 and nothing happens; from 1 it goes to 0 and
                // onFinished runs; from 0 it goes to -1 and the branch throws with "-1" as the
                // message, leaving the count at -1.
                var counter = doll.pendingCount
                doll.pendingCount = --counter
                if (counter <= 0) {
                    if (counter >= 0) {
                        doll.callback.onFinished()
                        return
                    }
                    throw IllegalStateException(doll.pendingCount.toString())
                }
                return
            }

            2 -> {
                val playerSurface = playerView as SphericalGLSurfaceView
                val mSurface = playerSurface.surface
                if (mSurface != null) {
                    // Listeners hear of the destroyed surface before it is released, and only when
                    // a surface exists. The texture is released before the surface, and both
                    // fields are nulled so a later run finds nothing to release.
                    for (sfBlurRunnable in playerSurface.videoSurfaceListeners) {
                        sfBlurRunnable.onVideoSurfaceDestroyed(mSurface)
                    }
                }
                val mSurfaceTexture = playerSurface.surfaceTexture
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release()
                }
                if (mSurface != null) {
                    mSurface.release()
                }
                playerSurface.surfaceTexture = null
                playerSurface.surface = null
                return
            }

            3 -> {
                val aiCompanionActivity = playerView as AiCompanionActivity
                // 130 is View.FOCUS_DOWN, so the scroll view jumps to its bottom; the follow-up
                // task is posted on the same view, so it runs on a later pass of the main looper.
                aiCompanionActivity.scrollView.fullScroll(130)
                aiCompanionActivity.scrollView.post(ViewTaskRunnable(8, aiCompanionActivity))
                return
            }

            4 -> {
                CustomerServiceConversationV3Fragment.scrollToLatest(playerView as CustomerServiceConversationV3Fragment)
                return
            }

            5 -> {
                val mainActivity = playerView as MainActivity
                // A finishing or destroyed activity is left alone; otherwise -1 is MATCH_PARENT,
                // so the window matches its parent in both width and height.
                if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                    mainActivity.getWindow().setLayout(-1, -1)
                }
                return
            }

            6 -> {
                val userResetActivity = (playerView as UserResetActivity.CountdownTicker).`this$0`
                // One countdown tick: remaining drops by one, and while it is above 0 the button
                // shows the seconds left with an "s" and stays disabled. At 0 it shows the
                // common_get string, becomes enabled and onCountdownEnd runs. From 3 the button
                // reads "2s"; from 1 it shows the get text.
                UserResetActivity.setRemaining(userResetActivity, UserResetActivity.getRemaining(userResetActivity) - 1)
                (userResetActivity.mDatabind as ActivityUserResetV2Binding).resetGet.text =
                    if (UserResetActivity.getRemaining(userResetActivity) == 0) userResetActivity.getString(R.string.common_get)
                    else UserResetActivity.getRemaining(userResetActivity).toString() + "s"
                (userResetActivity.mDatabind as ActivityUserResetV2Binding).resetGet.isEnabled =
                    UserResetActivity.getRemaining(userResetActivity) == 0
                if (UserResetActivity.getRemaining(userResetActivity) == 0) {
                    UserResetActivity.onCountdownEnd(userResetActivity)
                    return
                }
                return
            }

            7 -> {
                val playingActivity = playerView as PlayingActivity
                playingActivity.updatePlayer()
                return
            }

            8 -> {
                // The category child page's tab listener posts this too; only the category tab has
                // this scroll to bring back to the top.
                if (playerView !is CategoryFragment) return
                val categoryFragment = playerView as CategoryFragment
                categoryFragment.binding.contentScroll.smoothScrollTo(0, 0)
                return
            }

            9 -> {
                val comicEpisodeFragment = playerView as ComicPlayerFragment
                // Without a view the binding is never touched, so a run that comes after the view
                // is gone does nothing; 8 is View.GONE.
                if (comicEpisodeFragment.getView() != null) {
                    comicEpisodeFragment.binding.pagePreviewContainer.setVisibility(8)
                    return
                }
                return
            }
            10 -> {
                val episodePoolFragment = playerView as EpisodePoolFragment
                // The current episode is selected only once the episode state holds a value; a
                // null state leaves the pool unchanged.
                val value = episodePoolFragment.viewModel().episodeState.getValue() as EpisodeState?
                if (value != null) {
                    episodePoolFragment.selectEpisode(value.currentEpisode())
                    return
                }
                return
            }
            11 -> {
                DramaFragment.refreshContent(playerView as DramaFragment)
                return
            }

            12 -> {
                val mineFragment = playerView as MineFragment
                // The header is reset first, then each added child refreshes. Because of continue,
                // a fragment that is both refreshable and a message fragment gets only
                // refresh(false). Fragments not yet added are skipped.
                ViewExt.reset(mineFragment.headerView)
                val fragments = mineFragment.fragments
                for (fragment in fragments) {
                    if (fragment is RefreshableFragment) {
                        if (fragment.isAdded()) {
                            fragment.refresh(false)
                            continue
                        }
                    }
                    if (fragment is MessageFragment) {
                        if (fragment.isAdded()) {
                            fragment.refreshMessages()
                        }
                    }
                }
                return
            }

            13 -> {
                val contactGuardPopup = playerView as ContactGuardPopup
                val tv = contactGuardPopup.contactNameView
                if (tv != null) {
                    // Rotation needs at least two contacts and an attached popup, which also keeps
                    // the modulo in TaskRunnable kind 2 from dividing by zero.
                    if (contactGuardPopup.contacts.size < 2 || !contactGuardPopup.isAttachedToWindow) {
                        return
                    }
                    // Slide up by the view's own height, or by 20dp before it has been laid out.
                    val offset = if (tv.height > 0) tv.height else null ?: ScreenUtils.dpToPx(contactGuardPopup.getContext(), 20.0f)
                    // The old text slides up by the offset and fades out in 160 ms; the end
                    // action, TaskRunnable kind 2, swaps in the next contact and slides it in from
                    // the same offset below. For a 48 px view the text moves to -48, and the new
                    // text then starts at +48.
                    tv.animate().translationY(-offset.toFloat()).alpha(0f).setDuration(160).withEndAction(TaskRunnable(contactGuardPopup, tv, offset, 2)).start()
                    return
                }
                return
            }

            14 -> {
                val pagingState = playerView as PagingController.PagingState
                val recyclerView = pagingState.recyclerView
                // Only a list with no height yet is given a 600 px minimum and a new layout pass;
                // the follow-up is posted so that it runs after that request is queued.
                if (recyclerView.height == 0) {
                    recyclerView.minimumHeight = 600
                    recyclerView.requestLayout()
                    recyclerView.post(PostRunnable(10, pagingState))
                    return
                }
                return
            }

            15 -> {
                val waquV2CommentFunctionPopup = playerView as WaquV2CommentFunctionPopup
                // The actions refresh always runs before the layout refresh.
                waquV2CommentFunctionPopup.refreshActions()
                waquV2CommentFunctionPopup.refreshLayout()
                return
            }

            16 -> {
                val imageView = playerView as ImageView
                // requestLayout asks for a new measure and layout pass and invalidate asks for a
                // redraw, so both the size and the drawn content are updated.
                imageView.requestLayout()
                imageView.invalidate()
                return
            }

            17 -> {
                val pullToRefreshLayout = playerView as PullToRefreshLayout
                // The first child is taken as the content view, and only a RecyclerView gets the
                // refresh scroll listener. The header and footer are initialised before they are
                // laid out.
                pullToRefreshLayout.contentView = pullToRefreshLayout.getChildAt(0)
                if (pullToRefreshLayout.contentView is RecyclerView) {
                    (pullToRefreshLayout.contentView as RecyclerView).addOnScrollListener(RefreshScrollListener(pullToRefreshLayout))
                }
                pullToRefreshLayout.initHeader()
                pullToRefreshLayout.initFooter()
                pullToRefreshLayout.layoutHeader()
                pullToRefreshLayout.layoutFooter()
                return
            }
            18 -> {
                (playerView as MemberBuyPopup).refreshPlans()
                return
            }
            else -> {
                // The session is released, removed from the manager's references and flagged
                // released, in that order. A second run on the same reference does nothing. This
                // undoes DispatchRunnable kind 15. The reference's own release() does this directly
                // when called on its playback thread, where this runs.
                val reference = playerView as DefaultDrmSessionManager.PreacquiredSessionReference
                if (!reference.isReleased) {
                    reference.release()
                    return
                }
                return
            }
        }
    }
}
