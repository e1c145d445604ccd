// Some branches are library lambdas merged here and reach internal or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.callbacks

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.settings.AppSettings
import com.fenlator.common.unit.CommentContentUnit
import comment.CommentContentListener
import com.fenlator.common.ResUtils
import com.fenlator.customer.service.v3.CustomerServiceFragment
import com.fenlator.customer.service.v3.CustomerServiceUiState
import com.fenlator.databinding.PopupWaquV2CommentFunctionBinding
import com.fenlator.ext.TabExt
import com.fenlator.main.AboutActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.account.AccountCallback
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.category.v2.WaquV2CategoryFragment
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvp.model.bean.RankPageBean
import com.fenlator.service.PlaybackState
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.WaquV2CommentFunctionPopup
import com.fenlator.widget.game.LuckyView
import com.fenlator.widget.tab.TabButtonGroup
import com.google.android.material.tabs.TabLayout
import androidx.media3.common.Format
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import top.lanrolia.common.lrcview.LrcView
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.SessionPositionInfo
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.MediaControllerImplLegacy
import java.util.Objects
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.blankj.utilcode.util.Utils

/** Shared callback implementation; [kind] selects the body where one callback serves several targets. */
class CallbackHub(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : SupportSQLiteOpenHelper.Factory,
    ActivityResultCallback<Uri?>,
    com.chad.library.adapter.base.listener.OnItemClickListener,
    com.chad.library.adapter.base.listener.OnItemChildClickListener,
    LrcView.OnPlayClickListener,
    LuckyView.OnLuckyListener,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any>,
    Preference.OnPreferenceClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
    CommentContentListener,
    AccountCallback,
    androidx.media3.common.util.ListenerSet.Event<Any> {

    /** The event time kind 20 hands to the tracker with the video size. */
    private var eventTime: AnalyticsListener.EventTime? = null

    /**
     * This fixes kind at 20, so invoke takes the tracker branch with database as target.
     */
    constructor(source: AnalyticsListener.EventTime, database: VideoSize) : this(20, database) { eventTime = source }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        // A null or empty name is rejected before the helper is built.
        if (name == null || name.isEmpty()) {
            throw java.lang.IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }

    fun getScore(result: MediaCodecInfo): Int {
        val match = result
        val format = target as Format
        // This returns 1 only when the mime type matches either form and match.c accepts the
        // format. Otherwise it returns 0.
        if (match.mimeType.equals(format.sampleMimeType) || match.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) {
            return if (match.isFormatFunctionallySupported(Utils.getApp(), format)) 1 else 0
        }
        return 0
    }

    override fun onActivityResult(result: Uri?) {
        val uri = result
        val fragment = target as CustomerServiceFragment
        // A null result sends nothing.
        if (uri != null) {
            val rule = (fragment.viewModel.uiState.value as CustomerServiceUiState).config
            // When no config or image config is present, the size limit defaults to 30 KB.
            val requestedImageSizeKb = rule?.imageConfig?.maxImageSizeKb ?: 30
            // The send runs in the view lifecycle scope, so it is cancelled when the fragment view
            // is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.sendImage(uri, requestedImageSizeKb)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        (target as (Any?) -> Any?).invoke(t)
    }

    @Suppress("UNCHECKED_CAST")
    fun onRefresh(refreshLayout: refreshapi.PullRefreshLayout) {
        val fragment = target as top.lanrolia.common.ui.fragment.RefreshFragment
        // A refresh starts only while the fragment is added and has a view owner. Jobs loadMoreJob and refreshJob are
        // cancelled first, so refreshJob holds the only running refresh.
        if (fragment.isAdded && !fragment.isDetached) {
            fragment.viewLifecycleOwnerLiveData.value?.let { owner ->
                fragment.loadMoreJob?.cancel()
                fragment.refreshJob?.cancel()
                fragment.refreshJob = owner.lifecycleScope.launch(
                    block = { fragment.reload() }
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // The mapped value must be a RankPageBean, or this throws ClassCastException.
        return (target as (Any?) -> Any?).invoke(t) as RankPageBean
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Kind 4 opens the preference's j() value as a link. Every other kind opens the offline
        // cache route.
        when (kind) {
            4 -> {
                val activity = target as AboutActivity.AboutPreferenceFragment
                activity.openUrl("${preference.summary}")
            }

            else -> {
                val fragment = target as SettingsActivity.SettingsFragment
                val request = app.route.Router.build(fragment.requireContext())
                request.path("/offline/cache")
                request.navigate()
            }
        }
        return true
    }

    override fun onPlayClick(result: Long): Boolean {
        val activity = target as PlayingActivity
        val state = activity.playerService.eventFlow.value as PlaybackState
        if (state is PlaybackState.StoppedState || state is PlaybackState.PausedState) {
            // The seek target is result minus the subtitle offset, clamped to 0..Int.MAX_VALUE. For
            // example, 5000 minus 200 gives 4800, and 100 minus 200 gives 0.
            activity.playerService.seekTo(
                (result - AppSettings.playerSubtitleOffsetMs).coerceAtLeast(0L).coerceAtMost(Int.MAX_VALUE.toLong())
            )
            // A paused player resumes after the seek. The method returns true only in the playing
            // or paused state.
            if (state is PlaybackState.PausedState) {
                activity.playerService.play()
            }
            return true
        }
        return false
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        WaquV2BuyCoinActivity.onCoinItemClick(target as WaquV2BuyCoinActivity, adapter, view, position)
    }

    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        val popup = target as WaquV2CommentFunctionPopup
        (popup.emojiAdapter.data.getOrNull(position) as String?)?.let { smile ->
            (popup.binding as PopupWaquV2CommentFunctionBinding).commentEdit.append(smile)
        }
    }

    override fun onRefresh() {
        when (kind) {
            12 -> (target as WaquV2CategoryFragment).getViewModel().reloadMedia()
            else -> FavoritesActivity.reload(target as FavoritesActivity)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val popup = target as PlayMediaBuyPopup
        // The title depends on buyType and position. Positions without a title get null, and an
        // ordinal above 3 throws.
        val text = when (popup.buyType.ordinal) {
            0 -> {
                when (position) {
                    0 -> {
                        ResUtils.getString(
                            popup.context,
                            2131952608,
                            "0"
                        )
                    }

                    else -> {
                        null
                    }
                }
            }

            1 -> {
                when (position) {
                    0 -> popup.context.getString(
                        2131953949
                    )

                    else -> null
                }
            }

            2 -> {
                when (position) {
                    0 -> {
                        popup.context.getString(
                            2131953829
                        )
                    }

                    else -> {
                        null
                    }
                }
            }

            3 -> {
                when (position) {
                    0 -> popup.context.getString(
                        2131953949
                    )

                    1 -> popup.context.getString(
                        2131953829
                    )

                    else -> null
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        tab.setText(text)
        Objects.toString(tab.text)
        // Tab styling is reapplied after the text changes.
        TabExt.updateTabStyle(popup.tabLayout)
    }

    fun p(t: MediaControllerImplBase) {
        // This acts only while connected and with no masking futures pending; the player info
        // takes the new position only when it is newer and in the same period or ad.
        t.notifyPeriodicSessionPositionInfoChanged(target as SessionPositionInfo)
    }

    override fun onCommentEvent(view: CommentContentUnit, code: Int, text: String?, id: Long?) {
        val activity = target as WaquV2ComicDetailActivity
        // Only code 100003 is handled. Null text counts as empty and a null id as 0. Blank input
        // posts nothing, and posting waits for the login check.
        if (code == 100003) {
            val input = text ?: ""
            val targetId = id ?: 0L
            val content = input.trim().toString()
            if (content.isNotEmpty()) activity.userService.checkLogin(
                activity,
                onLogin = { activity.postComment(targetId, content) }
            )
        }
    }

    override fun invoke(p1: Any) {
        // Kind 20 hands the database to the tracker. Kind 22 passes the device volume and mute
        // state. Any other kind reports the target as the player error.
        when (kind) {
            20 -> {
                val tracker = p1 as AnalyticsListener
                val database = target as VideoSize
                tracker.onVideoSizeChanged(eventTime!!, database)
            }

            22 -> {
                val connection = p1 as Player.Listener
                val holder = (target as MediaControllerImplLegacy.ControllerInfo).playerInfo
                connection.onDeviceVolumeChanged(holder.deviceVolume, holder.deviceMuted)
            }

            else -> (p1 as Player.Listener).onPlayerError(target as PlaybackException)
        }
    }

    fun g(event: MediaSession.ControllerInfo) {
        (target as MediaSessionLegacyStub).sessionImpl.playerWrapper.prepare()
    }
}
