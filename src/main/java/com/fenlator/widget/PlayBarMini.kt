/*
 * Shows a mini player bar that mirrors a shared PlayerController. The current song drives the
 * cover, title and progress. The playback state drives the play button, the loading spinner and a
 * rotating cover, and any login change re-runs both handlers. Updates come from LiveData and flows
 * collected in the lifecycle scope found from the view's context, so without a lifecycle owner the
 * bar never changes after init. The boolean resource 2131034122 switches to a simpler mode that
 * only swaps between a static cover and an animated one. Clicks that need a session go through
 * runIfLoggedIn.
 */
package com.fenlator.widget

import top.lanrolia.common.widget.appendStyle
import top.lanrolia.common.ext.findLifecycleOwner
import top.lanrolia.common.ext.getActivity
import top.lanrolia.common.ext.loadImage

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.ai.companion.DispatchingClickListener
import com.fenlator.databinding.LayoutPlayBarMiniBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.MainActivity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import top.lanrolia.common.AppContainer
import com.fenlator.ui.popup.ClickDispatcher
import com.fenlator.ui.popup.PopupClickHandler
import com.fenlator.ui.popup.PopupClickListener
import com.fenlator.utils.MediaUtils
import app.common.CommonUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.media3.common.MediaItem
import music.Song
import resext.ViewColors

/**
 * 迷你播放条
 */
