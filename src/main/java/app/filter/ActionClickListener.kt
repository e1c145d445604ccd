/*
 * Routes clicks from many unrelated list items through one View.OnClickListener. The creator
 * passes a receiver (itself or some shared state), the clicked item, its position and an
 * actionType code that picks a branch in onClick. Each branch casts receiver and item to the types
 * it expects, so a listener built with a mismatched pair throws ClassCastException on click.
 * Depending on the branch, a click forwards to a category callback, opens a song menu dialog,
 * updates a shared rating or tab selection, debounces a feed click, toggles a feed like before its
 * request runs, or opens a listen record's music page.
 */
package app.filter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.ListenRecordBinder
import top.lanrolia.common.ui.activity.BaseActivity
import binder.ItemBinder
import app.category.CategoryData
import app.media2.MediaBean
import app.media2.PlaylistInfo
import app.media2.PlaylistSongItem
import app.order2.BasicOrderInfo
import app.track.TrackActionListener
import app.ui.adapter.PlaylistSongBinder
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.common.dialog.songmenu.items.SongMenuDivider
import com.fenlator.common.dialog.songmenu.items.SongMenuDownloadItem
import com.fenlator.common.dialog.songmenu.items.SongMenuPlayItem
import com.fenlator.common.dialog.songmenu.items.SongMenuRemoveItem
import com.fenlator.common.dialog.songmenu.items.SongMenuShareItem
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.main.more.SelectableListAdapter
import com.fenlator.main.more.TabItem
import com.fenlator.mvc.discover.playlist.detail.PlaylistEditAction
import com.fenlator.mvc.drama.detail.item.GuessLikeGridBinder
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.feed.v3.FeedLikeAction
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.utils.FragmentNavUtil2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Click listener shared by several list items; [actionType] selects what a click does.
 */
class ActionClickListener(val receiver: Any, val item: Any?, val position: Int, val actionType: Int) : View.OnClickListener {

    /**
     * Lets an ItemBinder be passed as the receiver; it is stored as Any like every other receiver
     * and cast back to its concrete type in onClick.
     */
    constructor(binder: ItemBinder, item: Any?, position: Int, actionType: Int) : this(binder as Any, item, position, actionType)

