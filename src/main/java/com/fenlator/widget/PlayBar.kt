/*
 * A compact player bar that shows the last played chapter and drives the shared PlayerController.
 * At construction it restores the saved drama and chapter from AppSettings, and when a session is
 * active it wires its click listeners, observes the current song and launches the state and
 * progress collectors. bindChapter fills the cover, title and progress and persists them. A
 * completion callback, registered only while the bar is attached or visible, opens a purchase
 * popup when the finished song is not playable. The flags mediaReady, resumePending,
 * restartPending and buyPopupShowing are shared by that popup path and the companion handlers
 * onMediaLoaded, restoreResumePosition, togglePlayback and playNext.
 */
package com.fenlator.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.common.CoinNameHelper
import com.fenlator.common.guide.FeatureGuideManager
import com.fenlator.common.guide.FeatureGuideSpec
import com.fenlator.common.guide.GuideHandle
import com.fenlator.common.guide.GuidePlacement
import com.fenlator.common.guide.GuideScope
import com.fenlator.databinding.LayoutPlayBarBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.MainActivity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.mvc.home.bean.LastPlayedChapterBean
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.ui.popup.ClickDispatcher2
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.PopupClickListener
import com.fenlator.ui.popup.PopupClickListener2
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.MediaUtils
import com.fenlator.storage.db.MusicDatabase
import app.dispatch2.ValueHolder
import com.google.gson.Gson
import listener.PlayBarDismissListener
import kotlinx.coroutines.launch
import app.media.Dispatcher
import app.player.PlayBarListener
import app.popup.core.PopupConfig
import resext.ViewColors
import app.route.Router
import app.settings.AppSettings
import top.lanrolia.common.AppContainer
import top.lanrolia.common.ext.getActivity
import top.lanrolia.common.ext.findLifecycleOwner
import top.lanrolia.common.ext.loadImage
import top.lanrolia.common.widget.appendStyle

class PlayBar(context: Context, attrs: AttributeSet?) : BasePlayBar(context, attrs) {

    internal val logTag = PlayBar::class.simpleName

    // ── State flags ──────────────────────────────────────────────────────

    internal var mediaReady = false
    /**
     * Set when a song completes while mediaReady and not playable. While it is set together with
     * mediaReady, togglePlayback and playNext open the buy popup instead of touching the player.
     */
    internal var resumePending = false
    /**
     * Set by onMediaLoaded so that the next restoreResumePosition skips seeking to resumePosition
     * once; it is cleared by that call and whenever a buy popup is shown.
     */
    private var restartPending = false
    /**
     * Keeps buy popups from stacking: showBuyPopup returns early while this is true, and
     * onMediaLoaded and the popup's own early-exit branches clear it.
     */
    internal var buyPopupShowing = false

    // ── Chapter listener ─────────────────────────────────────────────────

    interface PlayChapterListener {
        /**
         * Called by togglePlayback in place of driving the player. progress is a percentage;
         * togglePlayback treats 100.0 or more as finished.
         */
        fun onChapterPlay(progress: Double, dramaId: Long, chapterId: Long)
        /**
         * Called by openFullscreenPlayer in place of routing to "/playing" when a listener is set.
         */
        fun onChapterOpen(progress: Double, dramaId: Long, chapterId: Long)
    }

    // ── State ────────────────────────────────────────────────────────────

    var currentDramaId: Long = 0
        /**
         * 0 means no drama. init adopts a saved id only when it is greater than 0.
         */
        private set
    private var dramaName: String = ""
    private var coverUrl: String = ""
    /**
     * Restored in init or set by bindChapter. A null value makes openFullscreenPlayer route
     * without chapter data.
     */
    var lastPlayedChapter: LastPlayedChapterBean? = null
        private set

    /**
     * Set by reset and cleared by bindChapter and by setLockedDramaId(null). While it is true,
     * showFeatureGuide and its eligibility check refuse to show the guide.
     */
    internal var dismissed = false
    /**
     * Becomes true only in bindChapter. A chapter restored in init leaves it false, so the
     * listener-based open and play paths stay off until a bind happens.
     */
    internal var chapterLoaded = false
    /**
     * Set by setLockedDramaId and cleared by reset.
     */
    internal var lockedDramaId: Long? = null
    /**
     * The position restoreResumePosition seeks to. It is zeroed when a completion rewinds to the
     * start and by onMediaLoaded.
     */
    internal var resumePosition: Long = 0
    @javax.inject.Inject
    lateinit var userService: UserService

