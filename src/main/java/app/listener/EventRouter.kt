// The session and track-selection branches reach media3 package-private members (its own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.listener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibrarySessionImpl
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.databinding.ActivityWaquV2ComicInfoBinding
import com.fenlator.ext.RefreshExt
import com.fenlator.main.AboutActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.login.phone.PhoneLoginScrollTask
import com.fenlator.mvc.comment.bean.CommentBean
import com.fenlator.mvc.drama.detail.fragment.DramaCommentFragment
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.home.MineRefreshBlock
import com.fenlator.mvc.novel.detail.waqu.NovelReplyAction
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvp.model.bean.DramaPageBean
import com.google.common.collect.ImmutableList
import comment.CommentContentListener
import kotlinx.coroutines.launch
import listener.CommentActionListener
import paging.PagedFragment
import common.CoroutineScopes
import app.dispatch2.TaskRunnable3

/**
 * Adapts many unrelated listener and function interfaces onto one object that holds a single
 * target. Each method casts target to the type it needs, so an instance works only for the
 * callbacks that match what it was built with, and a mismatched call fails with
 * ClassCastException. Several methods use kind to pick a branch, and their else branch catches
 * every value not listed.
 */
class EventRouter : ListenerSet.Event<Any>, SwipeRefreshLayout.OnRefreshListener,
    Preference.OnPreferenceClickListener, OnApplyWindowInsetsListener, CommentActionListener,
    OnItemChildClickListener, CommentContentListener, io.reactivex.functions.Function<Any, DramaPageBean>,
    io.reactivex.functions.Consumer<Any>, io.reactivex.functions.BiFunction<Any, Any, Pair<*, *>> {
    /**
     * Branch selector read by accept, onAction, onRefresh, onItemChildClick, invoke and
     * onLibraryRoot; the event-time constructor fixes it at 18.
     */
    val kind: Int
    /**
     * The receiver or payload for whichever callback runs; the expected type differs per method,
     * from fragments and view bindings to lambdas, media items and library params.
     */
    val target: Any?
    private var eventTime: AnalyticsListener.EventTime? = null

    /**
     * Keeps the event time so that invoke, under kind 18, can pass it to
     * onPlaybackParametersChanged together with the parameters held in target.
     */
    constructor(eventTime: AnalyticsListener.EventTime, playbackConfig: PlaybackParameters) {
        this.kind = 18
        this.target = playbackConfig
        this.eventTime = eventTime
    }

    /**
     * Leaves eventTime null, so an instance built here with kind 18 would throw at the eventTime!!
     * in invoke.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Shares text through a chooser: EXTRA_TEXT is a string resource formatted with two other
     * strings as its arguments, and a fourth string titles the chooser. Returning true marks the
     * click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as AboutActivity.AboutPreferenceFragment
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // The two format arguments, passed in this order to the format string below.
        val formatArgs = arrayOf<Any?>(fragment.getString(2131951754), fragment.getString(2131951646))
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, fragment.getString(2131953760, *formatArgs)
        )
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(2131953759)))
        return true
    }

    /**
     * Reacts to inset changes on the phone login screen: works out a bottom inset, stores it in
     * fragment.keyboardHeight, lifts the login panel and pads the scroll view by it. For example,
     * with a type 8 bottom of 900 px and a type 7 bottom of 120 px the inset is 780; if dpToPx(72)
     * gives 216, the panel moves up by min(216, 780) = 216 and the scroll bottom padding becomes
     * basePaddingBottom + 780.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target as PhoneLoginFragment
        val cutoutInsets = insets
        val systemBars = cutoutInsets.getInsets(8)
        val safeDrawing = cutoutInsets.getInsets(7)
        // When type 8 insets are not visible the inset is forced to 0 even if a bottom value is
        // reported; coerceAtLeast keeps it from going negative.
        val hasCutoutBottomInset = cutoutInsets.isVisible(8)
        val cutoutBottomInset =
            if (hasCutoutBottomInset) (systemBars.bottom - safeDrawing.bottom).coerceAtLeast(0) else 0
        // Read before the field is overwritten so the step from a positive inset back to 0 can be
        // detected below.
        val previousCutoutBottomInset: Int = fragment.keyboardHeight
        val hadCutoutBottomInset: Boolean = previousCutoutBottomInset > 0
        fragment.keyboardHeight = cutoutBottomInset
        // The panel only moves while apbInfo or apbRegister is visible, and never by more than 72
        // dp or more than the inset itself.
        val verticalOffset =
            if (cutoutBottomInset > 0 && (fragment.binding.apbInfo.visibility == View.VISIBLE
                        || fragment.binding.apbRegister.visibility == View.VISIBLE)
            ) fragment.dpToPx(72).coerceAtMost(cutoutBottomInset) else 0
        fragment.contentOffset = verticalOffset
        fragment.binding.loginPanel.translationY = -fragment.contentOffset.toFloat()
        // Padding is rebuilt from basePaddingBottom each time instead of being added to the
        // current padding, so repeated inset callbacks do not stack up.
        fragment.binding.loginScroll.setPadding(
            fragment.binding.loginScroll.paddingLeft, fragment.binding.loginScroll.paddingTop,
            fragment.binding.loginScroll.paddingRight, fragment.basePaddingBottom + cutoutBottomInset
        )
        // Posted instead of run at once, so the scroll task runs after this insets pass and the
        // new padding.
        if (cutoutBottomInset > 0) {
            fragment.binding.loginScroll.post(PhoneLoginScrollTask(fragment, 1))
        } else if (hadCutoutBottomInset) {
            fragment.binding.loginScroll.post(TaskRunnable3(7, fragment))
        }
        // The same insets are returned, so nothing is consumed here.
        return insets
    }

    /**
     * Rx mapper: runs the target lambda on p and casts its result; a lambda that returns anything
     * other than a DramaPageBean throws here.
     */
    override fun apply(p: Any): DramaPageBean {
        return (target as (Any) -> Any?).invoke(p) as DramaPageBean
    }

    override fun accept(p: Any) {
        // Both branches do the same thing, so kind has no effect on accept.
        when (kind) {
            15 -> {
                (target as (Any) -> Any?).invoke(p)
            }

            else -> {
                (target as (Any) -> Any?).invoke(p)
            }
        }
    }

    /**
     * Rx combiner over a two-argument target lambda; its result must be a Pair or the cast throws.
     */
    override fun apply(p: Any, p2: Any): Pair<*, *> {
        return (target as (Any, Any) -> Any?).invoke(p, p2) as Pair<*, *>
    }

    /**
     * Builds one ImageTrackInfo per track of the group, pairing track i with trackTypes[i] and the
     * selector parameters held in target. trackTypes needs at least trackGroup.length entries or
     * the loop throws; an empty group gives an empty list.
     */
    fun createTrackGroups(groupIndex: Int, trackGroup: TrackGroup, trackTypes: IntArray): ImmutableList<DefaultTrackSelector.ImageTrackInfo> {
        val trackGroups: ImmutableList.Builder<DefaultTrackSelector.ImageTrackInfo> =
            ImmutableList.Builder()
        for (trackIndex in 0 until trackGroup.length) {
            val trackType = trackTypes[trackIndex]
            trackGroups.add(
                DefaultTrackSelector.ImageTrackInfo(
                    groupIndex, trackGroup, trackIndex, target as DefaultTrackSelector.Parameters,
                    trackType
                )
            )
        }
        return trackGroups.build()
    }

    /**
     * Removes a comment after action 10000: kind 6 works on the comic info binding, any other kind
     * on a DramaCommentFragment.
     */
    override fun onAction(
        view: View?, action: Int, comment: Any
    ) {
        when (kind) {
            6 -> {
                // Under kind 6, any other action, or a comment that is not a CommentBean, does
                // nothing.
                val binding = target as ActivityWaquV2ComicInfoBinding
                // Action 10000 is a tap on a comment: the input answers it. Here a missing comment id falls back to 0.
                if (action == 10000 && comment is CommentBean) {
                    val comicContent: CommentContentUnit = binding.comicContent
                    val deleted: CommentBean = comment
                    // removeComment gets the id, or 0 when it is null, together with the parent
                    // id.
                    comicContent.removeComment(
                        deleted.id ?: 0L,
                        deleted.parentId
                    )
                    // Redraws the list after the removal.
                    binding.comicContent.refresh()
                }
            }

            else -> {
                val fragment = target as DramaCommentFragment
                if (action == 10000) {
                    // Unlike the kind 6 branch, a comment that is not a CommentBean throws on this
                    // cast.
                    val deleted = comment as CommentBean
                    // The fragment's callback, if set, hears of the deletion first, with null as
                    // its second argument; it runs even when commentUnit is null.
                    fragment.onCommentDeleted?.invoke(deleted, null)
                    val unit = fragment.commentUnit
                    if (unit != null) {
                        // The input is closed before the comment is removed and the list
                        // refreshed.
                        unit.closeInput()
                        unit.removeComment(
                            deleted.id,
                            deleted.parentId
                        )
                        unit.refresh()
                    }
                }
            }
        }
    }

    /**
     * Ends the refresh indicator at once, then starts the user, history and collections loads and
     * one more coroutine in the view lifecycle owner's scope. Reading viewLifecycleOwner throws if
     * the fragment has no view, so this must only run while the view exists.
     */
    fun onRefresh(refreshLayout: SwipeRefreshLayout) {
        val fragment = target as MineHomeFragment
        RefreshExt.finishRefresh(fragment.refreshLayout)
        fragment.loadUser()
        fragment.loadHistory()
        fragment.loadCollections()
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        CoroutineScopes.scopeOf(viewLifecycleOwner).launch(block = MineRefreshBlock(fragment, null))
    }

    /**
     * Swipe-refresh entry: kind 2 reloads a PagedFragment, kind 8 goes to HomeV3Fragment, and any
     * other kind to ListenFragment.
     */
    override fun onRefresh() {
        when (kind) {
            2 -> {
                (target as PagedFragment).reload()
            }

            8 -> {
                HomeV3Fragment.onSwipeRefresh(target as HomeV3Fragment)
            }

            else -> {
                ListenFragment.dispatchRefresh(target as ListenFragment)
            }
        }
    }

    /**
     * Forwards a child-view click with its adapter, view and position: kind 9 to
     * FavoritesActivity, any other kind to HistoryFragment.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            9 -> {
                FavoritesActivity.onItemChildClick(target as FavoritesActivity, adapter, view, position)
            }

            else -> {
                HistoryFragment.onItemChildClick(target as HistoryFragment, adapter, view, position)
            }
        }
    }

    /**
     * ListenerSet event, invoked once per registered listener with that listener as p: kind 3
     * reports audio attributes, kind 18 playback parameters with the stored event time, and every
     * other kind media metadata.
     */
    override fun invoke(p: Any) {
        when (kind) {
            3 -> {
                (p as Player.Listener).onAudioAttributesChanged(target as AudioAttributes)
            }

            18 -> {
                (p as AnalyticsListener).onPlaybackParametersChanged(eventTime!!, target as PlaybackParameters)
            }

            else -> {
                (p as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
            }
        }
    }

    /**
     * Sends a reply only for action 100003. A null text becomes empty and is trimmed, so "  hi "
     * becomes "hi" while a blank text sends nothing; a null userId becomes 0. The reply runs
     * through requireLogin with NovelReplyAction as its login callback.
     */
    override fun onCommentEvent(
        unit: CommentContentUnit, action: Int, params: String?, userId: Long?
    ) {
        val activity = target as WaquV2NovelDetailActivity
        if (action == 100003) {
            val text = params ?: ""
            val replyUserId = userId ?: 0L
            val content = text.trim()
            if (content.length != 0) {
                activity.userService.requireLogin(
                    activity,
                    onLogin = NovelReplyAction(activity, replyUserId, content)
                )
            }
        }
    }

    /**
     * Session hook: kind 20 adds the single media item held in target for the controller; any
     * other kind answers a library root request with the params held in target.
     */
    fun onLibraryRoot(
        session: MediaSessionImpl, controller: MediaSession.ControllerInfo, flags: Int
    ): Any? {
        when (kind) {
            20 -> {
                return session.onAddMediaItemsOnHandler(
                    controller,
                    ImmutableList.of(
                        target as MediaItem
                    )
                )
            }

            else -> {
                // The cast is needed for the library-only calls below; a session that is not a
                // library session throws here.
                val libraryImpl = session as MediaLibrarySessionImpl
                // With null params the recent check is skipped and the default root handler
                // receives null.
                val nonNullLibraryParams =
                    target as MediaLibraryService.LibraryParams?
                if (nonNullLibraryParams != null) {
                    // The recent root applies only when the params ask for recent and the
                    // controller is the system UI; the result is then built here as an already
                    // completed future.
                    if (nonNullLibraryParams.isRecent && libraryImpl.isSystemUiController(controller)) {
                        // Recent root is only offered when something was played before
                        val future = if (libraryImpl.canResumePlaybackOnStart()) {
                            val clipBuilder = MediaItem.ClippingConfiguration.Builder()
                            val liveBuilder = MediaItem.LiveConfiguration.Builder()
                            val requestInfo = MediaItem.RequestMetadata.EMPTY
                            val metadataBuilder = MediaMetadata.Builder()
                            // The root item is browsable but not playable, so it acts as a folder.
                            metadataBuilder.setIsBrowsable(true)
                            metadataBuilder.setIsPlayable(false)
                            val metadata = metadataBuilder.build()
                            val rootMediaItem = MediaItem.Builder().setMediaId(ID)
                                .setClippingConfiguration(clipBuilder.build())
                                .setLiveConfiguration(liveBuilder.build()).setMediaMetadata(metadata)
                                .setRequestMetadata(requestInfo).build()
                            // Success carries the built root item along with the caller's params.
                            com.google.common.util.concurrent.Futures.immediateFuture(
                                LibraryResult.ofItem(rootMediaItem, nonNullLibraryParams)
                            )
                        } else {
                            // Without resumable playback the request gets an error result with
                            // code -6.
                            com.google.common.util.concurrent.Futures.immediateFuture(
                                LibraryResult.ofError<MediaItem>(-6)
                            )
                        }
                        // Returning here bypasses onGetLibraryRootOnHandler for this request.
                        return future
                    }
                }
                // Every other request, including null params, goes to the session's default
                // handling.
                return libraryImpl.onGetLibraryRootOnHandler(controller, nonNullLibraryParams)
            }
        }
    }

    companion object {
        /**
         * Media id given to the recent root item.
         */
        private const val ID = "androidx.media3.session.recent.root"
    }
}