    /**
     * The branch is fixed when the listener is built, so one instance always runs the same action
     * with the item and position captured at bind time.
     */
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // CategoryLabelBinder builds this branch for non-header rows and passes itself as
                // receiver; the click goes to the binder's owner with the bound position.
                val binder = receiver as CategoryLabelBinder
                val category = item as CategoryData
                binder.owner.onCategoryClick(position, category)
            }
            1 -> {
                val binder = receiver as PlaylistSongBinder
                val song = item as PlaylistSongItem
                val fragment = binder.listener.fragment
                val scope = fragment.lifecycleScope
                // The menu starts with download, a divider, play and share; it is mutable because
                // a remove entry may be appended below.
                val menuItems = mutableListOf<SongMenuItem>(
                    SongMenuDownloadItem(scope, song),
                    SongMenuDivider(),
                    SongMenuPlayItem(song),
                    SongMenuShareItem(song)
                )
                // takeIf turns the loaded playlist detail into null when the session is not
                // active, so a logged-out user never gets the remove entry even when the detail is
                // loaded.
                val playlist = fragment.viewModel.detail.value
                    ?.takeIf { fragment.userService.isSessionActive() }
                // Only the playlist's creator may remove songs from it
                if (playlist != null && playlist.creator.userId == fragment.userService.userId) {
                    menuItems.add(SongMenuRemoveItem(playlist, song, PlaylistEditAction(fragment)))
                }
                val dialog = SongMenuDialog(fragment.requireActivity(), song)
                // The dialog's own items are cleared first, so it shows exactly the list built
                // here, in this order.
                dialog.items.clear()
                dialog.items.addAll(menuItems)
                dialog.show()
            }
            2 -> {
                // Same menu as branch 1 but never with a remove entry, so no playlist or session
                // check is needed.
                val binder = receiver as TrackActionListener
                val song = item as PlaylistSongItem
                val fragment = binder.listener.fragment
                val dialog = SongMenuDialog(fragment.requireActivity(), song)
                val scope = fragment.lifecycleScope
                val menuItems = listOf<SongMenuItem>(
                    SongMenuDownloadItem(scope, song),
                    SongMenuDivider(),
                    SongMenuPlayItem(song),
                    SongMenuShareItem(song)
                )
                dialog.items.clear()
                dialog.items.addAll(menuItems)
                dialog.show()
            }
            3 -> {
                // The receiver is an IntRef shared with the rating code; writing position into it
                // before the call is what lets updateRatingStars see the new selection.
                val selected = receiver as Ref.IntRef
                val options = item as ArrayList<*>
                selected.element = position
                CustomerServiceConversationV3Fragment.updateRatingStars(options, selected)
            }
            4 -> {
                val adapter = receiver as SelectableListAdapter
                val listener = adapter.listener
                // A tap on the tab that is already selected does nothing, and so does any tap when
                // no listener is set; the item is cast only when the listener will be called.
                if (listener != null && position != adapter.selectedIndex) {
                    val tab = item as TabItem
                    listener(position, tab)
                }
            }
            5 -> {
                val binder = receiver as GuessLikeGridBinder
                val bean = item as HomeInfoBean
                // onItemClick is optional; when it is null the click is dropped.
                binder.onItemClick?.invoke(bean, position)
            }
            6 -> {
                val feedBinder = receiver as FeedItemBinder
                val mediaItem = item as MediaBean
                val now = System.currentTimeMillis()
                // Ignore clicks that come faster than the binder's click interval
                if (now - feedBinder.lastClickTime < feedBinder.clickInterval) {
                    // A rejected click only logs and leaves lastClickTime unchanged, so the window
                    // counts from the last accepted click. With clickInterval 500, an accepted
                    // click at 1000 and taps at 1300 and 1600, the tap at 1300 is dropped and the
                    // one at 1600 goes through.
                    ToastUtils2.log(feedBinder.tag)
                } else {
                    feedBinder.lastClickTime = now
                    val fragment = feedBinder.listener.fragment
                    // onItemAction reports whether the fragment handled the item; false only leads
                    // to a log line.
                    if (!fragment.onItemAction(position, mediaItem)) {
                        ToastUtils2.log(fragment.logTag)
                    }
                }
            }
            7 -> {
                val actionHandler = receiver as FeedActionHandler
                val feedItem = item as FeedItem
                val fragment = actionHandler.callback.fragment
                // Returns silently when the host is not a BaseActivity or the item has no type or
                // id, since the login redirect and the like request need them.
                val activity = fragment.requireActivity() as? BaseActivity ?: return
                val type = feedItem.type ?: return
                val mediaId = feedItem.id ?: return
                if (!fragment.userService.isSessionActive()) {
                    fragment.userService.navigateToLogin(activity)
                    return
                }
                // While the item is marked pending, further taps are ignored.
                if (feedItem.isPending) return

                val wasLiked = feedItem.isLiked == true
                val nowLiked = !wasLiked
                // When likeCount is null, the count is parsed from extras["likeCount"] instead.
                val likeCount = feedItem.likeCount ?: FeedV3Fragment.parseCount(feedItem.extras?.get("likeCount"))
                val delta = if (!wasLiked) 1L else -1L
                // The count never drops below zero. A liked item with count 0 becomes unliked with
                // 0, not -1; an unliked item with 4 becomes liked with 5.
                val updated = feedItem.copy(isLiked = nowLiked, likeCount = (likeCount + delta).coerceAtLeast(0L))
                // The list shows the new state before the request starts. FeedLikeAction receives
                // both the updated and the original item and runs in the view lifecycle scope, so
                // it is cancelled when the fragment's view is destroyed.
                fragment.updateItem(position, updated)
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = FeedLikeAction(type, position, mediaId, fragment, updated, feedItem, nowLiked)
                )
            }
            else -> {
                val binder = receiver as ListenRecordBinder
                val orderAudioInfo = item as BasicOrderInfo
                val fragment = binder.listener.fragment
                val tag = fragment.logTag
                orderAudioInfo.toString()
                ToastUtils2.log(tag)
                val context = fragment.requireContext()
                // A positive businessType wins. Otherwise the fragment's defaultType is used if it
                // is 1 to 3, else 1; for example, businessType 0 with defaultType 5 opens type 1.
                val businessType = orderAudioInfo.businessType.takeIf { it > 0 } ?: run {
                    val dt = fragment.defaultType
                    if (dt in 1..3) dt else 1
                }
                FragmentNavUtil2.navigateToMusic(context, businessType, orderAudioInfo.businessId)
            }
        }
    }
}
