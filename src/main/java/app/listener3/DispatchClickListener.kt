/*
 * Runs one of many screen-specific click actions, chosen by the integer kind given at
 * construction. The target is cast to the type that kind expects each time a click happens, so a
 * kind paired with the wrong target fails with ClassCastException on click, not at construction.
 * Each branch reads and changes state only on its own target, and the listener keeps none of its
 * own. Any kind not listed, including a negative one, goes to the final branch.
 */
package app.listener3

import android.view.View
import com.fenlator.R
import com.fenlator.common.guide.DismissReason
import com.fenlator.common.guide.GuidePopup
import com.fenlator.common.share.DramaSharePosterDialog
import com.fenlator.customer.service.v3.CustomerServiceRecoveryBottomSheet
import com.fenlator.customer.service.v3.ServiceFragment
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.main.other.InvitationActivity
import com.fenlator.main.playing.BarrageComposerPopup
import com.fenlator.mvc.activity.ActivityGuidePopup
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.discover.recommend.song.RecommendSongFragment
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment.SortOrder
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.v2.WaquV2HomeFragment
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.novel.player.NovelPlayerInfoFragment
import com.fenlator.offline.OfflineTaskDialog
import com.fenlator.ui.popup.PlayDramaBuyVipPopup
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import com.fenlator.utils.MediaUtils
import java.util.UUID
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.route.Router
import androidx.lifecycle.lifecycleScope

