/*
 * Runs a drama detail page: the drama id from the intent goes into DramaDetailViewModel, and then
 * title-bar icons, a tabbed ViewPager2 and a play bar are built. Results come back through flows
 * for detail, loading, error, tab reloads and the player's play state. Each flow is collected in a
 * coroutine of the view's lifecycle scope, so all of them stop with the view. Each new detail
 * rewrites the name, tags, tab titles and icon visibility. Play bar callbacks and progress reports
 * are handed on to suspending helpers and view model calls in the same scope.
 */
package com.fenlator.mvc.drama.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.bean.GetBuyPriceBean
import com.fenlator.R
import com.fenlator.databinding.FragmentDramaDetailBinding
import com.fenlator.databinding.ItemPlaylistTagBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.service.PlayerController
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.widget.PlayBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import app.media2.MediaBean
import app.media2.MediaChapterBean
import pager.DramaPagerAdapter
import top.lanrolia.common.ext.ViewBindingLazy
import kotlinx.coroutines.launch

/**
 * 短剧详情页
 */
class DramaDetailFragment : Hilt_DramaDetailFragment(), PlayBar.PlayChapterListener {
    val logTag = DramaDetailFragment::class.simpleName

    private val isPlayerControllable = true

    /**
     * Inflated lazily from the fragment's layoutInflater; its contentView and root are what
     * getContentView and getContainerView return.
     */
    val binding by ViewBindingLazy(FragmentDramaDetailBinding::class) { layoutInflater }
    val dramaViewModel: DramaDetailViewModel by viewModels()
    val buyViewModel: BuyViewModel by viewModels()
    @Inject lateinit var userService: UserService

    /** The page's running episode load, cancelled when the user moves to the episode or another tab. */
    var loadJob: kotlinx.coroutines.Job? = null
    @Inject lateinit var playerController: PlayerController

    /**
     * Kept so onDestroyView can detach it from the tab strip and pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * The three title icons stay null until onSetupView adds them, and remain null if there is no
     * title layout, so every use goes through a safe call.
     */
    private var favoriteIcon: ImageView? = null
    private var shareIcon: ImageView? = null
    private var downloadIcon: ImageView? = null
    var stateHolder: GetBuyPriceBean? = null
    /**
     * Chapter the action button last resolved and handed to the player; rewritten on every tap
     * once a detail exists.
     */
    var extraState: MediaChapterBean? = null
    /**
     * Remembered by applyTint and reapplied right after each icon is added, so an icon created
     * later gets the same tint as the ones before it.
     */
    private var currentTintColor: Int = Color.WHITE

    companion object {
        const val DEFAULT_INDEX = 0

        /** Rebuilds the fragment's tags for [detail], tinted with [color] when it is not null. */
        fun bindTags(fragment: DramaDetailFragment, detail: MediaBean, color: Int?) {
            fragment.initTags(detail, color)
        }
    }

    override fun getContentView(): View = binding.contentView

    override fun getContainerView(): View = binding.root

