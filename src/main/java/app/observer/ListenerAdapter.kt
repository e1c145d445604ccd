// Some branches are library lambdas merged here and reach package-private or protected members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.observer

import androidx.media3.exoplayer.analytics.AnalyticsListener
import android.app.AlertDialog
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.media3.exoplayer.PlaybackInfo
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.R
import com.fenlator.base.BaseDialogViewModel
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.main.AboutActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.SettingsDialogSecondClickListener
import com.fenlator.mvc.activity.AnchorFragment
import com.fenlator.mvc.comment.dialog.CommentDialogActivity
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2SendInputPopup
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.presenter.DramaPageParser
import com.fenlator.mvp.presenter.ResponseHandler
import com.fenlator.service.MusicCacheUtil
import com.fenlator.ui.popup.PlayDramaBuyVipPopup
import com.fenlator.utils.RouterKt
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import input.OnInputActionListener
import insets.InsetsApplier
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionStub
import androidx.media3.session.PlayerWrapper
import androidx.media3.session.PlayerInfo

/**
 * One object serves as the callback for many unrelated listener interfaces. Methods with several
 * branches pick one by kind, and every method casts target to the type its branch expects. A kind
 * and target that do not match therefore fail with ClassCastException only when the callback
 * fires, not at construction.
 */
