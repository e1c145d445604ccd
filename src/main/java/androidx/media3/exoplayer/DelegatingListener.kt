package androidx.media3.exoplayer

import adapterevents.ItemClickCallback
import adapterevents.ReplyActionCallback
import adapters.ListAdapterBase
import android.view.Surface
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.customer.service.v3.ServiceChatFragment
import com.fenlator.databinding.ActivityWaquV2DramaInfoBinding
import com.fenlator.http.function.ResponseFlatMapper
import com.fenlator.main.goods.waqu.WaquV2CouponListActivity
import com.fenlator.main.playing.InsetsHandler
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.HistoryFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity
import com.fenlator.mvp.model.bean.DramaPageBean
import com.fenlator.mvp.presenter.PageListMapper
import com.fenlator.mvp.presenter.PageResultHandler
import com.google.common.collect.ImmutableList
import com.theartofdev.edmodo.cropper.CropImageView
import comment.CommentItem
import mediasession.Session
import mediasession.SessionCallbackHost
import mediasession.SessionImpl
import mediasession.SessionPlayer
import mediasession.SessionStub
import playercommon.FrameSize
import playercommon.MediaEntry
import playercommon.MetadataInfo
import playercommon.PlaybackParams
import playercommon.PlayerApi
import playerutil.ListenerList
import playerutil.ValueConsumer
import reactive.ItemConsumer
import reactive.Mapper
import rxcore.StreamSource
import toast.Toaster
import top.lanrolia.common.widget.TitleLayout
import unitevents.UnitClickCallback

// Routes every callback to the target selected by kind
class DelegatingListener(val kind: Int, val target: Any?) :
    ListenerList.Event<PlayerApi.Listener>, androidx.activity.result.ActivityResultCallback<Any?>, ItemConsumer<Any?>, UnitClickCallback,
    CropImageView.e_2, OnApplyWindowInsetsListener, ItemClickCallback, SwipeRefreshLayout.OnRefreshListener, ReplyActionCallback,
    Mapper<Any?, Any?>, SessionImpl.ControllerTask, SessionStub.CallbackTask, ValueConsumer<Any?> {

    /**
     * Kind 15 forwards the value; other kinds except 16 treat the value as a player and target as
     * the surface to set on it.
     */
    override fun accept(value: Any?) {
        when (kind) {
            15 -> {
                (target as PageResultHandler).invoke(value)
                return
            }
            16 -> {
                val bean = value as DramaPageBean
                return
            }
            else -> {
                (value as SessionPlayer).setSurface(target as Surface)
                return
            }
        }
    }

    /**
     * Kind 4 must yield a StreamSource and any other kind a List; a different result type throws
     * ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            4 -> {
                val mapper = target as ResponseFlatMapper
                return mapper.invoke(value) as StreamSource
            }
            else -> {
                val mapper = target as PageListMapper
                return mapper.invoke(value) as List<*>
            }
        }
    }

    override fun onActivityResult(value: Any?) {
        when (kind) {
            3 -> {
                val images = value as List<*>
                val fragment = target as ServiceChatFragment
                if (images.isNotEmpty()) {
                    // At most nine images are appended per result, so twelve picked gives nine; an
                    // empty list adds none.
                    fragment.getImageAdapter().appendImages(images.take(9))
                }
                return
            }
            else -> {
                val granted = value as Boolean?
                val state = PhoneLoginFragment.DEFAULT_STATE
                val fragment = target as PhoneLoginFragment
                // Nothing is shown once the fragment is hidden; a denial always shows the message,
                // a grant only when a notice is pending.
                if (fragment.isShowing()) {
                    // A null result throws NullPointerException here.
                    if (granted!!) {
                        if (fragment.hasPendingNotice()) {
                            Toaster.show(fragment.getString(2131952616))
                        }
                    } else {
                        Toaster.show(fragment.getString(2131952616))
                    }
                }
                return
            }
        }
    }

    override fun onUnitClick(view: View, action: Int, data: Any?) {
        val tab = WaquV2DramaDetailActivity.DEFAULT_TAB
        val binding = target as ActivityWaquV2DramaInfoBinding
        // Only action 10000 carrying a CommentItem resets, binds and shows infoUserComm; other
        // actions are ignored.
        if (action == 10000 && data is CommentItem) {
            binding.infoUserComm.reset()
            val infoUserComm: CommentContentUnit = binding.infoUserComm
            val targetId = data.getTargetId()
            // A missing target id is bound as 0.
            infoUserComm.bind(targetId ?: 0L, data.getTargetName())
            binding.infoUserComm.show()
        }
    }

    override fun call(host: SessionCallbackHost, controller: Session.Controller, index: Int): Any? {
        // The single entry is passed as a one-element list; index is not used.
        return host.addMediaItems(controller, ImmutableList.of(target as MediaEntry))
    }

    override fun runFor(controller: Session.Controller) {
        (target as SessionImpl).controllers.update(controller, true)
    }

    /**
     * Kind 0 sends metadata, kind 1 playback parameters, and any other kind a frame size.
     */
    override fun invoke(value: PlayerApi.Listener) {
        when (kind) {
            0 -> {
                value.onMetadataChanged(target as MetadataInfo)
                return
            }
            1 -> {
                value.onParametersChanged(target as PlaybackParams)
                return
            }
            else -> {
                value.onSizeChanged(target as FrameSize)
                return
            }
        }
    }

    /**
     * Kind 10 refreshes DramaFragment; any other kind refreshes WaquV2AnswerActivity.
     */
    override fun onRefresh() {
        when (kind) {
            10 -> {
                DramaFragment.refreshList(target as DramaFragment)
                return
            }
            else -> {
                WaquV2AnswerActivity.refreshAnswers(target as WaquV2AnswerActivity)
                return
            }
        }
    }

    /**
     * Kinds 5 and 11 route to their activities; any other kind routes to HistoryFragment.
     */
    override fun onItemClick(adapter: ListAdapterBase, view: View, position: Int) {
        when (kind) {
            5 -> {
                WaquV2CouponListActivity.onCouponItemClick(target as WaquV2CouponListActivity, adapter, view, position)
                return
            }
            11 -> {
                FavoritesActivity.onFavoriteItemClick(target as FavoritesActivity, adapter, view, position)
                return
            }
            else -> {
                HistoryFragment.onHistoryItemClick(target as HistoryFragment, adapter, view, position)
                return
            }
        }
    }

    override fun onReplyAction(view: View, position: Int, text: String?, id: Long?) {
        WaquV2AnswerInfoActivity.onReplyAction(target as WaquV2AnswerInfoActivity, view, position, text, id)
    }

    /**
     * The insets are returned unchanged, so this listener does not consume them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            7 -> {
                val speeds: List<Float> = PlayingActivity.PLAYBACK_SPEEDS
                val handler = target as InsetsHandler
                handler.invoke(insets)
                return insets
            }
            else -> {
                val handler = target as top.lanrolia.common.widget.StatusBarInsetsHandler
                handler.invoke(insets)
                return insets
            }
        }
    }
}