    private var chapterListener: PlayChapterListener? = null

    internal val binding: LayoutPlayBarBinding
    internal val coverAnimator: ObjectAnimator

    /**
     * Handle of the scheduled feature guide. It is disposed and nulled on reset and on detach so
     * that no guide outlives the bar.
     */
    internal var guide: GuideHandle? = null
    /**
     * Spec for the full-screen-player guide. showFeatureGuide schedules it with the current user's
     * id and anchors it on the content area.
     */
    internal val fullscreenGuideConfig = FeatureGuideSpec(
        key = "play_bar_fullscreen",
        titleRes = com.fenlator.R.string.guide_play_bar_title,
        messageRes = com.fenlator.R.string.guide_play_bar_message,
        primaryActionRes = com.fenlator.R.string.guide_play_bar_primary,
        scope = GuideScope.Account,
        placement = GuidePlacement.Auto,
        2,
        86_400_000L,
        700L,
    )
    /**
     * Obtained lazily from PlayerHolder with the application's MusicDatabase, so the controller is
     * first fetched by whichever of init, attach or a handler touches it first.
     */
    private val playerController: PlayerController by lazy {
        PlayerHolder.obtainPlayer(MusicDatabase.getInstance(AppContainer.getApplication()))
    }
    /**
     * Added in onAttachedToWindow and on a VISIBLE window change; removed on detach and on any
     * other window visibility.
     */
    private val playerListener = object : PlayerController.Callback {
        override fun onComplete() {
            ToastUtils2.logInfo(logTag)
            // Completions that arrive while the bar is not shown or its window lacks focus are
            // ignored, so no popup opens from the background.
            if (!isShown || !hasWindowFocus()) {
                ToastUtils2.logInfo(logTag)
                return
            }

            val currentSong = playerController.currentSong.value
            // A finished but locked song marks a pending purchase and offers the popup. Any other
            // completion rewinds to 0 and clears the pending resume.
            if (mediaReady && currentSong != null && !MediaUtils.isPlayable(currentSong.mediaMetadata)) {
                resumePending = true
                showBuyPopup()
            } else {
                ToastUtils2.logInfo(logTag)
                resumePending = false
                resumePosition = 0
                playerController.seekTo(0)
            }
        }
    }

    // ── init ─────────────────────────────────────────────────────────────