// Click listener that runs the handler selected by [kind] on [target].
class DispatchClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Wraps a plain lambda as kind 16, whose branch just invokes it, so DispatchClickListener {
     * doX() } runs doX on each click.
     */
    constructor(action: () -> Unit) : this(16, action)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val e = target as InputPanel
            // Only when the input exists is its text cleared and the panel told; with a null input
            // the click does nothing.
            val input = e.input; if (input != null) { input.text?.clear(); e.onInputCleared() } 
            }
            1 -> {
                val e = target as GuidePopup
                val popup = e.popupWindow
                // The reason is set before onClose so the close handler can read it.
                e.dismissReason = DismissReason.CloseButton
                // The finally block dismisses the popup window even when onClose throws.
                try {
                    e.onClose()
                } finally {
                    popup.dismiss()
                }
            }
            2 -> {
                val e = target as DramaSharePosterDialog
                // The "type" extra is the string "0", not an int.
                e.startActivity(android.content.Intent(e.requireContext(), InvitationActivity::class.java).putExtra("type", "0"))
            }
            3 -> {
                val e = target as ServiceFragment
                
            ServiceFragment.onActionClick(e)
            }
            4 -> {
                val e = target as CustomerServiceRecoveryBottomSheet
                
            e.viewModel.recover()
            }
            5 -> {
                    val e = target as BuyActivity
                    // With no current user the click is ignored; otherwise checkAccount gets a
                    // callback that shows a message as a toast and one that opens the order
                    // detail.
                    if (e.userService.currentUser().value != null) {
                        e.userService.checkAccount(e, true, { e.showToast(it) }, { e.openOrderDetail() })
                    }
                }
            6 -> {
                val e = target as WaquV2BuyCoinActivity
                WaquV2BuyCoinActivity.onBuyClick(e, v)
            }
            7 -> {
                val e = target as InvitationActivity
        InvitationActivity.onInviteClick(e, v)
            }
            8 -> {
                val e = target as BarrageComposerPopup
        e.submit()
            }
            9 -> {
                val e = target as com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
        e.refreshQrCode()
            }
            10 -> {
                val e = target as com.fenlator.mvc.account.login.reset.ResetPasswordFragment
                // A new code is sent only once the countdown is at zero or below, so taps while it
                // runs are ignored.
                if (e.viewModel.countdown.value <= 0) e.sendVerifyCode(false)
            }
            11 -> {
                val e = target as ActivityGuidePopup
                // With no onAction set, the click does nothing; the popup passes itself to the
                // action.
                e.onAction?.invoke(e)
            }
            12 -> {
                val e = target as CategoryChildFragment
        e.expandFilters()
            }
            13 -> {
                val e = target as com.fenlator.mvc.category.CategoryFragment
                ToastUtils2.show(e.filterTip)
                    // The route, business type, optional title and the string "permission" extra
                    // "0" are all set before navigate() builds the navigation.
                    Router.build(e.requireContext()).apply {
                        path("/media/category/filter")
                        withInt("businessType", e.currentTabType())
                        val title = e.getString(R.string.dt_default_title)
                        if (title != null) {
                            intent.putExtra("title", title)
                        }
                        intent.putExtra("permission", "0")
                        navigate()
                    }
            }
            14 -> {
                val e = target as WaquV2ComicDetailActivity
                // Moves the detail screen to tab index 1; kind 19 uses index 0 on the drama
                // screen.
                e.switchTab(1)
            }
            15 -> {
                val e = target as ComicPlayerFragment
                // Does nothing unless the current chapter id and the state's comic id are both
                // positive. With a catalog, it looks up the chapter by id, opens it, falling back
                // to a bean holding only the id, and retries its content in the view model scope
                // with the state read before opening. Without one, it adds the id to
                // pendingChapterIds through an atomic update and requests the chapter. Example:
                // chapter 42, comic 7, no catalog gives pending ids plus 42 and requestChapter(1,
                // 42).
                val viewModel = e.viewModel; val chapterId = e.currentChapterId; if (chapterId > 0L) { val state = viewModel.state.value; if (state.comicId > 0L) { if (viewModel.hasCatalog) { val found = state.chapters.find { it.chapterId?.toLong() == chapterId }; viewModel.openChapter(chapterId, found ?: DetailChapterItemBean(chapterId = chapterId)); viewModel.viewModelScope.launch { viewModel.retryChapterContent(chapterId, state, found) } } else { viewModel.state.update { it.copy(pendingChapterIds = it.pendingChapterIds + chapterId) }; viewModel.requestChapter(1, chapterId) } } } 
            }
            // The cast to a function type is unchecked; only the secondary constructor puts a
            // lambda here.
            16 -> {
                (target as () -> Unit).invoke()
            }
            17 -> {
                val e = target as RecommendSongFragment
                // Every song becomes a media item; the playlist starts at the first one at
                // position 0, or at null when the list is empty, before the /playing route opens.
                val songs = e.viewModel().songs; val items = songs.map { MediaUtils.toMediaItem(it) }; e.playerController.setPlaylist(items, items.firstOrNull(), 0L); Router.build(e.requireContext()).apply { path("/playing"); navigate() } 
            }
            18 -> {
                val e = target as DramaEpisodeListFragment
                // With more than one episode, it clears the pending episode, closes any popup and
                // flips the order, e.g. NEW_TO_OLD to OLD_TO_NEW. It then sorts the adapter's
                // items, or the view model's list when the adapter is empty, gives the result to
                // both the fragment and the adapter, and posts the scroll so it runs after the
                // list is laid out.
                if (e.getEpisodeCount() > 1) { e.pendingEpisode = null; e.popupWindow?.dismiss(); e.sortOrder = when (e.sortOrder) { SortOrder.NEW_TO_OLD -> SortOrder.OLD_TO_NEW; SortOrder.OLD_TO_NEW -> SortOrder.NEW_TO_OLD }; e.updateSortButton(); val adapter = e.episodeAdapter; val sorted = e.sortEpisodes(adapter.items.takeIf { it.isNotEmpty() } ?: e.viewModel.episodesFlow.value); e.updateEpisodes(sorted); adapter.setItems(sorted); e.view?.post(e::scrollToCurrentEpisode) } 
            }
            19 -> {
                val e = target as WaquV2DramaDetailActivity
                e.switchTab(0)
            }
            20 -> {
                    val e = target as WaquV2HomeFragment
                    val auth = e.authRepository
                    // The seeking popup is passed as the action for requireAuth under the key
                    // "home:seeking".
                    auth.requireAuth(e.requireActivity(), "home:seeking") { e.showSeekingPopup() }
                }
            21 -> {
                val e = target as MediaCommentPopup
        MediaCommentPopup.onSendClick(e)
            }
            22 -> {
                val e = target as com.fenlator.mvc.mine.message.MessageFragment
                // markAllRead is passed as a function reference to requireLogin with the key
                // "read-all".
                e.requireLogin(e::markAllRead, "read-all")
            }
            23 -> {
                val e = target as WaquV2NovelDetailActivity
                // 目录弹窗已打开时跳过，避免重复创建。
                if (e.catalogPopup == null) {
                    // The chapter list is copied with toList before mapping, so the popup gets a
                    // snapshot.
                    val items = e.chapterAdapter.chapters.toList().map { MediaUtils.toCatalogItem(it) }
                    // The dismiss callback clears catalogPopup, so the next click can build a new
                    // popup.
                    val popup = WaquV2CurrentCatalogPopup(e, items, null, false, { e.onCatalogChapterSelected(it) }, { e.catalogPopup = null })
                    // Stored before showing, so a second click while it is open is skipped by the
                    // check above.
                    e.catalogPopup = popup
                    val cfg = app.popup.core.PopupConfig().apply {
                        autoDismiss = true
                        adjustForKeyboard = true
                        anchorView = null
                        animator = null
                        hasShadow = true
                        fullScreenImmersive = true
                        enableDrag = true
                        hasBlur = false
                        attachToDecor = true
                        keepOpen = true
                        destroyOnDismiss = false
                        focusable = true
                        dismissOnOutsideTouch = true
                    }
                    // The config is assigned before show() is called.
                    popup.popupInfo = cfg
                    popup.show()
                    // indexOf gives -1 when the current chapter is not in the list, and takeIf
                    // turns that into null. Example: a chapter at index 3 scrolls to 3.
                    e.scrollCatalogTo(e.chapterAdapter.chapters.indexOf(e.viewModel.currentChapter).takeIf { it >= 0 })
                }
            }
            24 -> {
                val e = target as com.fenlator.mvc.novel.player.NovelPlayerFragment
        // Steps back one chapter index, and restarts playback only when playback was running.
        e.selectChapter(e.currentChapterIndex - 1); if (e.isPlaying()) { e.playCurrent() } 
            }
            25 -> {
                val e = target as NovelPlayerInfoFragment
                // Ignored unless the parent fragment is a NovelPlayerFragment.
                val parent = e.parentFragment; if (parent is com.fenlator.mvc.novel.player.NovelPlayerFragment) { parent.openCatalog() }
            }
            26 -> {
                val e = target as OfflineTaskDialog
        // Clamped at zero: page 3 becomes 2, page 0 stays 0, then the page reloads.
        e.pageIndex = (e.pageIndex - 1).coerceAtLeast(0)
            e.refresh()
            }
            27 -> {
                target as PlayDramaBuyVipPopup
        ToastUtils2.show(null); throw NullPointerException()
            }
            28 -> {
                val e = target as PlayDramaUseCoinPopup
                // The button tag picks the action by comparing it with "1", "2" and "3"; any other
                // tag does nothing.
                val tag = e.binding.actionButton.tag
                if (tag == "1") {
                    e.close(); e.showRecharge()
                } else if (tag == "2") {
                    val mediaOrder = e.chapter
                    mediaOrder.toString()
                    ToastUtils2.show(e.unlockTip)
                    // payType 1 gives unlockType 0 and no episode id. Any other payType gives
                    // unlockType 1 with the chapter's episode id.
                    val unlockType = if (e.payType != 1) 1 else 0
                    val mediaId = mediaOrder.mediaId()
                    val dramaId = if (unlockType == 1) mediaOrder.episodeId() else null
                    // Built as "media_", the current millis, "_" and the first 8 characters of a
                    // random UUID.
                    val uniqueId = "media_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().take(8)
                    val orderId = e.orderId
                    // The order is submitted in a coroutine on the context's lifecycle scope; a
                    // context that is not a LifecycleOwner throws on the cast.
                    val placeOrder = app.coupon.PlaceOrderBody(mediaId, dramaId, unlockType, orderId, uniqueId)
                    placeOrder.toString()
                    (e.context as androidx.lifecycle.LifecycleOwner).lifecycleScope.launch { e.submitCoinOrder(placeOrder) }
                } else if (tag == "3") {
                    e.jiesuoCallBack.invoke(false)
                }
            }
            else -> {
                // Every kind outside 0 to 28 lands here, so its target must be a
                // PlayMediaBuyPopup.
                val e = target as PlayMediaBuyPopup
        PlayMediaBuyPopup.onBuyClick(e)
            }
        }
    }
}
