package adapter

import android.net.Uri
import android.util.Log
import androidx.fragment.app.W_2
import androidx.media3.exoplayer.C_2
import androidx.media3.exoplayer.H_2
import androidx.media3.exoplayer.b0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.u_2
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
import com.google.common.util.concurrent.p_2
import feed.FeedAdapter
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.y_2
import media.PlaybackTimeline
import androidx.media3.common.MediaItem
import playback.EventDispatcher
import playlist.PlaylistTracker
import app.popup.core.PopupConfig
import session.ControllerBinder
import session.ControllerCache
import session.ControllerHandle
import session.SessionDispatcher
import session.SessionHost
import session.SessionService
import session.SessionStub
import util.Checks
import util.Platform

/**
 * 根据 kind 分派执行不同回调的 Runnable。
 */
class DispatchRunnable(@JvmField val target:Any?, @JvmField val kind:Int, @JvmField val param:Any?):Runnable {

    /**
     * controllerInfo is not kept; this form always builds kind 12, which only runs command.
     */
    constructor(dispatcher: SessionDispatcher?, controllerInfo: SessionHost.ControllerInfo?, command: Runnable?) : this(dispatcher, 12, command)

    override fun run() {
        // Any kind not listed, including negatives and values above 14, falls to the else branch
        // and needs a PlaylistBundle target.
        when(kind){
            14->{
            val stub = target as SessionStub

            val binder = (param as ControllerBinder).asBinder()

            val controllers = stub.connectedControllers
            // A binder no longer registered gives null, so a second run for the same binder
            // removes nothing.
            val controllerInfo = controllers.getControllerInfo(binder)
            if (controllerInfo != null) {
                controllers.removeController(controllerInfo)
            }
        }
        13 -> {
            val initFlag = SessionService.INIT_FLAG
            val futures = (target as ControllerCache).pendingFutures
            val host = param as SessionHost

            // Removing first means a second run for the same host finds no future and only clears
            // pendingController.
            val submitFuture = futures.remove(host) as p_2?
            if (submitFuture != null && !submitFuture.cancel(false)) {
                val controller: ControllerHandle
                try {
                    controller = com.google.common.util.concurrent.k_2.u(submitFuture) as ControllerHandle
                } catch (e2: CancellationException) {
                    Checks.warn("MediaController", "MediaController future failed (so we couldn't release it)", e2)
                    host.owner.pendingController = null
                    return
                } catch (e3: ExecutionException) {
                    Checks.warn("MediaController", "MediaController future failed (so we couldn't release it)", e3)
                    host.owner.pendingController = null
                    return
                }
                controller.release()
            }
            // pendingController ends up null on every path, including when no future was pending.
            host.owner.pendingController = null
        }
        12 ->{
            // 目标对象只需非空
            target as SessionDispatcher
            (param as Runnable).run()
        }
        11->{
            val dispatcher = target as EventDispatcher

            val initFlag = Platform.INIT_FLAG
            val listener = dispatcher.listener
            val error = param as Exception
            listener.`this$0`.r.f0(error)
        }
        10 -> {
            val task = target as com.google.common.util.concurrent.t_2
            val future = param as p_2

            if (task.c is com.google.common.util.concurrent.a_2.b_2) {
                future.cancel(false)
            }
        }
        9 -> {
            val initFlag = WaquV2NovelCatalogPopup.INIT_FLAG
            val popup = param as WaquV2NovelCatalogPopup
            // The index is read when this runs, not when it was posted.
            val position = popup.currentIndex
            (target as RecyclerView).scrollToPosition(position)

        }
        8 ->{
            val basePosition = NovelPlayerFragment.BASE_POSITION

            val fragment = target as NovelPlayerFragment
            val title = param as String

            fragment.setTitleText(title)
        }
        7 -> {
            val adapter = target as FeedAdapter
            val fragment = param as FeedV3Fragment
            if (adapter.items.isEmpty()) {
                fragment.setEmptyState(true)
            } else {
                fragment.showContent()
            }
        }
        6 -> {
            val companion = ComicPlayerFragment.ZERO

            val catalogAdapter = target as kotlin.jvm.internal.C_2
            val recyclerView = param as kotlin.jvm.internal.C_2
            ComicPlayerFragment.ScrollCatalogToCurrent(catalogAdapter, recyclerView)
        }
        5 -> {

            val fragment = target as PhoneLoginFragment
            val captchaView = param as SlideCaptchaView
            // The captcha resets only while the fragment still holds a captcha popup.
            if (fragment.captchaPopup != null) {
                captchaView.reset()
            }
        }

         4 -> {
            val entry = PlayingActivity.playbackSpeeds

            val activity = target as PlayingActivity

            // Nothing is shown on an activity that is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val song = param as MediaItem

                // At most one purchase popup at a time: an existing one blocks another.
                if (activity.purchasePopup == null) {
                    val current = activity.playerViewModel().currentSong().getValue() as MediaItem?

                    if (current != null) {
                        val mediaId = song.mediaId
                        val currentId = current.mediaId
                        // The popup is shown only if the posted song is still the current one and
                        // its metadata is not unlocked.
                        if (currentId == mediaId) {
                            val metadata = current.mediaMetadata
                            if (!MediaUtils.isUnlocked(metadata)) {
                                val currentEpisode = MediaUtils.toEpisode(current)

                                val purchasePopup = GoldCoinBuyPopup(
                                    activity,
                                    MediaUtils.getPrice(metadata),
                                    MediaUtils.getOriginalPrice(metadata),
                                    MediaUtils.getAlbumTitle(current),
                                    currentEpisode.chapterName
                                )
                                // State is recorded before show() runs; purchaseConfirmed starts
                                // false for each new popup.
                                activity.purchaseConfirmed = false
                                activity.purchasePopupShowing = true
                                activity.purchasePopup = purchasePopup
                                activity.purchaseMediaId = currentId

                                val clickedRef = y_2()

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
            // True when the last item is fully visible. With nothing fully visible the call
            // returns -1, and -1 + 1 matches only an itemCount of 0.
            if (p1.findLastCompletelyVisibleItemPosition() + 1 == p0.adapter.itemCount) {
                p1.findFirstCompletelyVisibleItemPosition()
            }

        }
        1 ->{
            val target = target as W_2.c_2
            val effect = param as androidx.fragment.app.d_2.g_2
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Transition for operation $target has completed")
            }
            target.c(effect)
        }
        2 -> {
            val player = target as C_2
            val update = param as H_2.d_2

            // The rest runs only when the counter drops to zero after subtracting update.c, e.g. 3
            // - 2 leaves 1 and skips it.
            player.G -= update.c
            val pendingAcks = player.G
            if (update.d) {
                player.H = update.e
                player.I = true
            }
            if (pendingAcks == 0) {
                val timeline2 = update.b.a
                if (!player.e0.a.isEmpty() && timeline2.isEmpty()) {
                    player.f0 = -1
                    player.g0 = 0L
                }
                if (!timeline2.isEmpty()) {
                    val list = Arrays.asList(*(timeline2 as b0_2).l)
                    // Entries pair with player.o by index, so the two sizes must match, as
                    // checkState asserts.
                    Checks.checkState(list.size == player.o.size)
                    for (i4 in list.indices) {
                        (player.o[i4] as C_2.d_2).c = list[i4] as PlaybackTimeline
                    }
                }
                var z = true
                val positionMs: Long
                if (player.I) {
                    if (update.b.b == player.e0.b && update.b.d == player.e0.s) {
                        z = false
                    }
                    positionMs = if (z) {
                        if (!timeline2.isEmpty() && !update.b.b.isAdGroup()) {
                            val info = update.b
                            val periodId = info.b
                            val startMs = info.d
                            val period = player.n
                            timeline2.fillPeriod(periodId.periodUid, period)
                            // For example startMs 5000 with a window offset of 2000 gives 7000.
                            startMs + period.windowOffset
                        } else {
                            update.b.d
                        }
                    } else {
                        // 未设置的时间
                        -9223372036854775807L
                    }
                } else {
                    // -9223372036854775807 is Long.MIN_VALUE + 1, the same value as the unset
                    // branch above.
                    positionMs = -9223372036854775807L
                    z = false
                }
                player.I = false
                player.v1(update.b, 1, z, player.H, positionMs, -1, false)
            }
        }
            3 ->{
            val command = target as Runnable

            val executor = param as u_2
            // executor.a() runs even when command throws; the exception still propagates.
            try {
                command.run()

            } finally {
                executor.a()
            }
        }
        else ->{
            val bundle = target as PlaylistTracker.PlaylistBundle
            // Cleared before loading, so the flag is already false even if loadPlaylist throws.
            bundle.loadPending = false
            bundle.loadPlaylist(param as Uri)
        }
        }
    }

}