    init {
        id = com.fenlator.R.id.play_bar_view
        // attachToRoot is true, so the inflated layout becomes this bar's child.
        binding = LayoutPlayBarBinding.inflate(LayoutInflater.from(context), this, true)

        // The cover turns one full 360° every 20 s at a constant rate and restarts indefinitely.
        coverAnimator = ObjectAnimator.ofFloat(binding.ivCover, "rotation", 0f, 360f).apply {
            duration = 20_000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // The bar stays hidden until bindChapter makes it visible; a restored chapter alone does
        // not show it.
        visibility = GONE

        val savedDramaId = AppSettings.currentBusinessId
        val savedDramaName = AppSettings.lastPlayedDramaName
        // Saved chapter JSON is restored only for the user who owns playback; for anyone else the
        // empty string leads to a null chapter.
        val savedChapterJson = if (AppSettings.isCurrentPlaybackOwner()) {
            AppSettings.lastPlayedChapterJson
        } else {
            ""
        }
        val savedChapter = if (savedChapterJson.isNotEmpty()) {
            // Malformed JSON yields null instead of throwing, so the bar simply starts empty.
            try { Gson().fromJson(savedChapterJson, LastPlayedChapterBean::class.java) } catch (e: Exception) { null }
        } else {
            null
        }
        // Both a positive id and a parsed chapter are required. coverUrl is not restored, and
        // chapterLoaded stays false.
        if (savedDramaId > 0 && savedChapter != null) {
            currentDramaId = savedDramaId
            dramaName = savedDramaName
            lastPlayedChapter = savedChapter
            savedChapter.lastPlayedChapterName
            ToastUtils2.logInfo(logTag)
        }

        // Without an active session the bar gets no click handlers, no song observer and no
        // collectors.
        if (userService.isSessionActive()) {
            // Each listener receives this bar and an integer kind, and routes the click back to
            // the bar's handlers.
            binding.clContent.setOnClickListener(ClickDispatcher2(2, this))
            binding.ivPlay.setOnClickListener(PopupClickListener2(this, 5))
            binding.ivNext.setOnClickListener(DispatchingClickListener(28, this))
            binding.ivPlaylist.setOnClickListener(PopupClickListener(3, this))

            // With no LifecycleOwner in the context nothing is observed. The collectors run in the
            // owner's lifecycleScope and end with it.
            context.findLifecycleOwner()?.let { owner ->
                playerController.currentSong.observe(owner, PlayBarMetadataCallback(this))

                owner.lifecycleScope.launch { PlayBarInitDataCoroutine(this@PlayBar).collectPlaybackState() }
                owner.lifecycleScope.launch { PlayBarProgressCoroutine(this@PlayBar).collectProgress() }
            }
        }
    }

    // ── Navigation ───────────────────────────────────────────────────────

    fun openFullscreenPlayer() {
        // The chapter path runs only after bindChapter. Without a chapter listener,
        // currentBusinessId is written before routing so that the "/playing" page opens this
        // drama. A missing chapter id is passed as 0.
        if (chapterLoaded && lastPlayedChapter != null) {
            val chapter = lastPlayedChapter!!
            val chapterId = chapter.lastPlayedChapterId ?: 0L
            val progress = chapter.progress
            chapterListener?.onChapterOpen(progress, currentDramaId, chapterId)
                ?: run {
                    AppSettings.currentBusinessId = currentDramaId
                    Router.builder(context).setPath("/playing").navigate()
                }
        } else {
            Router.builder(context).setPath("/playing").navigate()
        }
    }

    internal fun showFeatureGuide() {
        // No guide while the bar is hidden, dismissed or logged out.
        if (visibility != VISIBLE || dismissed || !userService.isSessionActive()) {
            return
        }
        // There must be something to open: either a bound chapter or a current song.
        if (lastPlayedChapter == null && playerController.currentSong.value == null) {
            return
        }
        // An existing active handle blocks rescheduling. A null or inactive handle does not.
        if (guide?.isActive == true) {
            return
        }
        // Without a lifecycle owner the guide cannot be scheduled.
        val owner = context.findLifecycleOwner() ?: return
        // The eligibility lambda repeats the visibility, dismissal and content checks so they can
        // be evaluated again later. The primary action opens the full-screen player.
        guide = FeatureGuideManager.scheduleShow(
            anchor = binding.clContent,
            lifecycleOwner = owner,
            spec = fullscreenGuideConfig,
            userId = userService.getUserId(),
            eligibility = {
                visibility == VISIBLE &&
                    !dismissed &&
                    (lastPlayedChapter != null || playerController.currentSong.value != null)
            },
            onPrimaryAction = ::openFullscreenPlayer,
        )
    }

    // ── Bind ─────────────────────────────────────────────────────────────

    fun bindChapter(dramaId: Long, name: String, cover: String, chapter: LastPlayedChapterBean) {
        // Binding resets dismissed and marks the chapter loaded. It then persists the owner id,
        // drama id, name and chapter JSON, so a bar built later by the same user restores this
        // chapter in init.
        currentDramaId = dramaId
        dramaName = name
        coverUrl = cover
        lastPlayedChapter = chapter
        dismissed = false
        chapterLoaded = true

        AppSettings.currentPlaybackOwnerUserId = AppSettings.getCurrentUserId()
        AppSettings.currentBusinessId = dramaId
        AppSettings.lastPlayedDramaName = name
        AppSettings.lastPlayedChapterJson = Gson().toJson(chapter)

        // lastPlayedChapter was just assigned, so this block always runs and makes the bar
        // visible.
        lastPlayedChapter?.let { ch ->
            visibility = VISIBLE
            binding.ivCover.loadImage(this.coverUrl)
            val builder = SpannableStringBuilder()
            builder.append(ch.lastPlayedChapterName ?: "")
            // The title is the chapter name (empty when null) followed by " - " and the drama name
            // in the wh_60_text color.
            builder.appendStyle(" - ${dramaName}", ViewColors.getColor(com.fenlator.R.color.wh_60_text, this))
            binding.tvTitle.text = SpannedString(builder)
            val duration = ch.duration ?: 0L
            // The percentage becomes an absolute value. For example, duration 200000 and progress
            // 25.0 give max 200000 and progress 50000. A null duration gives 0 for both.
            binding.progressIndicator.max = duration.toInt()
            binding.progressIndicator.progress = (ch.progress * duration / 100.0).toLong().toInt()
            showFeatureGuide()
        }

        chapter.lastPlayedChapterName
        ToastUtils2.logInfo(logTag)
    }

    /**
     * Clearing the lock (null) also clears chapterLoaded and dismissed, so togglePlayback falls
     * back to plain play and the guide can be scheduled again.
     */
    fun setLockedDramaId(dramaId: Long?) {
        lockedDramaId = dramaId
        ToastUtils2.logInfo(logTag)
        if (dramaId == null) {
            chapterLoaded = false
            dismissed = false
        }
    }

    /**
     * Passing null returns open and play to the router and direct player paths.
     */
    fun setOnPlayChapterListener(listener: PlayChapterListener?) {
        chapterListener = listener
    }

    // ── Reset ────────────────────────────────────────────────────────────

    fun reset() {
        // Hides the bar and sets dismissed so guides stop until the next bind. AppSettings is left
        // untouched, so a new bar still restores the saved chapter.
        currentDramaId = 0; dramaName = ""; coverUrl = ""; lastPlayedChapter = null
        dismissed = true; chapterLoaded = false; lockedDramaId = null
        guide?.dispose()
        guide = null
        visibility = GONE
    }

    // ── Lifecycle ────────────────────────────────────────────────────────

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ToastUtils2.logInfo(logTag)
        ToastUtils2.logInfo(logTag)
        // Completion handling starts only while attached, and a guide is tried once the bar is in
        // a window.
        playerController.addListener(playerListener)
        showFeatureGuide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ToastUtils2.logInfo(logTag)

        // The guide is disposed before the listener is removed, so a pending guide cannot show
        // over a detached anchor.
        guide?.dispose()
        guide = null

        ToastUtils2.logInfo(logTag)
        playerController.removeListener(playerListener)
    }

