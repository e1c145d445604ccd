// The activity, fragment and emoji2 branches reach package-private/private library members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.fenlator.databinding.ActivityUserInviteV3LayoutBinding
import com.fenlator.databinding.PopupHomeSeekingBinding
import com.fenlator.main.MainActivity
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.mvc.novel.player.NovelPlayerState
import com.zhpan.bannerview.BannerViewPager
import kotlin.jvm.internal.Ref
import androidx.media3.session.SequencedFutureManager
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaControllerImplLegacy

/**
 * A Runnable whose `type` selects one action on `target`, cast to the class that action needs; a
 * mismatched target fails with a ClassCastException when run() executes.
 */
class TaskRunnable2(
    @JvmField val type: Int,
    @JvmField val target: Any
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as androidx.media3.exoplayer.rtsp.RtspMediaPeriod).maybeFinishPrepare()
            1 -> (target as com.google.android.material.textfield.ClearTextEndIconDelegate).animateIcon(true)
            2 -> {
                // The pending runnable runs once and the slot is cleared only after it returns, so
                // a throwing runnable stays stored.
                val e = target as ComponentActivity.ReportFullyDrawnExecutorImpl
                e.currentRunnable?.let {
                    it.run()
                    e.currentRunnable = null
                }
            }
            3 -> loadMetadata()
            4 -> {
                // The function is read from the reference when run() executes, not when this task
                // is created; a null element does nothing.
                val e = target as Ref.ObjectRef<*>
                (e.element as Function0<*>?)?.invoke()
            }
            5 -> (target as Fragment).let {
                // The saved registry state is applied to the view lifecycle owner and then
                // cleared, so it is restored at most once.
                it.mViewLifecycleOwner.performRestore(it.mSavedViewRegistryState)
                it.mSavedViewRegistryState = null
            }
            6 -> (target as androidx.media3.exoplayer.hls.HlsSampleStreamWrapper.Callback).onPrepared()
            7 -> (target as MainActivity).isPending = false
            8 -> {
                val e = target as BuyActivity
                // With no view pager nothing happens; otherwise it jumps to targetPage.
                e.viewPager?.currentItem = e.targetPage
            }

            9 -> {
                val e = target as InvitationActivity
                val binding = e.mDatabind as ActivityUserInviteV3LayoutBinding
                // tickerIndex must be a valid index into tickerItems; the new text then fades to
                // full opacity over 180 ms.
                binding.inviteTicker.text = e.tickerItems[e.tickerIndex]
                binding.inviteTicker.animate().alpha(1f).setDuration(180L).start()
            }

            10 -> {
                val e = target as com.fenlator.mvc.account.login.phone.PhoneLoginFragment
                val input = e.requireBinding().inputView
                // The input gets focus before the soft keyboard is requested for it.
                input.requestFocus()
                e.showSoftInput(input)
            }

            11 -> {
                val e = target as com.fenlator.mvc.discover.home.FindFragment
                // A null presenter skips the refresh; a non-null presenter that is not a PagedView
                // throws on the cast.
                val s = e.presenter as drama.contract.PagedView?
                s?.onPageRefreshed(e.firstPage, e.pageSize)
            }

            12 -> {
                val e = target as com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
                // The detail is shown only when the episode list has items and the detail flow
                // already holds a value.
                if (e.episodeAdapter.items.isNotEmpty()) {
                    val data = e.viewModel.detailFlow.value
                    if (data != null) {
                        e.showDetail(data.lastPlayedChapterVo)
                    }
                }
            }
            13 -> {
                val e = target as com.fenlator.mvc.feed.home.fragment.HomeFeedFragment
                // A reload happens only when the page is active and already has items: the pending
                // task is reset, paging restarts at page 0, and data loads again.
                if (e.isPageActive() && e.adapter.items.size > 0) {
                    com.fenlator.ext.reset(e.pendingTask)
                    e.page = 0
                    e.loadData()
                }
            }
            14 -> (target as com.fenlator.mvc.feed.v3.FeedV3Fragment).refreshState()
            15 -> {
                val e = target as SeekingPopup
                val service = e.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val binding = e.binding as PopupHomeSeekingBinding
                // The keyboard is hidden by the window token of the seeking edit field.
                service.hideSoftInputFromWindow(binding.seekingEdit.windowToken, 0)
            }

            16 -> {
                val e = target as com.fenlator.mvc.novel.player.NovelPlayerFragment
                // An inactive page skips rendering; otherwise the current state is rendered at the
                // current position.
                if (e.isPageActive()) {
                    val data = e.requirePlayerViewModel().state.value
                    e.render(data, e.currentPosition())
                }
            }
            17 -> {
                val e = target as com.fenlator.ui.popup.fragment.ProductShelfFragment
                val item = e.adapter
                // Scrolls to position 0 only when the list is non-empty, which avoids an out-of-range
                // index.
                if (item != null && item.getItems().isNotEmpty()) {
                    item.scrollTo(0)
                }
            }
            18 -> (target as BannerViewPager<*>).playNextPage()
            19 -> (target as Toolbar).showOverflowMenu()
            20 -> {
                val e = target as MediaControllerImplLegacy
                // controllerCompat must be non-null here; onConnected is called only while the
                // session is not yet ready.
                val wrapper = e.controllerCompat!!
                if (!wrapper.isSessionReady()) {
                    e.onConnected()
                }
            }
            21 -> synchronized((target as MediaSessionService).lock) {
            }
            22 -> (target as SequencedFutureManager).release()
            else -> {
                val e = target as androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecCallback
                // Once shutDown is set, a flush task does nothing.
                synchronized(e.lock) {
                    if (!e.shutDown) {
                        // The counter is only changed under e.lock and never once e.shutDown is true.
                        // Reaching exactly zero calls e.flushInternal(); going below zero stores an
                        // IllegalStateException in e.internalException instead of throwing. Example: 1 becomes 0
                        // and e.flushInternal() runs; 0 becomes -1 and the exception is stored.
                        e.pendingFlushCount--
                        if (e.pendingFlushCount <= 0) {
                            if (e.pendingFlushCount < 0) {
                                val disposable = IllegalStateException()
                                // Locking e.lock again while already holding it is allowed because
                                // JVM monitors are reentrant.
                                synchronized(e.lock) {
                                    e.internalException = disposable
                                }
                            } else {
                                e.flushInternal()
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Checks for a callback under mLock, fetches the font outside it, builds a typeface and a
     * memory-mapped buffer, creates a MetadataRepo from them, and reports it to the callback under
     * mLock; any Throwable is reported through onFailed instead.
     */
    private fun loadMetadata() {
        val e = target as androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader
        synchronized(e.mLock) {
            // With no e.mCallback to report to, this returns before e.retrieveFontInfo() runs.
            if (e.mCallback == null) {
                return
            }
        }

        try {
            // retrieveFontInfo runs without holding mLock, so the callback can change before the
            // result is reported.
            val result = e.retrieveFontInfo()
            val resultCode: Int = result.resultCode
            if (resultCode == 2) {
                synchronized(e.mLock) {
                }
            }
            // Any non-zero result code throws, which lands in the outer catch and reaches
            // onFailed; e.g. code 1 becomes "fetchFonts result is not OK. (1)".
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            val metadataRepoLoader: androidx.emoji2.text.MetadataRepo
            try {
                // Each beginSection is paired with an endSection in a finally block, so the inner
                // section closes before the outer one even when creation throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                // The single font result is passed as a one-element array.
                val typeface: Typeface? = androidx.core.graphics.TypefaceCompat.createFromFontInfo(e.mContext, null, arrayOf(result), 0)

                val byteBuffer = androidx.core.graphics.TypefaceCompatUtil.mmap(e.mContext, null, result.uri)
                // Both the typeface and the mapped buffer are required; if either is null, "Unable
                // to open file." is thrown and reported through onFailed.
                if (byteBuffer != null && typeface != null) {
                    // The branch that does not throw is the only one that assigns
                    // metadataRepoLoader, so it is definitely set when it is used below.
                    metadataRepoLoader = try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        androidx.emoji2.text.MetadataRepo.create(typeface, byteBuffer)
                    } finally {
                        Trace.endSection()
                    }
                } else {
                    throw RuntimeException("Unable to open file.")
                }
            } finally {
                Trace.endSection()
            }

            // e.mCallback is read again under the lock; if it is null now, the result is dropped but
            // e.cleanUp() still runs.
            synchronized(e.mLock) {
                val h: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback? = e.mCallback
                // The callback is invoked while mLock is held.
                h?.onLoaded(metadataRepoLoader)
            }
            e.cleanUp()
        } catch (t: Throwable) {
            synchronized(e.mLock) {
                val h: androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback? = e.mCallback
                // Every failure from font fetching, buffer mapping or repo creation is passed as
                // is to onFailed.
                h?.onFailed(t)
            }
            // e.cleanUp() runs after both success and failure, outside the lock.
            e.cleanUp()
        }
    }
}
