// The fragment and HLS branches reach internal/private library members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.view.View
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import com.fenlator.common.manager.DialogManager
import com.fenlator.customer.service.v3.CustomerServiceFragment
import com.fenlator.main.MainActivity
import com.fenlator.main.playing.artwork.PlayerArtworkView
import com.fenlator.mvc.account.login.LoginFragment
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.feed.home.fragment.HomeFeedFragment
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.novel.player.NovelTextFragment
import com.fenlator.widget.SlideCaptchaView
import androidx.media3.session.MediaSessionImpl
import app.notice.NoticeDialogFragment
import kotlin.math.roundToInt

/** Posted work on [target]; [kind] selects which body runs. */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Runnable {
    /**
     * Each kind casts target to one fixed type, so a target of the wrong type for its kind fails
     * with a cast exception when run() executes, not when the runnable is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as androidx.media3.exoplayer.source.ProgressiveMediaPeriod).maybeFinishPrepare()
            1 -> (target as androidx.core.widget.ContentLoadingProgressBar).hideOnUiThread()
            // The 4 passed here is the value of View.INVISIBLE.
            2 -> androidx.fragment.app.FragmentTransition.setViewVisibility(target as ArrayList<View>, 4)
            3 -> (target as HlsSampleStreamWrapper).maybeFinishPrepare()
            4 -> DialogManager.onDialogClosed(target as NoticeDialogFragment)
            5 -> CustomerServiceFragment.scrollToBottom(target as CustomerServiceFragment)
            6 -> (target as MainActivity).backPressedOnce = false
            7 -> LoginFragment.requestInputFocus(target as LoginFragment)
            // The phone field gets focus first, and the same view is then handed to showSoftInput.
            8 -> (target as PhoneLoginFragment).let {
                it.binding.phoneInput.requestFocus()
                it.showSoftInput(it.binding.phoneInput)
            }

            // With no items the fragment does a full loadData(true); with at least one item it
            // only calls autoRefresh.
            9 -> with(target as HomeFeedFragment) {
                if (adapter.items.isEmpty()) loadData(true) else autoRefresh()
            }

            10 -> (target as FeedV3Fragment).refresh()
            11 -> with(target as NovelTextFragment) {
                // Restore the saved reading position as a percentage of the scrollable range
                ((this.parentFragment as? NovelPlayerFragment)?.getScrollPercent(this.currentChapter) ?: 0f)
                    .takeIf { !(it <= 0f) }?.let { percent ->
                        val scrollY = binding.contentLayout.height - binding.scrollView.height
                        // The scrollable range is content height minus viewport height. For
                        // example, content 3000 and viewport 1000 give 2000, and a saved 25
                        // percent scrolls to 500. A range of 0 or less skips the scroll. A missing
                        // parent or percent becomes 0 and is dropped by takeIf, as is any negative
                        // percent.
                        if (scrollY > 0) binding.scrollView.scrollTo(
                            0,
                            (percent.coerceIn(0f, 100f) * scrollY / 100f).roundToInt().coerceIn(0, scrollY)
                        )
                    }
                // updateScrollState runs whether or not a position was restored.
                updateScrollState()
            }

            12 -> (target as SlideCaptchaView).reset()
            13 -> (target as com.google.android.material.timepicker.RadialViewGroup).updateLayoutParams()
            14 -> (target as androidx.media3.session.MediaController).release()
            15 -> with(target as MediaSessionImpl) {
                // The player listener is removed only when there is one.
                playerListener?.let { playerWrapper.removeListener(it) }
            }

            else -> PlayerArtworkView.refreshArtwork(target as PlayerArtworkView)
        }
    }
}
