// The subtitle branch reaches SubtitleExtractor's private members (its own lambda, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.listener2

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.PlaybackInfo
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.R
import com.lxj.xpopup.core.BasePopupView
import com.fenlator.common.unit.GuessYouLikeUnit
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceV3UiState
import com.fenlator.ext.ViewExt
import com.fenlator.main.AboutActivity
import com.fenlator.main.account.MemberInfoActivity
import listener.OnSimpleInputListener
import com.fenlator.main.account.ServiceActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.drama.detail.waqu.WaquDetailObserveState
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.v2.HomeV2Fragment
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2ActiveActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2ThumbedUpActivity
import com.fenlator.mvc.notice.NoticeFragment
import com.fenlator.mvc.search.SearchFragment
import com.fenlator.utils.Router
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import com.zhpan.bannerview.BannerViewPager
import androidx.media3.session.MediaSession
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.media3.common.util.Util
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import app.settings.AppSettings
import app.media2.MediaBean
import artwork.ArtworkPreset
import artwork.ArtworkSkin
import top.lanrolia.common.widget.TitleLayout
import badge.UiUtils
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaLibrarySessionImpl
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.MediaControllerImplLegacy
import androidx.media3.session.MediaSessionStub
import androidx.media3.session.LibraryResult
import com.google.common.util.concurrent.ListenableFuture
import com.blankj.utilcode.util.KeyboardUtils
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.common.MediaItem