    override fun onSetupView() {
        super.onSetupView()
        val dramaId = intent.getLongExtra("id", 0L)
        val useServerTime = intent.getBooleanExtra("realtime_data", false)
        intent.getBooleanExtra("is_like", false)

        // A missing id reads as the default 0; that or a negative id closes the page before the
        // view model or any observer is touched.
        if (dramaId <= 0L) {
            finish()
            return
        }
        // Set before any load is launched, so loadDramaData and loadDetail see the right drama and
        // useServerTime flag.
        dramaViewModel.dramaId = dramaId
        dramaViewModel.useServerTime = useServerTime

        viewLifecycleOwner.lifecycleScope.launch {
            reportBrowseHistoryContinuation(dramaId)
        }

        // Ties the play bar to this drama; onDestroyView passes null to release it.
        binding.playBar.setLockedDramaId(dramaId)
        binding.playBar.reset()

        val mbar = getTitleLayout()
        // Null when getTitleLayout returns null; the flags passed to addImageMenu are the same for
        // all three icons.
        favoriteIcon = mbar?.addImageMenu(R.drawable.ic_favorite, false, false)
        applyTint(currentTintColor)
        favoriteIcon?.setOnClickListener {
            FavoriteLaunchLambda(this)()
        }

        val mbar2 = getTitleLayout()
        shareIcon = mbar2?.addImageMenu(R.drawable.ic_share, false, false)
        applyTint(currentTintColor)
        shareIcon?.contentDescription = getString(R.string.share)
        shareIcon?.setOnClickListener {
            // A tap before any detail has loaded does nothing.
            dramaViewModel.detailFlow.value?.let { ShareLaunchLambda(this, it)() }
        }
        val mbar3 = getTitleLayout()
        downloadIcon = mbar3?.addImageMenu(R.drawable.ic_download, false, false)
        downloadIcon?.contentDescription = getString(R.string.action_download)
        applyTint(currentTintColor)
        downloadIcon?.setOnClickListener {
            // The whole-drama cache runs with leaseConfirmed false in the view's scope, so leaving
            // the page cancels it.
            viewLifecycleOwner.lifecycleScope.launch { cacheWholeDrama(leaseConfirmed = false) }
        }

        // 取状态栏高度，视图未附加到窗口时等附加后再取
        this.view?.let { rootView ->
            val attachStateListener =
                { statusBarHeight: Int ->
                    setTitleMarginTop(statusBarHeight)
                }
            // Root window insets exist only once the view is attached; missing insets fall back to
            // Insets.NONE, giving a top margin of 0.
            if (rootView.isAttachedToWindow) {
                attachStateListener(
                    (ViewCompat.getRootWindowInsets(rootView)?.getInsets(WindowInsetsCompat.Type.statusBars()) ?: Insets.NONE).top
                )
            } else {
                rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removed first so the margin is set once, on the first attach only.
                        rootView.removeOnAttachStateChangeListener(this)
                        attachStateListener(
                            (ViewCompat.getRootWindowInsets(rootView)?.getInsets(WindowInsetsCompat.Type.statusBars()) ?: Insets.NONE).top
                        )
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
        }

        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        viewLifecycleOwner.lifecycleScope.launch {
            // Buttons are refreshed once the user is available, and again below on every user
            // change.
            userService.awaitUser()
            updateActionButtons()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.currentUserFlow.collect {
                updateActionButtons()
            }
        }
        binding.tabLayout.let { tabLayout ->
            binding.viewPager.let { viewPager2 ->
                viewPager2.offscreenPageLimit = 1
                viewPager2.adapter = DramaPagerAdapter(this@DramaDetailFragment)
                // The title lambda reads detailFlow at the time each tab is made, so before a
                // detail arrives the counts show as 0.
                tabMediator =
                    TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                        bindTabTitle(tab, position, dramaViewModel.detailFlow.value?.totalChapterNum)
                    }.apply {
                        attach()
                    }
                viewPager2.setCurrentItem(dramaViewModel.pageIndex, false)
                viewPager2.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Selecting the first page starts no load; any other position asks the
                        // view model to load that page's data if it needs it.
                        if (position == 0) {
                            return
                        }
                        viewLifecycleOwner.lifecycleScope.launch {
                            dramaViewModel.loadPageDataIfNeeded(position)
                        }
                    }
                })
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted page index is forced to reload, whether or not it is the page on
            // screen.
            dramaViewModel.tabReloadEvent.collect { pageIdx ->
                dramaViewModel.forceReloadPage(pageIdx)
            }
        }
        binding.actionView.setOnClickListener {
            val dramaDetail = dramaViewModel.detailFlow.value
            // With no detail yet the button retries the detail load; otherwise it resolves a
            // chapter and plays it, playing nothing when no chapter comes back.
            if (dramaDetail == null) {
                viewLifecycleOwner.lifecycleScope.launch { dramaViewModel.loadDetail(1) }
            } else {
                extraState = dramaDetail.resolvePlayableChapter()
                extraState?.let { chapter ->
                    playerController.play(chapter)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.detailFlow.collect { detail ->
                ToastUtils2.logInfo(logTag)
                binding.stateLayout.showView("content")
                binding.nameView.text = detail?.name ?: getString(R.string.placeholder_two_dash)
                updateActionButtons()
                if (detail != null) {
                    // Tags are rebuilt with their default text colour; bindTags can redo them with
                    // a colour.
                    initTags(detail, null)
                }
                // Tab titles set when the tabs were created used the chapter count known then, so
                // every tab is retitled with the new count; a null detail gives 0.
                for (i in 0 until binding.tabLayout.tabCount) {
                    binding.tabLayout.getTabAt(i)?.let { bindTabTitle(it, i, detail?.totalChapterNum) }
                }
                binding.viewPager.setCurrentItem(
                    dramaViewModel.pageIndex,
                    false
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.loadingFlow.collect { loading ->
                ToastUtils2.logInfo(logTag)
                // Only true shows loading; false leaves the state layout to the detail and error
                // collectors.
                if (loading) {
                    binding.stateLayout.showLoading()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.errorFlow.collect { error ->
                ToastUtils2.logInfo(logTag)
                // A null error means content; a message is shown once as a toast, and showError is
                // called without one so it adds no second toast.
                if (error == null) {
                    binding.stateLayout.showView("content")
                    return@collect
                }
                ToastUtils2.showToast(error)
                showError()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            playerController.playStateFlow.collect { state ->
                binding.playBar.updateIsPlaying(state)
            }
        }
        // Started last, after all collectors above are running and the icons exist.
        observeViewModel()
    }

    fun observeViewModel() {
        // The detail binds the header and the play bar (last played chapter); the playing song rebinds the bar; the play position is saved as the chapter's progress.
        viewLifecycleOwner.lifecycleScope.launch { MediaDataObserver(this@DramaDetailFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { CurrentSongPlayBarObserver(this@DramaDetailFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { PlayProgressObserver(this@DramaDetailFragment).run() }
        // Launched after the observers; since lifecycleScope dispatches immediately on the main
        // thread, they are already collecting when the load starts.
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.loadDramaData()
        }
    }

    fun initTags(detail: MediaBean, color: Int?) {
        // Clearing first keeps repeated calls from stacking duplicate tags; a null labelList
        // leaves the layout empty.
        binding.tagsLayout.removeAllViews()
        for (tagName in detail.labelList ?: emptyList()) {
            val tagBinding = ItemPlaylistTagBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.tagsLayout,
                true
            )
            tagBinding.root.text = tagName
            // A null colour keeps the tag layout's own text colour.
            if (color != null) {
                tagBinding.root.setTextColor(color)
            }
        }
    }

    fun bindTabTitle(tab: TabLayout.Tab, pos: Int, count: Int?) {
        ToastUtils2.logInfo(logTag)
        // Positions 0 and 1 format the chapter count (0 when unknown), position 2 has a fixed
        // title, and any other position gets an empty title.
        tab.text = when (pos) {
            0 -> getString(R.string.drama_pager_1, count ?: 0)
            1 -> getString(R.string.drama_pager_2, count ?: 0)
            2 -> getString(R.string.drama_pager_3)
            else -> ""
        }
    }

    fun updateActionButtons() {
        val detail = dramaViewModel.detailFlow.value
        // All three icons hide until a detail exists; then the favorite icon's selected state
        // mirrors detail.subscribed.
        if (detail == null) {
            favoriteIcon?.visibility = View.GONE
            shareIcon?.visibility = View.GONE
            downloadIcon?.visibility = View.GONE
        } else {
            favoriteIcon?.visibility = View.VISIBLE
            favoriteIcon?.isSelected = detail.subscribed
            shareIcon?.visibility = View.VISIBLE
            downloadIcon?.visibility = View.VISIBLE
        }
    }

    /** Re-reads the signed-in user (VIP state included) and updates the buttons that depend on it; the one caller passes false and the check has no other variant. */
    suspend fun checkVipStatus(@Suppress("UNUSED_PARAMETER") flag: Boolean) {
        userService.refresh()
        updateActionButtons()
    }

    fun applyTint(tint: Int) {
        // Stored even when no icon exists yet, so icons added afterwards in onSetupView take this
        // colour.
        currentTintColor = tint
        val colorStateList = ColorStateList.valueOf(tint)
        favoriteIcon?.imageTintList = colorStateList
        shareIcon?.imageTintList = colorStateList
        downloadIcon?.imageTintList = colorStateList
    }
    val isActive: Boolean
        get() = true

    /** The play bar's play button: plays the chapter, resuming it when it is the current song. */
    override fun onChapterPlay(progress: Double, dramaId: Long, chapterId: Long) {
        // Runs in the view's scope, so a play started as the view is torn down is cancelled.
        viewLifecycleOwner.lifecycleScope.launch { onPlayChapterContinuation(chapterId, dramaId, progress) }
    }

    /** A tap on the play bar: queues the chapter if needed and opens the player. */
    override fun onChapterOpen(progress: Double, dramaId: Long, chapterId: Long) {
        viewLifecycleOwner.lifecycleScope.launch { onOpenPlayerContinuation(chapterId, dramaId, progress) }
    }

    override fun onReload() {
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.loadDramaData()
        }
    }

    /**
     * Each report starts its own coroutine, so the caller does not wait for the view model.
     */
    fun onPlayStateChanged(progress: Double, position: Long, duration: Long) {
        ToastUtils2.logInfo(logTag)
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.updatePlayState(progress, position, duration)
        }
    }

    fun onPlayProgressChanged(progress: Double, position: Long, duration: Long) {
        ToastUtils2.logInfo(logTag)
        viewLifecycleOwner.lifecycleScope.launch {
            dramaViewModel.updatePlayProgress(progress, position, duration)
        }
    }

    override fun onDestroyView() {
        // Detaching the mediator and dropping the adapter before super cuts the links built in
        // onSetupView between the tab strip, pager and adapter; the play bar's drama lock is
        // released too.
        tabMediator?.detach()
        tabMediator = null
        binding.viewPager.adapter = null
        binding.playBar.setLockedDramaId(null)
        super.onDestroyView()
    }

    /** The pager's tab titles, as the shared tab strategy (app.observer.ListenerAdapter) sets them. */
    fun configureTab(tab: TabLayout.Tab, pos: Int, count: Int?) = bindTabTitle(tab, pos, count)

    /** Moves the title bar below the status bar: [top] px of top margin. */
    fun setTitleMarginTop(top: Int) {
        val title = getTitleLayout() ?: return
        (title.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = top
            // Reassigning the params makes the view lay itself out again with the new margin.
            title.layoutParams = params
        }
    }

    /** The page's error state, after a failed load; a non-empty [message] is also shown as a toast. */
    fun showError(message: String? = null) {
        binding.stateLayout.showError()
        if (!message.isNullOrEmpty()) ToastUtils2.showToast(message)
    }

    fun showLoading() {
        binding.stateLayout.showLoading()
    }

    fun showContent() {
        binding.stateLayout.showContent()
    }

    val viewModel: DramaDetailViewModel get() = dramaViewModel

    fun detailViewModel(): DramaDetailViewModel = dramaViewModel
}