class ListenerAdapter(
  val kind: Int,
  val target: Any?
) :
  SwipeRefreshLayout.OnRefreshListener,
  OnApplyWindowInsetsListener,
  ListenerSet.Event<Any>,
  ActivityResultCallback<Any?>,
  Preference.OnPreferenceClickListener,
  TabLayoutMediator.TabConfigurationStrategy,
  OnItemClickListener,
  OnInputActionListener,
  OnItemChildClickListener,
  Function<Any, DramaPageBean>,
  Consumer<Any>,
  androidx.media3.common.util.Consumer<Any>
{

  /**
   * This is set only by the secondary constructor and read only by invoke for kind 15 through !!,
   * so kind 15 built through the primary constructor throws NullPointerException there.
   */
  private var eventTime: AnalyticsListener.EventTime? = null
  /**
   * This is passed as the last argument of onRenderedFirstFrame in kind 15 and stays 0 for every
   * other construction path.
   */
  private var time: Long = 0L

  /**
   * This constructor always uses kind 15. eventTime and time are stored for the listener call.
   */
  constructor(
    eventTime: AnalyticsListener.EventTime,
    target: Any?,
    time: Long
  ) : this(15, target) {
    this.eventTime = eventTime
    this.time = time
  }

  /**
   * The player is handed to target as a media3 Consumer; controller is not used.
   */
  fun run(
    player: PlayerWrapper,
    controller: MediaSession.ControllerInfo
  ) {
    (target as androidx.media3.common.util.Consumer<Any?>).accept(player)
  }

  /**
   * Both the Rx Consumer and the media3 Consumer declare accept, so this one method serves both.
   * Kind 12 forwards o to a ResponseHandler; every other kind needs o to be a PlayerWrapper and
   * target to be TrackSelectionParameters.
   */
  override fun accept(o: Any) {
    when (kind) {
      12 -> (target as ResponseHandler).invoke(o)
      else -> (o as PlayerWrapper).setTrackSelectionParameters(target as TrackSelectionParameters)
    }
  }

  /**
   * The parser result is cast afterwards, so anything other than a DramaPageBean throws
   * ClassCastException inside the Rx chain.
   */
  override fun apply(o: Any): DramaPageBean = (target as DramaPageParser).invoke(o) as DramaPageBean

  override fun onActivityResult(result: Any?) {
    // Because of erasure the cast checks only that result is a List, not what its elements are.
    CustomerServiceConversationV3Fragment.onPickResult(target as CustomerServiceConversationV3Fragment, result as List<*>)
  }

  override fun onItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
  ) {
    HistoryFragment.onHistoryItemClick(target as HistoryFragment, adapter, view, position)
  }

  /**
   * The single target MediaItem is wrapped in a one-element immutable list. controller is passed
   * through, sequence is ignored, and the handler's return value is returned as is.
   */
  fun run(
    impl: MediaSessionImpl,
    controller: MediaSession.ControllerInfo,
    sequence: Int
  ): Any = impl.onAddMediaItemsOnHandler(controller, ImmutableList.of(target as MediaItem))

  /**
   * Kind 3 reads the state from an ExoPlayer PlaybackInfo, while the fallback reads it from a
   * session PlayerInfo. Kind 15 also passes target itself as the rendered-output argument.
   */
  override fun invoke(listener: Any) {
    // Any kind other than 3, 15 or 16 expects target to be a session PlayerInfo.
    when (kind) {
      3 -> (listener as Player.Listener).onPlaybackStateChanged((target as PlaybackInfo).playbackState)
      15 -> (listener as AnalyticsListener).onRenderedFirstFrame(eventTime!!, target as Any, time)
      16 -> (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
      else -> (listener as Player.Listener).onPlaybackStateChanged((target as PlayerInfo).playbackState)
    }
  }

  /**
   * The method always returns true, so the click counts as handled in both branches.
   */
  override fun onPreferenceClick(pref: Preference): Boolean {
    when (kind) {
      // Kind 5 treats the preference summary text as the URL to open.
      5 -> (target as AboutActivity.AboutPreferenceFragment).openUrl(pref.summary.toString())
      else -> with(target as SettingsActivity.SettingsFragment) {
        // Cache stats are read at click time. The size shown in the message and the size given to
        // the confirm listener are therefore the same figure.
        val stats = MusicCacheUtil.getCacheStats(requireContext())
        val sizeBytes = stats.sizeBytes
        AlertDialog.Builder(requireContext())
          .setTitle(R.string.cache_clear_title)
          .setMessage(getString(R.string.cache_clear_message, SettingsActivity.SettingsFragment.formatSize(sizeBytes)))
          .setNegativeButton(R.string.cancel, null)
          .setPositiveButton(R.string.cache_clear_title, SettingsDialogSecondClickListener(this, sizeBytes))
          .show()
      }
    }
    return true
  }

  override fun onRefresh() {
    CommentDialogActivity.refreshComments(target as CommentDialogActivity)
  }

  override fun onConfigureTab(
    tab: TabLayout.Tab,
    i: Int
  ) {
    when (kind) {
      // Kind 8 delegates with a fixed third argument of 0.
      8 -> (target as DramaDetailFragment).configureTab(tab, i, 0)
      else -> {
        val model: BaseDialogViewModel<*> = target as PlayDramaBuyVipPopup
        // Only positions 0 and 1 get a label; any other position gets null text.
        tab.text = when (i) {
          0 -> model.popupContext.getString(2131953949)
          1 -> model.popupContext.getString(2131953829)
          else -> null
        }
      }
    }
  }

  override fun onItemChildClick(b: BaseQuickAdapter<*, *>, view: View, i: Int) {
    val activity = target as WaquV2NovelDetailActivity
    // An out-of-range position gives "", which is blank, so the click is ignored instead of
    // throwing.
    val url = activity.imageList.urls.getOrNull(i) ?: ""
    if (!url.isBlank()) {
      RouterKt.route(activity, url)
    }
  }

  override fun onInputAction(
    inputBox: View,
    type: Int,
    input: String?,
    mediaIndex: Long?
  ) {
    val popup = target as WaquV2SendInputPopup
    // Only action type 100003 with non-blank input sends anything; other types and empty or
    // whitespace input are dropped.
    if (type == 100003 && input != null && !input.isBlank()) {
      // A non-null mediaIndex overrides the popup's default target.
      val targetId = mediaIndex ?: popup.defaultTargetId
      val job = popup.sendJob
      // A new send starts only if no job exists or the last one has finished. An action arriving
      // while a send is running is dropped, not queued.
      if (job == null || !job.isActive) {
        popup.sendJob = popup.scope.launch { popup.sendMessage(input, targetId) }
      }
    }
  }

  /**
   * Both branches return windowInsets unconsumed, so child views still receive them.
   */
  override fun onApplyWindowInsets(
    v: View,
    windowInsets: WindowInsetsCompat
  ): WindowInsetsCompat = when (kind) {

    2 -> (target as InsetsApplier).let {
      // Insets type mask: status bars (1), navigation bars (2), IME (8)
      var mask = if (it.statusBars) 1 else 0
      if (it.navigationBars) {
        mask = mask or 2
      }
      // For example, statusBars and ime on with navigationBars off gives 1 or 8 = 9.
      val typeMask = if (it.ime) mask or 8 else mask
      val insets = windowInsets.getInsets(typeMask)
      val top = insets.top
      val right = insets.right
      val bottom = insets.bottom
      // Existing padding is replaced outright by the inset values. The same four values are then
      // copied into it.padding so they can be read later.
      it.view.setPadding(insets.left, top, right, bottom)
      val padding = it.padding
      padding.left = insets.left
      padding.top = top
      padding.right = right
      padding.bottom = bottom
      windowInsets
    }

    else -> (target as AnchorFragment).let {
      // Only the top inset of mask 1 (status bars) is used here.
      val top = windowInsets.getInsets(1).top
      // The padding and height are updated only when the top inset changed, which avoids a
      // relayout on every repeated dispatch. With top = 63, the height becomes it.dpToPx(56) + 63.
      if (v.paddingTop != top) {
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        v.updateLayoutParams { height = it.dpToPx(56) + top }
      }
      windowInsets
    }

  }

}
