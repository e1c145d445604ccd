package app.dispatch2

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.common.BaseActivity
import com.fenlator.databinding.ActivityMainBinding
import com.fenlator.main.AboutActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.discover.notice.NoticePopup
import com.fenlator.mvc.drama.detail.fragment.DramaPlayFragment
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.model.bean.RankPageBean
import j0.A_2
import j0.J
import j0.O_2
import j0.y_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import v1.J1_2
import v1.k0_2
import v1.q0_2
import v1.u0_2
import java.io.IOException

/**
 * One adapter for many listener interfaces. Each override casts target to the type its interface
 * or type code expects.
 */
class ListenerAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any
) : androidx.media3.common.util.ListenerSet.Event<Any>, androidx.activity.result.ActivityResultCallback<Any?>, io.reactivex.functions.Consumer<Any?>, Preference.OnPreferenceClickListener,
    androidx.fragment.app.FragmentResultListener, j3.b_2, com.chad.library.adapter.base.listener.OnItemClickListener, g3.a_2, SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Function<Any, Any>, X7.d_2, androidx.media3.common.util.ListenerSet.IterationFinishedEvent<Any>,
    u0_2.a_2 {

    fun commitContent(
        inputContentInfoCompat: S.f_2,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var newOpts = opts
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 0 asks for permission on the content first. If that request throws, the
            // commit is rejected and false is returned.
            if ((flags and 1) != 0) {
                try {
                    inputContentInfoCompat.a.c()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val inputContentInfo = inputContentInfoCompat.a.e() as Parcelable
                // Copies opts into a new Bundle, so the caller's bundle is never modified.
                val result = if (newOpts == null) Bundle() else Bundle(newOpts)
                result.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
                newOpts = result
            }
        }

        val info = inputContentInfoCompat.a
        val clip = ClipData(info.a(), ClipData.Item(info.b()))
        // The builder class depends on the API level, but both branches get the same clip and the
        // same value 2.
        val builder: androidx.core.view.h_2.b_2 = if (Build.VERSION.SDK_INT >= 31)
            androidx.core.view.h_2.a_2(clip, 2)
        else
            androidx.core.view.h_2.c_2().apply {
                a = clip
                b = 2
            }

        builder.c(info.d())
        builder.b(newOpts)
        // Returns true only when this call returns null.
        return androidx.core.view.Q_2.k(target as n.k_2, builder.a()) == null
    }

    override fun i(
        basePopupView: BaseBottomPopup?,
        i: Int,
        i2: Int,
        view: View?,
        id: Any?
    ) {
        when (type) {
            9 -> MemberInfoActivity.onPopupItemClick(target as MemberInfoActivity, basePopupView, i, i2, view, id)
            else -> FavoritesActivity.onPopupItemClick(target as FavoritesActivity, basePopupView, i, i2, view, id)
        }
    }

    override fun accept(obj: Any?) {
        when (type) {
            5 -> (target as Function1<Any?, *>).invoke(obj)
            else -> (target as Function1<Any?, *>).invoke(obj)
        }
    }

    override fun onActivityResult(activityResult: Any?) {
        val c = activityResult as androidx.activity.result.ActivityResult
        val activity = target as AiCompanionActivity
        // Only RESULT_OK is used, and only the first recognition result. Blank parts are dropped
        // and the rest joined with one space. Example: "hello" plus "world" gives "hello world";
        // "" plus "world" gives "world".
        if (c.resultCode == Activity.RESULT_OK) {
            val recognized = c.data?.getStringArrayListExtra("android.speech.extra.RESULTS")?.firstOrNull()
            val spoken = (recognized ?: "").trim()
            if (!spoken.isBlank()) {
                val current = activity.input.text.toString().trim()
                activity.input.setText(listOf(current, spoken).filter { !it.isBlank() }.joinToString(" "))
                // Puts the cursor at the end of the joined text.
                activity.input.setSelection(activity.input.text.length)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity: BaseActivity<*, *> = target as MainActivity
        val notice = if (Build.VERSION.SDK_INT >= 33) {
            L5.c_2.c(result) as NoticePopup?
        } else {
            // Before API 33 the popup is read with the untyped getParcelable under key
            // "notice_popup". A missing value gives null, and nothing is posted.
            result.getParcelable<Parcelable>("notice_popup") as NoticePopup?
        }
        if (notice != null) {
            val binding = activity.getBinding() as ActivityMainBinding
            // Posted to the root view, so the popup is shown from the view's message queue rather
            // than inside this callback.
            binding.root.post(DispatchRunnable(activity, 7, notice))
        }
    }

    override fun apply(t: Any): Any {
        // The mapped result is cast to the bean type for each type code; a mismatch throws
        // ClassCastException.
        return when (type) {
            16 -> (target as Function1<Any, *>).invoke(t) as RankPageBean
            17 -> (target as Function1<Any, *>).invoke(t) as DramaPageBean
            else -> (target as Function1<Any, *>).invoke(t) as io.reactivex.ObservableSource<*>
        }
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        when (type) {
            6 -> {
                val fragment = target as AboutActivity.AboutPreferenceFragment
                val string = fragment.getString(R.string.v2_about_privacy_policy)
                fragment.openPage(string)
            }
            else -> {
                val fragment = target as SettingsActivity.SettingsFragment
                val builder = app.route.Router.build(fragment.requireContext())
                builder.path("/offline/cache")
                builder.navigate()
            }
        }
        return true
    }

    override fun k(t: Any?, promise: j0.l_2?) {
        (t as A_2.c_2).p(A_2.b_2(promise))
    }

    override fun f(refreshLayout: U7.d_2) {
        (target as top.lanrolia.common.ui.fragment.RefreshFragment).refresh()
    }

    override fun onRefresh() {
        val fragment = target as DramaFragmentV2
        DramaFragmentV2.handleRefresh(fragment)
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            10 -> WaquV2BuyCoinActivity.onItemClick(target as WaquV2BuyCoinActivity, adapter, view, position)
            14 -> HistoryFragment.onItemClick(target as HistoryFragment, adapter, view, position)
            else -> {
                val fragment = target as MineHomeFragment
                // position must be a valid index into fragment.adapter.e.
                val item: l4.c_2 = fragment.adapter.e[position]
                fragment.lifecycleScope.launch {
                    fragment.openItem(item)
                }
            }
        }
    }

    override fun invoke(sessionId: Any) {
        val target = target
        when (type) {
            2 -> {
                val s = sessionId as A_2.c_2
                s.T(target as J)
            }
            3 -> {
                val s = sessionId as A_2.c_2
                s.b(target as O_2)
            }
            20 -> {
                val s = sessionId as s0.b_2
                s.f(target as androidx.media3.exoplayer.f_2)
            }
            21 -> {
                val s = sessionId as s0.b_2
                s.a(target as E0.w_2)
            }
            23 -> {
                val success = sessionId as A_2.c_2
                val helper = (target as q0_2.d_2).a.q
                success.G(helper)
            }
            else -> {
                val s = sessionId as A_2.c_2
                s.v(target as y_2)
            }
        }
    }

    override fun o(view: View?, i: Int, tagId: String?, playTime: Long?) {
        val fragment = target as DramaPlayFragment
        // Only code 100003 starts the login check; other codes do nothing.
        if (i == 100003) {
            val userService = fragment.userService
            val activity = fragment.requireActivity()
            userService.checkLogin(activity, onLogin = {
                fragment.onLoginSuccess(playTime, tagId)
            })
        }
    }

    override fun p(connection: k0_2) {
        // A non-null w means a result was already applied, so a repeated result releases the
        // connection and stops here.
        if (connection.w != null) {
            m0.a_2.m("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.")
            connection.Z0().a()
            return
        }

        val connectionResult = target as v1.h_2
        connection.w = connectionResult.c
        connection.q = connectionResult.e
        connection.r = connectionResult.f
        connection.s = connectionResult.g
        // r and s must be assigned before U0 reads them, and o, q and metadata before p is derived
        // from them.
        val metadata = k0_2.U0(connection.r, connection.s)
        connection.t = metadata
        connection.o = connectionResult.k
        connection.p = v1.b_2.a(connection.o, connection.q, metadata)
        connection.n = connectionResult.j
        try {
            // If the remote binder dies, connection.g is notified. RemoteException here tears the
            // connection down, and no later state is set.
            connectionResult.c.asBinder().linkToDeath(connection.g, 0)
        } catch (e: RemoteException) {
            connection.Z0().a()
            return
        }
        val token: J1_2 = connection.e
        // The new token takes two values from the existing token and the rest from the connection
        // result.
        connection.k = J1_2(
            token.a.b(),
            connectionResult.a,
            connectionResult.b,
            token.a.o(),
            connectionResult.c,
            connectionResult.h
        )
        // X0() is called only after every field above has been set.
        connection.Z0().X0()
    }

    /**
     * Only mediaLoadData is kept, under type 21, which invoke() passes to s0.b_2.a. The other
     * arguments are discarded.
     */
    constructor(
        eventTime: s0.b_2.a_2,
        loadEventInfo: E0.t_2,
        mediaLoadData: E0.w_2,
        error: IOException,
        wasCanceled: Boolean
    ) : this(21, mediaLoadData)

    /**
     * Stores data under type 20, which invoke() passes to s0.b_2.f.
     */
    constructor(eventTime: s0.b_2.a_2, data: androidx.media3.exoplayer.f_2) : this(20, data)
}