// Forwards each callback to [target]; [kind] picks the behaviour where one callback serves several targets.
class DispatchingListener(
    val kind: Int,
    val target: Any?,
) : BinarySearchSeeker.SeekTimestampConverter,
    androidx.media3.common.util.ListenerSet.Event<Any>,
    com.chad.library.adapter.base.listener.OnItemClickListener,
    ActivityResultCallback<Boolean>,
    Preference.OnPreferenceClickListener,
    OnSimpleInputListener,
    FragmentResultListener,
    kotlinx.coroutines.flow.FlowCollector<CustomerServiceV3UiState>,
    BannerViewPager.OnPageClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnApplyWindowInsetsListener,
    io.reactivex.functions.Function<Any?, Any?>,
    androidx.media3.common.util.Consumer<Any>,
    NestedScrollView.OnScrollChangeListener {

    /**
     * Ignores the event time and builds kind 21 with the list as target; in invoke, kind 21 only
     * casts each listener to AnalyticsListener.
     */
    constructor(owner: AnalyticsListener.EventTime, list: List<*>) : this(21, list)

    @Throws(RemoteException::class)
    fun a(callback: MediaSession.ControllerCb, seq: Int) {
        // The target is taken as the player's available commands and passed with the sequence
        // number to the controller callback; a target of any other type throws ClassCastException.
        callback.onAvailableCommandsChangedFromPlayer(seq, target as Player.Commands)
    }

    override fun accept(o: Any) {
        val timedCues = o as CuesWithTiming
        val output = target as SubtitleExtractor
        // The cues and their duration are encoded together into one sample keyed by the cue start
        // time, so each CuesWithTiming becomes one Sample in the order accept is called.
        val entry = SubtitleExtractor.Sample(timedCues.startTimeUs, output.cueEncoder.encode(timedCues.cues, timedCues.durationUs))
        output.samples.add(entry)
        val startTime = output.seekTimeUs
        // The entry is always kept in samples, but is written out only when seekTimeUs holds this
        // sentinel or the cue start time is at or after it.
        if (startTime == -9223372036854775807L || timedCues.startTimeUs >= startTime) {
            output.writeToOutput(entry)
        }
    }

    override fun apply(o: Any): Any? {
        // Kind 18 requires the function to return a List, and every other kind requires an ObservableSource. A
        // mismatch throws ClassCastException.
        return when (kind) {
            18 -> (target as (Any?) -> Any?)(o) as List<*>
            else -> (target as (Any?) -> Any?)(o) as io.reactivex.ObservableSource<*>
        }
    }

    override fun onActivityResult(result: Boolean) {
        // A false result shows a long toast and does nothing else; only a true result starts voice
        // input on the fragment.
        val fragment = target as CustomerServiceConversationV3Fragment
        if (!result) {
            android.widget.Toast.makeText(fragment.requireContext(), R.string.voice_input_failed, android.widget.Toast.LENGTH_LONG).show()
        } else fragment.startVoiceInput()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = target as PlayingActivity
        // The "skin" and "dynamic_enabled" keys are handled independently, so a bundle may carry
        // either one or both, with the skin applied first.
        if (result.containsKey("skin")) {
            val currentItem = activity.playerService.getCurrentSong().value
            // The default skin depends on the current song: DreamPoster when isMiviVex accepts it,
            // ClassicVinyl when it does not or when no song is set; it is passed to fromName as
            // its fallback argument.
            val defaultSkin = if (currentItem != null && PlayingActivity.isMiviVex(currentItem)) {
                ArtworkSkin.DreamPoster
            } else {
                ArtworkSkin.ClassicVinyl
            }
            val selectedSkin = ArtworkSkin.fromName(result.getString("skin"), defaultSkin)
            // The settings keep the preset key of the skin.
            val selectedKey = ArtworkPreset.entries.first { it.skin == selectedSkin }.key
            // The current song is read again here to choose between the drama and music setting,
            // using the same isMiviVex test as the default skin above.
            val item = activity.playerService.getCurrentSong().value
            if (item != null && PlayingActivity.isMiviVex(item)) {
                AppSettings.playerDramaArtworkSkin = selectedKey
            } else {
                AppSettings.playerMusicArtworkSkin = selectedKey
            }
            // The skin version is set whenever a skin key arrives, even if the value equals the
            // stored one.
            AppSettings.playerArtworkSkinVersion = 1
            activity.setArtworkStyle(selectedSkin)
        }
        if (result.containsKey("dynamic_enabled")) {
            // The new flag is stored first and then read back from the settings, so the artwork
            // view always gets the stored value; updatePlayState then refreshes the view after the
            // change.
            AppSettings.playerDynamicArtworkEnabled = result.getBoolean("dynamic_enabled")
            activity.binding.artworkView.setDynamicEnabled(AppSettings.playerDynamicArtworkEnabled)
            activity.binding.artworkView.updatePlayState()
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        // The result is clamped to 0..totalSamples-1. With sampleRate=44100 and timeUs=500000, the result is 22050,
        // capped at totalSamples-1.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Kind 27 adds the target's media items through the session; every other kind treats the
     * session as a library session and runs the target task once it is ready, sending its result
     * to the controller with seq.
     */
    fun e(session: MediaSessionImpl, controller: MediaSession.ControllerInfo, seq: Int): Any? {
        return when (kind) {
            27 -> session.onAddMediaItemsOnHandler(controller, target as ImmutableList<MediaItem>)
            else -> {
                val sessionImpl = session as MediaLibrarySessionImpl
                val resultTask = androidx.media3.session.LibraryResultSender(seq, controller)
                MediaSessionStub.handleSessionTaskWhenReady(sessionImpl, controller, seq, target as MediaSessionStub.SessionTask<ListenableFuture<LibraryResult<*>>, MediaLibrarySessionImpl>, resultTask)
            }
        }
    }

    override suspend fun emit(state: CustomerServiceV3UiState) {
        // Each emitted UI state is forwarded as it arrives to the activity held in target.
        ServiceActivity.onUiStateChanged(target as ServiceActivity, state)
    }

    /**
     * The controller argument is not used; the seek always goes through the player wrapper of the
     * target stub's session.
     */
    fun g(controller: MediaSession.ControllerInfo) {
        (target as MediaSessionLegacyStub).sessionImpl.playerWrapper.seekToPrevious()
    }

    override fun onPageClick(view: View, position: Int) {
        val fragment = target as HomeV2Fragment
        // getOrNull turns an out-of-range position into null, so a click on a banner index the
        // list no longer holds does nothing.
        val bean: BannerDataBean? = fragment.banners.getOrNull(position)
        if (bean != null) {
            val context = fragment.requireContext()
            // Throws when the fragment has no view.
            fragment.viewLifecycleOwner
            UiUtils.handleBannerClick(context, bean)
        }
    }

    override fun onPopupResult(
        popupWindow: BasePopupView,
        position: Int,
        index: Int,
        view: View,
        `object`: Any?
    ) {
        // All popup arguments are passed through unchanged, with the target activity added first.
        MemberInfoActivity.onSimpleSelectResult(
            target as MemberInfoActivity,
            popupWindow,
            position,
            index,
            view,
            `object`
        )
    }

    override fun invoke(o: Any) {
        when (kind) {
            // Kinds 1, 2, 21 and 23 have their own branches; any other kind reads media metadata
            // from the legacy controller's player info and delivers it to each listener.
            1 -> (o as Player.Listener).onPlaybackParametersChanged((target as PlaybackInfo).playbackParameters)
            2 -> (o as Player.Listener).onCues(target as CueGroup)
            21 -> o as AnalyticsListener
            23 -> (o as Player.Listener).onPlaybackParametersChanged(target as PlaybackParameters)
            else -> (o as Player.Listener).onMediaMetadataChanged((target as MediaControllerImplLegacy).controllerInfo.playerInfo.mediaMetadata)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as AboutActivity.AboutPreferenceFragment
        // The preference summary is used as the URL, so a preference without a summary passes the
        // text "null"; returning true marks the click as handled.
        fragment.openUrl(preference.summary.toString())
        return true
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only the vertical offset is passed on; the horizontal and old positions are ignored.
        val titleLayout = target as TitleLayout
        titleLayout.setScrollOffset(scrollY)
    }

    override fun onRefresh() {
        // Kinds 11, 13 and 14 each have a branch; any other kind is handled as the thumbed-up
        // activity.
        when (kind) {
            11 -> HistoryFragment.dispatchRefresh(target as HistoryFragment)
            13 -> WaquV2ActiveActivity.stopRefresh(target as WaquV2ActiveActivity)
            14 -> WaquV2NewsActivity.refreshNews(target as WaquV2NewsActivity)
            else -> WaquV2ThumbedUpActivity.stopRefreshing(target as WaquV2ThumbedUpActivity)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as MineFragment
        // Tab titles come from tabList by position, so a list shorter than the tab count throws
        // IndexOutOfBoundsException.
        tab.setText(fragment.tabList[position])
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Kind 3 handles guess-you-like items; every other kind treats the target as the search
        // fragment.
        when (kind) {
            3 -> {
                val unit = target as GuessYouLikeUnit
                // Reads the item from the unit's own adapter rather than the adapter argument
                // passed to the callback.
                val bean: HomeInfoBean = unit.guessAdapter.data[position]
                KeyboardUtils.hideSoftInput(unit.activity)
                // A positive item type wins; for example, businessType 0 with unit.type 2 opens
                // type 2.
                val type = if (bean.businessType > 0) bean.businessType else unit.type
                Router.openBusiness(unit.context, type, bean.businessId)
            }

            else -> {
                val fragment = target as SearchFragment
                // Items that are not a MediaBean are ignored.
                val item = adapter.data[position] as? MediaBean
                if (item != null) {
                    // Search focus and the keyboard are cleared, and the view model is told about
                    // the click, before navigation starts.
                    ViewExt.clearFocus(fragment.titleBinding.etSearch)
                    fragment.viewModel().onResultClicked()
                    KeyboardUtils.hideSoftInput(fragment.requireActivity())
                    val context: Context = fragment.requireContext()
                    // Prefer the item's own type, then the current filter's; non-positive values count as unset.
                    val type = item.businessType?.takeIf { it > 0 }
                        ?: fragment.viewModel().businessType.value.takeIf { it > 0 }
                    // When neither the item type nor the filter type is positive, type is null;
                    // for example, businessType null and a filter value of 0 pass null.
                    Router.openBusinessDetail(context, type, item.businessId)
                }
            }
        }
    }

    fun o() {
        val activity = target as WaquV2DramaDetailActivity
        // The observation runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch { WaquDetailObserveState(activity).observe() }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment: Fragment = target as NoticeFragment
        // Only the top status-bar inset is used; the other sides keep their existing padding.
        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Padding and height are changed only when the top padding differs from the inset, so
        // repeated inset dispatches with the same value do not reset the layout.
        if (view.paddingTop != statusBarHeight) {
            view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
            // Adding 0.5f before toInt rounds to the nearest pixel: with density 2.75, 56 * 2.75 =
            // 154, plus 0.5 gives 154.5, truncated to 154, so a 24px status bar gives a height of
            // 178.
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            // Status bar plus a 56dp bar below it.
            layoutParams.height = statusBarHeight + (56 * fragment.resources.displayMetrics.density + 0.5f).toInt()
            view.layoutParams = layoutParams
        }
        // The insets are returned unchanged, so they are not consumed and still reach the child
        // views.
        return insets
    }
}