    // ── Touch handling ───────────────────────────────────────────────────

    override fun onTouchEvent(event: MotionEvent): Boolean {
        (context as? MainActivity)?.findViewById<DrawerLayout>(com.fenlator.R.id.drawer_layout)?.let {
            // While the main activity's drawer is open the bar does not consume touches, leaving
            // them to the drawer.
            if (it.isOpen) return false
        }
        return super.onTouchEvent(event)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        ToastUtils2.logInfo(logTag)
        // Mirrors attach and detach: completion handling and the guide follow whether the window
        // is visible.
        if (visibility == VISIBLE) {
            ToastUtils2.logInfo(logTag)
            playerController.addListener(playerListener)
            showFeatureGuide()
        } else {
            ToastUtils2.logInfo(logTag)
            playerController.removeListener(playerListener)
        }
    }

    // ── Buy popup ────────────────────────────────────────────────────────

    private fun showBuyPopup() {
        ToastUtils2.logInfo(logTag)

        val song = playerController.currentSong.value
        // State is checked again at show time. With no song, media not ready, or a song that has
        // become playable, the flags are cleared and playback rewinds instead.
        if (song == null || !mediaReady || MediaUtils.isPlayable(song.mediaMetadata)) {
            buyPopupShowing = false
            resumePending = false
            resumePosition = 0
            playerController.seekTo(0)
            return
        }
        // Only one popup at a time.
        if (buyPopupShowing) return

        val activity = context.getActivity() as? AppCompatActivity
        // Nothing is shown without a live AppCompatActivity. buyPopupShowing stays false here.
        if (activity == null || activity.isFinishing) return

        // The flag is set before branching. Branches that show no popup must clear it again, as
        // the identity-3 branch does.
        buyPopupShowing = true
        restartPending = false
        val loginUser = userService.currentUserState().value
        // A missing user counts as 0 coins.
        val balance = loginUser?.coinCount ?: 0
        // The price is scaled by 100 into coin units for comparison with the balance; for example,
        // a price of 0.5 becomes 50.
        val price = (MediaUtils.getPrice(song.mediaMetadata) * 100).toInt()
        val mediaType = MediaUtils.getBusinessType(song.mediaMetadata)

        // For identity 3 no popup is shown.
        if (loginUser?.identity == 3) {
            buyPopupShowing = false
            return
        }

        // Identity 2 with business type 2 gets the SVIP purchase popup.
        if (loginUser?.identity == 2 && mediaType == 2) {
            val buyVm = ViewModelProvider(activity).get(BuyViewModel::class.java)
            val popup = PlayMediaBuyPopup(
                activity, userService, buyVm, PlayMediaBuyPopup.Type.SVIP,
                MediaUtils.toMediaChapter(song)
            )
            popup.setOpenVipCallBack(PlayBarSvipOpenedHandler(this, song))
            popup.setDismissListener(PlayBarDismissListener(this))
            popup.popupInfo = PopupConfig().apply { autoDismiss = true; dismissOnOutsideTouch = true; hasShadow = true; anchorView = null; animator = null; adjustForKeyboard = true; fullScreenImmersive = true; enableDrag = true; destroyOnDismiss = false; focusable = true; hasBlur = true; attachToDecor = false; keepOpen = true }
            popup.show()
            return
        }

        // When the coin-name config is off, the popup type follows the media type: SVIP for type
        // 2, MEMBER otherwise.
        if (!CoinNameHelper.resolveConfig().coinNames) {
            val buyVm = ViewModelProvider(activity).get(BuyViewModel::class.java)
            val popup = PlayMediaBuyPopup(
                activity, userService, buyVm,
                if (mediaType == 2) PlayMediaBuyPopup.Type.SVIP else PlayMediaBuyPopup.Type.MEMBER,
                MediaUtils.toMediaChapter(song),
                "0"
            )
            popup.setOpenVipCallBack(PlayBarVipOpenedHandler(this, song))
            popup.setDismissListener(Dispatcher(this)::onDismiss)
            popup.popupInfo = PopupConfig().apply { autoDismiss = true; dismissOnOutsideTouch = true; hasShadow = true; anchorView = null; animator = null; adjustForKeyboard = true; fullScreenImmersive = true; enableDrag = true; destroyOnDismiss = false; focusable = true; hasBlur = true; attachToDecor = false; keepOpen = true }
            popup.show()
            return
        }

        val buyVm = ViewModelProvider(activity).get(BuyViewModel::class.java)

        // For example, a balance of 80 against a price of 50 takes the coin-unlock popup; a
        // balance of 30 falls through to the coin purchase popup.
        if (balance >= price) {
            // 金币足够,金币解锁
            val mediaChapter = MediaUtils.toMediaChapter(song)
            val popup = PlayDramaUseCoinPopup(
                activity, userService, mediaChapter, mediaChapter.chapterNum ?: 1,
                MediaUtils.getPrice(song.mediaMetadata),
                0.0, "0", "IMMEDIATE_ACCESS"
            )
            popup.jiesuoCallBack = PlayBarCoinUnlockHandler(this, song)
            popup.openVipCallBack = PlayBarBuyVipHandler(activity, this, buyVm, mediaChapter, song)
            popup.setDismissListener(ValueHolder(this))
            popup.popupInfo = PopupConfig().apply { autoDismiss = true; dismissOnOutsideTouch = true; hasShadow = true; anchorView = null; animator = null; adjustForKeyboard = true; fullScreenImmersive = true; enableDrag = true; destroyOnDismiss = false; focusable = true; hasBlur = true; attachToDecor = false; keepOpen = true }
            popup.show()
        } else {
            // 金币不足,直接购买
            val mediaChapter = MediaUtils.toMediaChapter(song)
            val popup = PlayMediaBuyPopup(
                activity, userService, buyVm, PlayMediaBuyPopup.Type.COIN,
                mediaChapter, "0"
            )
            popup.setJiesuoCallBack(PlayBarCoinBuyUnlockHandler(this, song))
            popup.setOpenVipCallBack(PlayBarCoinBuyVipOpenedHandler(this, song))
            popup.setDismissListener(PlayBarListener(this)::onDismiss)
            popup.popupInfo = PopupConfig().apply { autoDismiss = true; dismissOnOutsideTouch = true; hasShadow = true; anchorView = null; animator = null; adjustForKeyboard = true; fullScreenImmersive = true; enableDrag = true; destroyOnDismiss = false; focusable = true; hasBlur = true; attachToDecor = false; keepOpen = true }
            popup.show()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Searches fragments depth-first, descending into each child manager, and returns the
         * first visible FeedChildFragment, or null when none is found.
         */
        @JvmStatic
        fun findVisibleHomeFragment(fragmentManager: FragmentManager): FeedChildFragment? {
            for (fragment in fragmentManager.fragments) {
                if (fragment is FeedChildFragment && fragment.isVisible) {
                    return fragment
                }
                findVisibleHomeFragment(fragment.childFragmentManager)?.let { return it }
            }
            return null
        }

        /**
         * Prepares a newly loaded song: all flags are reset, restartPending is set so the next
         * restoreResumePosition does not seek to a stale position, and an unlocked copy of the
         * song is played from 0.
         */
        @JvmStatic
        fun onMediaLoaded(widget: PlayBar, song: MediaItem) {
            ToastUtils2.logInfo(widget.logTag)

            widget.restartPending = true
            widget.mediaReady = false
            widget.resumePending = false
            widget.buyPopupShowing = false
            widget.resumePosition = 0L

            widget.playerController.seekTo(0L)

            val normalizedSong = MediaUtils.unlockedCopy(song)
            widget.playerController.playSong(normalizedSong)
        }

        /**
         * Unless a restart is pending, seeks to index 0 and then to resumePosition. Either way,
         * restartPending is cleared afterwards.
         */
        @JvmStatic
        fun restoreResumePosition(widget: PlayBar) {
            val wasRestartPending = widget.restartPending
            ToastUtils2.logInfo(widget.logTag)

            if (!widget.restartPending) {
                widget.resumePending = false
                widget.playerController.seekToIndex(DEFAULT_INDEX)
                widget.playerController.seekTo(widget.resumePosition)
            }
            widget.restartPending = false
        }

        /**
         * Gives helper classes access to the lazily obtained controller.
         */
        @JvmStatic
        fun controllerOf(widget: PlayBar): PlayerController =
            widget.playerController

        /**
         * The order of the branches matters: a pending purchase is handled before any play, and a
         * bound chapter defers to the chapter listener when one is set.
         */
        @JvmStatic
        fun togglePlayback(widget: PlayBar) {
            when {
                widget.mediaReady && widget.resumePending -> {
                    widget.showBuyPopup()
                }

                widget.chapterLoaded -> {
                    val chapter = widget.lastPlayedChapter
                    if (chapter != null) {
                        val chapterId = chapter.lastPlayedChapterId ?: 0L
                        val progress = chapter.progress
                        val listener = widget.chapterListener

                        if (listener != null) {
                            listener.onChapterPlay(progress, widget.currentDramaId, chapterId)
                        } else {
                            // A finished chapter (100% or more) restarts from the first queue
                            // index before playing.
                            if (progress >= 100.0) {
                                widget.playerController.seekToIndex(DEFAULT_INDEX)
                            }
                            widget.playerController.play()
                        }
                    } else {
                        widget.playerController.play()
                    }
                }

                else -> {
                    widget.playerController.play()
                }
            }
        }

        /**
         * The next button likewise shows the purchase popup while one is pending, and otherwise
         * advances the player.
         */
        @JvmStatic
        fun playNext(widget: PlayBar) {
            if (widget.mediaReady && widget.resumePending) {
                widget.showBuyPopup()
            } else {
                widget.playerController.next()
            }
        }

        /** The play button of the bar: play or pause. */
        @JvmStatic
        fun handleClick(widget: PlayBar) = togglePlayback(widget)

        /** The bar's next button (DispatchingClickListener kind 28). */
        @JvmStatic
        fun onClick(widget: PlayBar) = playNext(widget)
    }

    /** Shows [state] on the bar's play button and cover (as the bar's own state collector does). */
    suspend fun updateIsPlaying(state: com.fenlator.service.PlaybackState) {
        PlayBarInitDataCoroutine.PlayBarStateCollector(this).invoke(state)
    }

    /** The account service, as the bar's click listeners read it. */
    @JvmName("requireUserService")
    fun getUserService(): UserService = userService

    /** The bar's entry: opens the full-screen player (the chapter's listener takes over where one is set). */
    fun openPlayingPage() = openFullscreenPlayer()
}
