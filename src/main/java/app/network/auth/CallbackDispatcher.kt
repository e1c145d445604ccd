// The player and session branches reach private/package-private media3 members (its own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.network.auth

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.session.MediaSessionStub
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.FmApp
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.common.unit.BannerUnit
import com.fenlator.databinding.ActivityWaquV2NovelInfoBinding
import com.fenlator.http.function.RetryTransformer
import com.fenlator.main.AboutActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.drama.detail.waqu.ReplyCommentTask
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.service.PlaybackState
import com.fenlator.widget.view.ImageView
import com.zhpan.bannerview.BannerViewPager
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import app.media2.UnifiedPage
import androidx.media3.extractor.text.CuesWithTiming
import com.fenlator.common.unit.CommentContentUnit
import reply.ReplyTarget
import top.lanrolia.common.lrcview.LrcView
import badge.UiUtils
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionResult
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.LibraryResult
import com.google.common.util.concurrent.ListenableFuture
import androidx.media3.session.MediaLibraryServiceLegacyStub

// Shared listener implementation; [type] selects which callback body runs for [target].
class CallbackDispatcher(val type: Int, val target: Any?) :
    OnApplyWindowInsetsListener,
    androidx.media3.common.util.ListenerSet.Event<Any>,
    BannerViewPager.OnPageClickListener,
    io.reactivex.functions.BiFunction<Any?, Any?, Any?>,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<Any?>,
    listener.CommentActionListener,
    LrcView.OnPlayClickListener,
    com.chad.library.adapter.base.listener.OnItemChildClickListener,
    comment.CommentContentListener,
    io.reactivex.functions.Function<Any?, Any?>,
    com.google.common.base.Function<Any, Any?>,
    androidx.media3.common.util.Consumer<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    com.google.common.util.concurrent.AsyncFunction<LibraryResult<*>, Any?> {

    /**
     * Used as an RxJava BiFunction that pairs an error with its retry count and wraps them in a
     * RetryWrapper, count first. Any other argument types fail with ClassCastException.
     */
    override fun apply(t1: Any, t2: Any): Any {
        val error = t1 as Throwable
        val retryCount = t2 as Int
        return RetryTransformer.RetryWrapper(retryCount, error)
    }

    /**
     * As a media3 Consumer, it appends each CuesWithTiming it receives to the
     * ImmutableList.Builder held in target, so the cues collect in arrival order.
     */
    override fun accept(value: Any) {
        (target as com.google.common.collect.ImmutableList.Builder<CuesWithTiming>).add(value as CuesWithTiming)
    }

    /**
     * As a Guava AsyncFunction, it delegates to the legacy library stub's own function that turns
     * a LibraryResult of media items into browser items. The unchecked cast assumes the result
     * holds an ImmutableList of MediaItem.
     */
    override fun apply(input: LibraryResult<*>): ListenableFuture<Any?> {
        return (target as MediaLibraryServiceLegacyStub).createMediaItemsToBrowserItemsAsyncFunction().apply(input as LibraryResult<com.google.common.collect.ImmutableList<androidx.media3.common.MediaItem>>) as ListenableFuture<Any?>
    }

    /**
     * Handles a picked image. Type 7 adds it to the feedback popup of a PlayingActivity; any other
     * type forwards it to WaquV2NoticeActivity.onImagePicked.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            7 -> {
                val uri = result as Uri?
                val activity = target as PlayingActivity
                // A null Uri means nothing was picked, so nothing changes; a missing popup or
                // image container also ends the handler.
                if (uri != null) {
                    val popup = activity.feedbackPopup
                    val container = popup?.imageContainer
                    if (popup != null && container != null) {
                        val list = popup.imageUris
                        // Caps the popup at 9 images. With 8 already in imageUris the Uri is
                        // added; with 9 it is ignored and no view is created.
                        if (list.size < 9) {
                            list.add(uri)
                            val view = ImageView(popup.context, null)
                            view.contentDescription = null
                            // runCatching keeps a failing content provider from crashing the
                            // callback, and use closes the stream after it is handed to the view.
                            val loadResult = runCatching {
                                view.context.contentResolver.openInputStream(uri)?.use { stream ->
                                    view.setDataStream(stream)
                                }
                            }
                            // A null stream from openInputStream throws nothing, so the fallback
                            // covers only errors that are actually thrown.
                            if (loadResult.exceptionOrNull() != null) {
                                // fallback drawable when the picked image can't be read
                                view.setDataSource(2131231951)
                            }
                            // Each thumbnail is a 53dp square with an 8dp end margin. Inserting at
                            // index 0 puts the newest pick first, so the views run in reverse
                            // order of imageUris.
                            val size = UiUtils.dp2px(popup.context, 53.0f)
                            val params = LinearLayout.LayoutParams(size, size)
                            params.marginEnd = UiUtils.dp2px(popup.context, 8.0f)
                            container.addView(view, 0, params)
                        }
                    }
                }
            }
            else -> WaquV2NoticeActivity.onImagePicked(target as WaquV2NoticeActivity, result as Uri?)
        }
    }

    /**
     * The clicked position indexes the menu adapter's data directly; it must lie within
     * menuAdapter.data or the lookup throws.
     */
    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment = target as MineHomeFragment
        fragment.onMenuItemClick(fragment.menuAdapter.data[position])
    }

    /**
     * Type 11 forwards comment actions to WaquV2AnswerInfoActivity; other types treat target as
     * the novel info binding.
     */
    override fun onAction(view: View?, action: Int, data: Any) {
        when (type) {
            11 -> WaquV2AnswerInfoActivity.onCommentAction(target as WaquV2AnswerInfoActivity, view, action, data)
            else -> {
                val binding = target as ActivityWaquV2NovelInfoBinding
                // Only action 10000 with a ReplyTarget payload is handled; other actions are
                // ignored. A null commentId becomes 0 before the reply target is set, and then the
                // input is shown.
                if (action == 10000 && data is ReplyTarget) {
                    val novelInfoComm = binding.novelInfoComm
                    val commentId = data.commentId
                    novelInfoComm.setReplyTarget(commentId ?: 0L, data.nickname)
                    binding.novelInfoComm.showInput()
                }
            }
        }
    }

    /**
     * Type 27 runs the player task against the session's player wrapper and sends a result with
     * code 0 for sequenceNumber, but only while the session isn't released; either way it returns
     * an already-completed void future. Other types wrap target with
     * MediaSessionStub.sendSessionResultWhenReady and return whatever that wrapper's run produces.
     */
    fun e(impl: androidx.media3.session.MediaSessionImpl, controllerInfo: androidx.media3.session.MediaSession.ControllerInfo, sequenceNumber: Int): Any? {
        when (type) {
            27 -> {
                if (!impl.isReleased) {
                    val player = impl.playerWrapper
                    (target as androidx.media3.session.MediaSessionStub.ControllerPlayerTask).run(player, controllerInfo)
                    androidx.media3.session.MediaSessionStub.sendSessionResult(impl, controllerInfo, sequenceNumber, androidx.media3.session.SessionResult(0))
                }
                return com.google.common.util.concurrent.Futures.immediateVoidFuture()
            }
            else -> {
                val callback = MediaSessionStub.sendSessionResultWhenReady(target as MediaSessionStub.SessionTask<ListenableFuture<SessionResult>, MediaSessionImpl>)
                return callback.run(impl, controllerInfo, sequenceNumber)
            }
        }
    }

    /**
     * Toggles playback for a legacy controller. If Util.shouldShowPlayButton says the play button
     * shows, given whether the session plays when suppressed, it performs the play action.
     * Otherwise it pauses, but only when the player is non-null and reports command 1 available.
     */
    fun g(controllerInfo: MediaSession.ControllerInfo) {
        val impl = (target as MediaSessionLegacyStub).sessionImpl
        val player = impl.playerWrapper
        if (Util.shouldShowPlayButton(player, impl.shouldPlayIfSuppressed())) {
            Util.handlePlayButtonAction(player)
        } else if (player != null && player.isCommandAvailable(1)) {
            player.pause()
        }
    }

    /**
     * The banner position indexes bannerData directly. A null bannerData throws through !!, and
     * the element must be a BannerDataBean.
     */
    override fun onPageClick(view: View, position: Int) {
        val unit = target as BannerUnit
        val bean = (unit.data as HomeColumnListBean).bannerData!![position] as BannerDataBean
        UiUtils.openBanner(unit.context, bean)
    }

    /**
     * Seeking from a lyric line applies only when the binder's item is the current one and the
     * shared controller is Playing or paused. It returns true only in that case.
     */
    override fun onPlayClick(time: Long): Boolean {
        val binder = target as FeedItemBinder
        var handled = false
        if (binder.isCurrentItem()) {
            val applicationContext = binder.context.applicationContext
            val controller = (applicationContext as FmApp).playerController
            val state = controller.playState.value
            if (state == PlaybackState.Playing || state is PlaybackState.PausedState) {
                controller.seekTo(time.toInt().toLong())
                // A paused player is resumed after the seek; a playing one just jumps to the new
                // time.
                if (state is PlaybackState.PausedState) {
                    controller.play()
                }
                handled = true
            }
        }
        return handled
    }

    /**
     * As a media3 ListenerSet event, it delivers one change to a Player.Listener: type 1 sends
     * metadata, type 22 sends audio attributes, and any other type sends device info.
     */
    override fun invoke(listener: Any) {
        val playerListener = listener as androidx.media3.common.Player.Listener
        when (type) {
            // Here target is an ExoPlayerImpl.ComponentListener. Its enclosing player is read by
            // reflection through the field this$0, so that player's current mediaMetadata can be
            // passed.
            1 -> playerListener.onMediaMetadataChanged((ExoPlayerImpl.ComponentListener::class.java.getDeclaredField("this\$0").apply { isAccessible = true }.get(target) as ExoPlayerImpl).mediaMetadata)
            22 -> playerListener.onAudioAttributesChanged(target as androidx.media3.common.AudioAttributes)
            else -> playerListener.onDeviceInfoChanged(target as androidx.media3.common.DeviceInfo)
        }
    }

    /**
     * Always returns true, reporting the click as handled after asking the about-preferences
     * fragment to open a fixed address.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as AboutActivity.AboutPreferenceFragment).openUrl("https://github.com/example-user/NeteaseCloudMusicApi")
        return true
    }

    /**
     * Pull-to-refresh reloads the comments through the activity's static refreshComments.
     */
    override fun onRefresh() {
        CommentInfoActivity.refreshComments(target as CommentInfoActivity)
    }

    /**
     * Only action 100003 with non-blank text submits a reply, and the ReplyCommentTask runs as
     * checkLogin's onLogin. Null text becomes empty, so text of "  " trims to nothing and nothing
     * is sent. A null id becomes 0.
     */
    override fun onCommentEvent(unit: CommentContentUnit, action: Int, text: String?, id: Long?) {
        val activity = target as WaquV2DramaDetailActivity
        if (action == 100003) {
            val content = text ?: ""
            val commentId = id ?: 0L
            if (content.trim().isNotEmpty()) {
                activity.userService.checkLogin(
                    activity,
                    onLogin = ReplyCommentTask(activity, commentId, content)
                )
            }
        }
    }

    /**
     * Type 0 pads a bottom popup by its bottomPadding plus the bottom of the insets for type mask
     * 2; other types size MainActivity's status bar spacer. Both branches return the insets
     * unconsumed.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            0 -> {
                val popup = target as BaseBottomPopup<*, *>
                val bottom = windowInsets.getInsets(2).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, popup.bottomPadding + bottom)
                return windowInsets
            }
            else -> {
                val activity = target as MainActivity
                val insets = windowInsets.getInsets(7)
                val list = activity.tabs
                // getOrNull yields null when currentItem is past the end of tabs, so isMineTab is
                // false and the spacer takes the top inset.
                val tab = list.getOrNull(activity.binding().viewPager.currentItem) as UnifiedPage?
                val isMineTab = tab?.id == "tab_mine"
                val binding = activity.binding
                val layoutParams = activity.binding().statusBarSpace.layoutParams
                // The tab with id "tab_mine" gets a zero-height spacer and every other tab gets
                // the top of the mask 7 insets. Assigning layoutParams back makes the view take
                // the new height.
                layoutParams.height = if (isMineTab) 0 else insets.top
                binding.statusBarSpace.layoutParams = layoutParams
                return windowInsets
            }
        }
    }

    /**
     * Applies new player commands to a connected controller; a disconnected one ignores them.
     * Commands equal to the stored ones change nothing. Otherwise they are stored and intersected
     * with the session overrides. Only when the intersection changes is the custom layout
     * re-resolved and event 13 sent to listeners. The layout callback fires only if the resolved
     * layout changed as well.
     */
    fun p(controller: MediaControllerImplBase) {
        if (controller.isConnected) {
            val current = controller.playerCommandsFromPlayer
            val commands = target as Player.Commands
            if (!Util.areEqual(current, commands)) {
                controller.playerCommandsFromPlayer = commands
                val previous = controller.intersectedPlayerCommands
                controller.intersectedPlayerCommands = controller.createIntersectedCommandsWithControllerOverrides(controller.playerCommandsFromSession, commands)
                val unchanged = controller.intersectedPlayerCommands.equals(previous)
                val changed: Boolean
                if (!unchanged) {
                    val previousButtons = controller.resolvedCustomLayout
                    controller.resolvedCustomLayout = androidx.media3.session.CommandButton.copyWithUnavailableButtonsDisabled(controller.customLayoutOriginal, controller.sessionCommands, controller.intersectedPlayerCommands)
                    changed = !controller.resolvedCustomLayout.equals(previousButtons)
                    val event = androidx.media3.common.util.ListenerSet.Event<Player.Listener> { it.onAvailableCommandsChanged(controller.intersectedPlayerCommands) }
                    controller.listeners.sendEvent(13, event)
                } else {
                    changed = false
                }
                if (changed) {
                    val handler = controller.instance
                    // The layout callback must run on the application handler's looper; checkState
                    // throws IllegalStateException on any other thread.
                    androidx.media3.common.util.Assertions.checkState(Looper.myLooper() === handler.applicationHandler.looper)
                    handler.listener.onCustomLayoutChanged(handler, controller.resolvedCustomLayout)
                }
            }
        }
    }

    /**
     * Types 14 and 16 run target as a function and require a List back; type 15 requires a
     * DramaPageBean. A mismatch throws ClassCastException. Any other type returns the input
     * itself, cast to an mp4 Track.
     */
    override fun apply(input: Any): Any? {
        return when (type) {
            14 -> (target as (Any?) -> Any?).invoke(input) as List<*>
            15 -> (target as (Any?) -> Any?).invoke(input) as DramaPageBean
            16 -> (target as (Any?) -> Any?).invoke(input) as List<*>
            else -> input as androidx.media3.extractor.mp4.Track
        }
    }
}