class PlayBarMini(
    context: Context,
    attrs: AttributeSet?
) : BasePlayBarMini(context, attrs) {

    /**
     * Static wrappers that forward to the private controller and the two private state handlers.
     */
    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun playerControllerOf(mini: PlayBarMini): PlayerController = mini.playerController

        @JvmStatic
        fun bindPlayerState(mini: PlayBarMini, item: MediaItem?) = mini.onItemChanged(item)

        @JvmStatic
        fun updatePlayStatus(mini: PlayBarMini, state: PlaybackState) = mini.onPlayStateChanged(state)

        /**
         * 在 FragmentManager 及其子 FragmentManager 中递归查找当前可见的 FeedChildFragment
         */
        @JvmStatic
        fun findVisibleFeedFragment(fragmentManager: FragmentManager): FeedChildFragment? {
            // The search is depth first in list order: each fragment is checked before its
            // children, so a visible match nested under an earlier fragment beats a later
            // top-level one. It returns null when nothing matches, including for an empty manager.
            for (fragment in fragmentManager.fragments) {
                if (fragment is FeedChildFragment && fragment.isVisible) {
                    return fragment
                }
                val found = findVisibleFeedFragment(fragment.childFragmentManager)
                if (found != null) {
                    return found
                }
            }
            return null
        }
    }

    /**
     * Read by both state handlers and by runIfLoggedIn; because it is lateinit, any read before
     * injection throws.
     */
    @Inject
    lateinit var userService: UserService

    internal val logTag: String = PlayBarMini::class.java.simpleName

    /**
     * The controller is created on first access, from the app-wide music database.
     */
    private val playerControllerLazy = lazy { PlayerHolder.obtainPlayer(com.fenlator.storage.db.MusicDatabase.getInstance(AppContainer.getApplication())) }
    internal val playerController: PlayerController get() = playerControllerLazy.value
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this bar.
     */
    internal val binding = LayoutPlayBarMiniBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One full turn every 20 seconds at constant speed, repeating forever; it is paused and
     * resumed rather than restarted, so the cover keeps its angle.
     */
    private val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.ivCover, "rotation", 0f, 360f).apply {
        duration = 20000
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        interpolator = LinearInterpolator()
    }

    /**
     * Simple-mode rendering. It hides status, progress and spinner, stops the rotation and resets
     * the angle. When playing it shows the animated GIF; otherwise it clears any Glide request on
     * the cover and then shows the static image, so a GIF load still in flight cannot replace it
     * later.
     */
    private fun resetCoverImage(playing: Boolean) {
        visibility = View.VISIBLE
        binding.ivPlayStatus.visibility = View.GONE
        binding.progressIndicator.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE
        rotateAnimator.cancel()
        binding.ivCover.rotation = 0f
        if (playing) {
            Glide
                .with(binding.ivCover)
                .asGif()
                .load(2131231085)
                .into(binding.ivCover)
            return
        }
        val requestManager = Glide.with(binding.ivCover)
        requestManager.clear(binding.ivCover)
        binding.ivCover.setImageResource(2131231084)
    }

    /**
     * Runs on every song change and every login change. In simple mode the GIF shows only when the
     * user is logged in, a song exists and the controller's state is Playing. Otherwise a
     * logged-in user with a song sees the cover, "title - artist" and progress. Any other case
     * gets the static cover with the controls hidden and the rotation paused.
     */
    private fun onItemChanged(item: Song?) {
        // 布局开关 2131034122 打开时只切换封面动图
        if (resources.getBoolean(2131034122)) {
            resetCoverImage(
                userService.isSessionActive() && item != null &&
                    playerController.eventFlow.value == PlaybackState.Playing
            )
        } else {
            val loggedIn = userService.isSessionActive()
            if (loggedIn && item != null) {
                visibility = View.VISIBLE
                binding.ivPlayStatus.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.VISIBLE
                if (resources.getBoolean(2131034122)) {
                    binding.ivCover.setImageResource(2131231084)
                    binding.ivPlayStatus.visibility = View.GONE
                    binding.progressIndicator.visibility = View.GONE
                    binding.pbLoading.visibility = View.GONE
                } else {
                    binding.ivCover.loadImage(MediaUtils.getCoverUrl(item))
                }
                val builder = SpannableStringBuilder()
                val metadata = item.mediaMetadata
                builder.append(metadata.title)
                builder.appendStyle(" - ${metadata.artist}", ViewColors.getColor(2131099941, this))
                binding.tvTitle.text = SpannedString(builder)
                binding.progressIndicator.max = MediaUtils.getDuration(metadata).toInt()
                // The playbackFlow value must be a Long or the cast throws.
                binding.progressIndicator.progress = (playerController.playbackFlow.value as Long).toInt()
            } else {
                binding.ivPlayStatus.visibility = View.GONE
                binding.ivPlayStatus.isSelected = false
                binding.progressIndicator.visibility = View.GONE
                binding.pbLoading.visibility = View.GONE
                // Paused rather than cancelled, so the angle is kept and onPlayStateChanged can
                // resume from it.
                if (rotateAnimator.isRunning) {
                    rotateAnimator.pause()
                }
                binding.ivCover.setImageResource(2131231084)
            }
        }
    }

    /**
     * Runs on every state change and every login change. Simple mode mirrors onItemChanged but
     * takes the song from the controller. Otherwise a logged-out user always gets an enabled,
     * unselected button and no spinner. When logged in, buffering disables the button and shows
     * the spinner, Playing selects the status icon, and every other state resets both.
     */
    private fun onPlayStateChanged(state: PlaybackState) {
        if (resources.getBoolean(2131034122)) {
            resetCoverImage(
                userService.isSessionActive() && playerController.currentSong.value != null &&
                    state == PlaybackState.Playing
            )
        } else {
            val loggedIn = userService.isSessionActive()
            if (!loggedIn) {
                binding.btnPlay.isEnabled = true
                binding.ivPlayStatus.isSelected = false
                binding.pbLoading.visibility = View.GONE
                if (rotateAnimator.isRunning) {
                    rotateAnimator.pause()
                }
            } else {
                when (state) {
                    is PlaybackState.BufferingState -> {
                        binding.btnPlay.isEnabled = false
                        binding.ivPlayStatus.isSelected = false
                        binding.pbLoading.visibility = View.VISIBLE
                    }
                    PlaybackState.Playing -> {
                        binding.btnPlay.isEnabled = true
                        binding.ivPlayStatus.isSelected = true
                        binding.pbLoading.visibility = View.GONE
                    }
                    else -> {
                        binding.btnPlay.isEnabled = true
                        binding.ivPlayStatus.isSelected = false
                        binding.pbLoading.visibility = View.GONE
                    }
                }
                // 播放中旋转封面，其余状态暂停旋转
                if (state == PlaybackState.Playing) {
                    // A paused animator resumes from its current angle; start runs only if it
                    // never started, since restarting would jump back to 0 degrees.
                    if (rotateAnimator.isPaused) {
                        rotateAnimator.resume()
                    } else if (!rotateAnimator.isStarted) {
                        rotateAnimator.start()
                    }
                } else if (rotateAnimator.isRunning) {
                    rotateAnimator.pause()
                }
            }
        }
    }

    /**
     * 统一处理需要登录的点击：已登录直接执行，未登录交给 userService 处理
     */
    fun runIfLoggedIn(action: () -> Unit, baseClickKey: String) {
        // Returns with a warning log when there is no live activity, so neither the action nor the
        // login flow runs.
        val activity = context.getActivity()
        if (activity == null || activity.isFinishing) {
            ToastUtils2.logW(logTag)
            return
        }

        // In simple mode, a logged-out "mini_player:open" click from MainActivity never runs the
        // action. It can only open the login panel, and only when the activity reports a wide
        // layout and allows the panel.
        if (baseClickKey == "mini_player:open" && resources.getBoolean(2131034122) && !userService.isSessionActive() && activity is MainActivity) {
            if (activity.isWideLayout() && activity.canOpenLoginPanel()) {
                activity.openLoginForTab("mini_player:open")
            }
            return
        }

        if (!userService.isSessionActive()) {
            // The second callback logs and then runs action; the first one only logs.
            userService.checkLogin(
                activity,
                false,
                { ToastUtils2.logD(logTag) },
                {
                    ToastUtils2.logD(logTag)
                    action()
                }
            )
            return
        }

        // Logged-in users skip the login check and the action runs at once.
        action()
    }

    init {
        id = R.id.play_bg_mini

        // 布局开关 2131034122 打开时封面改为 FIT_CENTER 并清除内边距
        if (resources.getBoolean(2131034122)) {
            binding.ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.ivCover.setPadding(0, 0, 0, 0)
        }

        // 各按钮点击事件
        binding.clPlayBar.setOnClickListener(
            DispatchingClickListener(29, this)
        )

        binding.btnPlay.setOnClickListener(PopupClickListener(4, this))

        binding.ivPlaylist.setOnClickListener(PopupClickHandler(this, 3))

        binding.ivSeries.setOnClickListener(ClickDispatcher(3, this))

        // 统一初始化数据
        val lifecycleOwner = context.findLifecycleOwner()

        // Without a lifecycle owner nothing is observed, so the bar keeps its inflated state.
        if (lifecycleOwner != null) {
            // LiveData delivers the current song once the owner is started, and then each later
            // change.
            playerController.currentSong.observe(lifecycleOwner) { item -> onItemChanged(item) }
            // Collected in lifecycleScope, so collection ends when the owner is destroyed.
            lifecycleOwner.lifecycleScope.launch {
                playerController.eventFlow.collect { state -> onPlayStateChanged(state) }
            }
        }
        // 在 LifecycleOwner 的协程作用域中收集 StateFlow
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {
                // Progress is updated on its own, so the title and max are not rebuilt on each
                // tick; the value must be a Long.
                playerController.playbackFlow.collect { position ->
                    binding.progressIndicator.progress = (position as Long).toInt()
                }
            }

            lifecycleOwner.lifecycleScope.launch {
                // Each login-state emission re-renders the song and the state from the
                // controller's current values, so logging in or out updates the bar without a new
                // song.
                userService.loginStateFlow().collect {
                    onItemChanged(playerController.currentSong.value)
                    onPlayStateChanged(playerController.eventFlow.value)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a MainActivity context is checked; for any other context the drawer is null and
        // touches pass through.
        val mainActivity = context as? MainActivity
        val drawerLayout = mainActivity?.findViewById<DrawerLayout>(2131362468)
        // 抽屉打开时不处理触摸
        if (drawerLayout?.isOpen == true) {
            // Returning false leaves the touch unconsumed by this bar.
            return false
        }
        return super.onTouchEvent(event)
    }

    /** The pending player task a bar click cancels first; null while none is pending. */
    var playerTask: kotlinx.coroutines.Job? = null
}
