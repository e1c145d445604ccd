// Most branches are library lambdas merged here and reach package-private or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package adapter

import android.net.Uri
import android.util.Log
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.main.playing.PurchasePopupActionListener
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.ui.popup.WaquV2NovelCatalogPopup
import com.fenlator.utils.MediaUtils
import com.fenlator.widget.SlideCaptchaView
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import feed.FeedAdapter
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref
import music.Song
import app.popup.core.PopupConfig
import androidx.media3.session.IMediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaSessionStub

/**
 * 根据 kind 分派执行不同回调的 Runnable。
 */
class DispatchRunnable(@JvmField val target:Any?, @JvmField val kind:Int, @JvmField val param:Any?):Runnable {

    /**
     * Lets a media session post a command as kind 12; controllerInfo is ignored, the session
     * becomes the target and the command becomes the param.
     */
    constructor(dispatcher: MediaSessionImpl?, controllerInfo: MediaSession.ControllerInfo?, command: Runnable?) : this(dispatcher, 12, command)

    /**
     * Each branch casts target and param to the types its kind expects, so a mismatched pair
     * throws ClassCastException when the runnable runs, not when it is built.
     */
    override fun run() {
        when(kind){
            14->{
            // Kind 14 removes the controller registered under the binder of the given
            // IMediaController; when that binder has no registered controller the branch does
            // nothing.
            val stub = target as MediaSessionStub

            val binder = (param as IMediaController).asBinder()

            val controllers = stub.connectedControllersManager
            val controllerInfo = controllers.getController(binder)
            if (controllerInfo != null) {
                controllers.removeController(controllerInfo)
            }
        }
        13 -> {
            val service = target as MediaSessionService
            val host = param as MediaSession

            // The notification manager drops the session's controller and releases its future
            // (a failed future is only logged); the session's listener is cleared on every path.
            service.getMediaNotificationManager().removeSession(host)
            host.clearListener()
        }
        // Kind 12 runs the command synchronously on the calling thread; the cast fails on a null
        // or wrong target, and the command then never runs.
        12 ->{
            // 目标对象只需非空
            target as MediaSessionImpl
            (param as Runnable).run()
        }
        11->{
            // Kind 11 reports an audio codec error to the dispatcher's listener on the current
            // thread; a null listener makes the !! throw NullPointerException.
            val dispatcher = target as AudioRendererEventListener.EventDispatcher

            val listener = dispatcher.listener
            val error = param as Exception
            listener!!.onAudioCodecError(error)
        }
        10 -> {
            // Kind 10 copies cancellation one way: if the settable future was cancelled, the
            // source future is cancelled without interrupting it; a completed or pending task
            // leaves the source alone.
            val task = target as SettableFuture<*>
            val future = param as ListenableFuture<*>

            if (task.isCancelled) {
                future.cancel(false)
            }
        }
        9 -> {
            val popup = param as WaquV2NovelCatalogPopup
            // The catalog scrolls to the popup's currentIndex as read at run time, not when the
            // runnable was posted.
            val position = popup.currentIndex
            (target as RecyclerView).scrollToPosition(position)

        }
        8 ->{
            val fragment = target as NovelPlayerFragment
            val title = param as String

            fragment.setTitleText(title)
        }
        7 -> {
            val adapter = target as FeedAdapter<*>
            val fragment = param as FeedV3Fragment
            // Shows the empty state when the adapter holds no items and the content otherwise; for
            // example, zero items leads to setEmptyState(true).
            if (adapter.items.isEmpty()) {
                fragment.setEmptyState(true)
            } else {
                fragment.showContent()
            }
        }
        6 -> {
            // Both values arrive wrapped in Ref.ObjectRef, so their elements are read only now,
            // and whatever was assigned to the refs after the runnable was built is what gets
            // used.
            val catalogAdapter = target as Ref.ObjectRef<*>
            val recyclerView = param as Ref.ObjectRef<*>
            ComicPlayerFragment.scrollCatalogToCurrent(
                catalogAdapter.element as ComicPlayerFragment.CatalogAdapter,
                recyclerView.element as RecyclerView
            )
        }
        5 -> {

            val fragment = target as PhoneLoginFragment
            val captchaView = param as SlideCaptchaView
            // The captcha is reset only while the fragment still holds a captcha popup; with none,
            // the call is skipped.
            if (fragment.captchaPopup != null) {
                captchaView.reset()
            }
        }

         4 -> {
            val activity = target as PlayingActivity

            // Kind 4 offers the gold-coin purchase popup; nothing is shown once the activity is
            // finishing or destroyed, and an existing purchase popup blocks a second one.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val song = param as Song

                if (activity.purchasePopup == null) {
                    val current = activity.playerViewModel().currentSong().getValue() as Song?

                    if (current != null) {
                        val mediaId = song.mediaId
                        val currentId = current.mediaId
                        // The song passed in must still be the current one by media id, so a check
                        // posted for an earlier song is dropped; the popup is built only if the
                        // current episode is not unlocked.
                        if (currentId == mediaId) {
                            val metadata = current.mediaMetadata
                            if (!MediaUtils.isUnlocked(metadata)) {
                                val currentEpisode = MediaUtils.toEpisode(current)

                                val purchasePopup = GoldCoinBuyPopup(
                                    activity,
                                    currentEpisode.businessType,
                                    currentEpisode.businessId,
                                    currentEpisode.chapterId,
                                    currentEpisode.chapterName
                                )
                                // Activity state is set before the popup is shown: not unlocking,
                                // popup showing, the popup stored, and the current media id
                                // remembered as pending.
                                activity.unlocking = false
                                activity.popupShowing = true
                                activity.goldCoinPopup = purchasePopup
                                activity.pendingMediaId = currentId

                                // The boolean holder is shared with the click listener, which
                                // receives the activity, this holder and the current song.
                                val clickedRef = Ref.BooleanRef()

                                val purchasePopupActionListener = PurchasePopupActionListener(
                                    activity, clickedRef,
                                    current
                                )

                                purchasePopup.setOnPopupClickListener(purchasePopupActionListener)
                                val popupConfig = PopupConfig()
                                popupConfig.canceledOnTouchOutside = true
                                popupConfig.withDrawerContainer = true
                                popupConfig.flipHorizontally = true
                                popupConfig.centerV = null
                                popupConfig.ltr = null
                                popupConfig.cancelable = true
                                popupConfig.accessible = true
                                popupConfig.allowDrawerDismiss = true
                                popupConfig.blurBehind = false
                                popupConfig.hasShadow = true
                                popupConfig.animateEnabled = true
                                popupConfig.keyboardAware = false
                                popupConfig.statusBarShadow = true

                                purchasePopup.popupConfig = popupConfig
                                purchasePopup.show()
                            }
                        }
                    }
                }
            }
        }
        0 ->{
            val p0 = target as AdapterState
            val p1 = param as LinearLayoutManager
            // True only when the last completely visible item is the adapter's last item, e.g.
            // position 19 with itemCount 20; findLastCompletelyVisibleItemPosition returns -1 when
            // no item is fully visible, so an empty adapter (itemCount 0) also matches.
            if (p1.findLastCompletelyVisibleItemPosition() + 1 == p0.adapter.itemCount) {
                p1.findFirstCompletelyVisibleItemPosition()
            }

        }
        1 ->{
            val target = target as SpecialEffectsController.Operation
            val effect = param as SpecialEffectsController.Effect
            // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled
            // for the FragmentManager tag; the effect is completed either way.
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Transition for operation $target has completed")
            }
            target.completeEffect(effect)
        }
        2 -> {
            val player = target as ExoPlayerImpl
            val update = param as ExoPlayerImplInternal.PlaybackInfoUpdate
            player.handlePlaybackInfo(update)
        }
            3 ->{
            // Kind 3 is the task wrapper of Room's TransactionExecutor: the next queued task is
            // scheduled only after this command ends, so queued commands run one after another.
            val command = target as Runnable

            val executor = param as TransactionExecutor
            // scheduleNext() runs even when command throws; the exception still propagates.
            try {
                command.run()

            } finally {
                executor.scheduleNext()
            }
        }
        else ->{
            // Any kind not matched above, including negative values, falls here and treats target
            // as an HLS playlist bundle and param as the playlist Uri.
            val bundle = target as DefaultHlsPlaylistTracker.MediaPlaylistBundle
            // Cleared before loading, so the flag is already false even if loading throws.
            bundle.loadPending = false
            bundle.loadPlaylistImmediately(param as Uri)
        }
        }
    }

}
