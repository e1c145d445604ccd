// Some branches are library lambdas merged here and reach package-private or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.dispatch2

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.preference.Preference
import com.fenlator.common.unit.CommentContentUnit
import comment.CommentContentListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.lxj.xpopup.core.BasePopupView
import listener.OnSimpleInputListener
import com.fenlator.common.BaseActivity
import com.fenlator.databinding.ActivityMainBinding
import com.fenlator.main.AboutActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.discover.notice.NoticePopup
import com.fenlator.mvc.drama.detail.fragment.CustomerServiceAiFeedback
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.RankPageBean
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.media3.session.ConnectionState
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.MediaControllerImplLegacy
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

/**
 * Each instance answers one of many callback interfaces, and `type` picks the branch where several
 * callbacks share a method; `target` is cast to whatever that branch expects, so a mismatched pair
 * of `type` and `target` fails with a ClassCastException when the callback fires.
 */
class ListenerAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any
) : androidx.media3.common.util.ListenerSet.Event<Any>, androidx.activity.result.ActivityResultCallback<Any?>, io.reactivex.functions.Consumer<Any?>, Preference.OnPreferenceClickListener,
    androidx.fragment.app.FragmentResultListener, androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener, com.chad.library.adapter.base.listener.OnItemClickListener, CommentContentListener, SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Function<Any, Any>, OnSimpleInputListener, androidx.media3.common.util.ListenerSet.IterationFinishedEvent<Any> {

    /**
     * On API 25 and above, a set permission bit is handled before the content is offered to the
     * target view; a failed permission request ends the call with false and nothing is delivered.
     */
    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var newOpts = opts
        if (Build.VERSION.SDK_INT >= 25) {
            // Only the lowest bit of flags triggers the permission request; with it clear, or
            // below API 25, newOpts stays the caller's opts unchanged.
            if ((flags and 1) != 0) {
                try {
                    inputContentInfoCompat.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val inputContentInfo = inputContentInfoCompat.unwrap() as Parcelable
                // The extras are copied into a new Bundle, or a fresh one when opts is null, so
                // the caller's bundle is not modified when the content info is added.
                val result = if (newOpts == null) Bundle() else Bundle(newOpts)
                result.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
                newOpts = result
            }
        }

        val info = inputContentInfoCompat
        // The clip holds a single item built from the content URI, with the description of the
        // input content as its ClipDescription.
        val clip = ClipData(info.description, ClipData.Item(info.contentUri))
        // The builder picks its implementation by API level; both get the same clip and the same
        // source value 2.
        val builder = ContentInfoCompat.Builder(clip, 2)

        builder.setLinkUri(info.linkUri)
        builder.setExtras(newOpts)
        // target must be a View; performReceiveContent returns the part of the payload no receiver
        // consumed, so true means all of it was consumed and any remainder yields false.
        return ViewCompat.performReceiveContent(target as View, builder.build()) == null
    }

    override fun onPopupResult(
        basePopupView: BasePopupView?,
        i: Int,
        i2: Int,
        view: View?,
        id: Any?
    ) {
        // Type 9 routes to MemberInfoActivity; every other type goes to FavoritesActivity, so the
        // target must match the chosen branch.
        when (type) {
            9 -> MemberInfoActivity.onPopupItemClick(target as MemberInfoActivity, basePopupView, i, i2, view, id)
            else -> FavoritesActivity.onPopupItemClick(target as FavoritesActivity, basePopupView, i, i2, view, id)
        }
    }

    override fun accept(obj: Any?) {
        // Both branches do the same thing: target is called as a one-argument function and its
        // return value is dropped.
        when (type) {
            5 -> (target as Function1<Any?, *>).invoke(obj)
            else -> (target as Function1<Any?, *>).invoke(obj)
        }
    }

    override fun onActivityResult(activityResult: Any?) {
        val c = activityResult as androidx.activity.result.ActivityResult
        val activity = target as AiCompanionActivity
        // Nothing changes unless the result is RESULT_OK and a non-blank first recognized phrase
        // exists.
        if (c.resultCode == Activity.RESULT_OK) {
            val recognized = c.data?.getStringArrayListExtra("android.speech.extra.RESULTS")?.firstOrNull()
            val spoken = (recognized ?: "").trim()
            if (!spoken.isBlank()) {
                val current = activity.input.text.toString().trim()
                // Blank parts are dropped before joining with one space, e.g. current "hello" and
                // spoken " world " give "hello world", while an empty current field gives just
                // "world".
                activity.input.setText(listOf(current, spoken).filter { !it.isBlank() }.joinToString(" "))
                // The cursor is moved to the end of the newly set text.
                activity.input.setSelection(activity.input.text.length)
            }
        }
    }

    /**
     * requestKey is ignored; only the "notice_popup" entry of the result is read.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity: BaseActivity<*, *> = target as MainActivity
        // API 33 added the class-typed getParcelable, so older releases fall back to the untyped
        // getter and a cast.
        val notice = if (Build.VERSION.SDK_INT >= 33) {
            result.getParcelable("notice_popup", NoticePopup::class.java)
        } else {
            result.getParcelable<Parcelable>("notice_popup") as NoticePopup?
        }
        if (notice != null) {
            val binding = activity.getBinding() as ActivityMainBinding
            // The popup is shown through a posted DispatchRunnable (type 7), so it runs on the UI
            // thread after the current message rather than inside this callback; a missing notice
            // posts nothing.
            binding.root.post(DispatchRunnable(activity, 7, notice))
        }
    }

    override fun apply(t: Any): Any {
        // The function's result is cast to the type each branch expects: RankPageBean for 16,
        // DramaPageBean for 17, an ObservableSource otherwise; a different result throws
        // ClassCastException.
        return when (type) {
            16 -> (target as Function1<Any, *>).invoke(t) as RankPageBean
            17 -> (target as Function1<Any, *>).invoke(t) as DramaPageBean
            else -> (target as Function1<Any, *>).invoke(t) as io.reactivex.ObservableSource<*>
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Type 6 opens the privacy policy URL from the about screen; any other type navigates from
        // the settings screen to "/offline/cache".
        when (type) {
            6 -> {
                val fragment = target as AboutActivity.AboutPreferenceFragment
                val string = fragment.getString(R.string.v2_about_privacy_policy)
                fragment.openUrl(string)
            }
            else -> {
                val fragment = target as SettingsActivity.SettingsFragment
                val builder = app.route.Router.build(fragment.requireContext())
                builder.path("/offline/cache")
                builder.navigate()
            }
        }
        // Returning true marks the click as handled in both branches.
        return true
    }

    /**
     * Called once per listener after an iteration of events; the collected flags are wrapped in
     * Player.Events and delivered with target as the Player.
     */
    override fun invoke(t: Any, promise: FlagSet) {
        (t as Player.Listener).onEvents(target as Player, Player.Events(promise))
    }

    /**
     * Not part of any implemented interface; the refresh layout argument is ignored and the target
     * fragment refreshes itself.
     */
    fun onRefresh(refreshLayout: refreshapi.PullRefreshLayout) {
        (target as top.lanrolia.common.ui.fragment.RefreshFragment).refresh()
    }

    override fun onRefresh() {
        val fragment = target as DramaFragmentV2
        DramaFragmentV2.handleRefresh(fragment)
    }

    /**
     * Type 10 and 14 forward to static handlers; every other type treats the target as
     * MineHomeFragment.
     */
    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            10 -> WaquV2BuyCoinActivity.onItemClick(target as WaquV2BuyCoinActivity, adapter, view, position)
            14 -> HistoryFragment.onHistoryItemClick(target as HistoryFragment, adapter, view, position)
            else -> {
                val fragment = target as MineHomeFragment
                // position must be a valid index into fragment.adapter.data.
                val item: HomeInfoBean = fragment.adapter.data[position]
                // openItem runs in the fragment's lifecycleScope, so the coroutine is cancelled
                // when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.openItem(item)
                }
            }
        }
    }

    /**
     * The argument is the listener being notified; target carries the event payload for the chosen
     * type.
     */
    override fun invoke(sessionId: Any) {
        val target = target
        when (type) {
            2 -> {
                val s = sessionId as Player.Listener
                s.onTracksChanged(target as Tracks)
            }
            3 -> {
                val s = sessionId as Player.Listener
                s.onVideoSizeChanged(target as VideoSize)
            }
            // Types 20 and 21 rely on fields set only by the secondary constructors; an instance
            // made with the primary constructor and one of these types throws at the `!!`.
            20 -> {
                val s = sessionId as AnalyticsListener
                s.onAudioEnabled(eventTime!!, target as DecoderCounters)
            }
            21 -> {
                val s = sessionId as AnalyticsListener
                s.onLoadError(eventTime!!, loadEventInfo!!, target as MediaLoadData, error!!, wasCanceled)
            }
            23 -> {
                val success = sessionId as Player.Listener
                // The device info comes from the player info held in the controller info.
                val helper = (target as MediaControllerImplLegacy.ControllerInfo).playerInfo.deviceInfo
                success.onDeviceInfoChanged(helper)
            }
            else -> {
                val s = sessionId as Player.Listener
                // target may be null here, which passes a null error to the listener.
                s.onPlayerErrorChanged(target as PlaybackException?)
            }
        }
    }

    override fun onCommentEvent(view: CommentContentUnit, i: Int, tagId: String?, playTime: Long?) {
        val fragment = target as CustomerServiceAiFeedback
        // Only event code 100003 is acted on; other codes, and the view argument, are ignored.
        if (i == 100003) {
            val userService = fragment.userService
            val activity = fragment.requireActivity()
            // playTime and tagId are forwarded to onLoginSuccess only from the login callback,
            // after checkLogin reports a login.
            userService.checkLogin(activity, onLogin = {
                fragment.onLoginSuccess(playTime, tagId)
            })
        }
    }

    fun p(connection: MediaControllerImplBase) {
        // A repeated connection result is rejected by onConnected, which then releases the
        // controller.
        connection.onConnected(target as ConnectionState)
    }

    /**
     * Type 21: invoke() passes the load error (mediaLoadData, under target, and the other
     * arguments, kept in fields) to AnalyticsListener.onLoadError.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(21, mediaLoadData)
    {
        // A secondary constructor body runs after the primary constructor and all property
        // initializers, so these assignments are not reset by the null and false initial values
        // declared below.
        this.eventTime = eventTime
        this.loadEventInfo = loadEventInfo
        this.error = error
        this.wasCanceled = wasCanceled
    }

    /**
     * Stores data under type 20, which invoke() passes to AnalyticsListener.onAudioEnabled.
     */
    constructor(eventTime: AnalyticsListener.EventTime, data: DecoderCounters) : this(20, data)
    {
        // loadEventInfo and error stay null here, since type 20 never reads them.
        this.eventTime = eventTime
    }

    /** The event time and load error details of the analytics callbacks (types 20 and 21). */
    private var eventTime: AnalyticsListener.EventTime? = null
    /**
     * Set only by the type 21 constructor; null for every other instance.
     */
    private var loadEventInfo: LoadEventInfo? = null
    private var error: IOException? = null
    /**
     * Defaults to false and is meaningful only for type 21.
     */
    private var wasCanceled: Boolean = false
}
