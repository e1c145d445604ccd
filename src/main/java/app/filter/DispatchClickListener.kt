/*
 * Handles a second set of click actions in the same way as ActionClickListener: a click runs the
 * branch chosen by actionType, casting receiver and item to that branch's types. Several branches
 * only forward the item and position to a binder's or adapter's callback. Others toggle a comment
 * like and rebind its result observers, toggle a feed collect before launching the request, apply
 * a reader colour preset to a settings popup, or reach a banner listener by reflection. A receiver
 * or item of the wrong type for the given code throws ClassCastException on click.
 */
package app.filter

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import top.lanrolia.common.ui.activity.BaseActivity
import model.CommentItem
import app.media2.MediaBean
import app.media2.MediaChapterBean
import music.Song
import com.fenlator.main.playlist.CurrentPlaylistAdapter
import com.fenlator.mvc.detail.waqu.CatalogAdapter
import com.fenlator.mvc.drama.detail.item.DramaCommentAdapter
import com.fenlator.mvc.drama.detail.item.HomeListBinder
import com.fenlator.mvc.drama.detail.item.LikeResultHandler
import com.fenlator.mvc.drama.detail.item.UnlikeResultHandler
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.feed.v3.FeedToggleCollectContinuation
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.novel.player.ReaderColorPresets
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import com.youth.banner.adapter.BannerAdapter
import kotlinx.coroutines.launch

/**
 * Click listener shared by several list items; [actionType] selects what a click does.
 */
class DispatchClickListener(val receiver: Any, val item: Any?, val position: Int, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // MiviVexBinder builds this branch with actionType 0 and passes itself as
                // receiver.
                val binder = receiver as MiviVexBinder
                val miviVex = item as MediaBean
                binder.listener.onItemClick(position, miviVex)
            }
            1 -> {
                val adapter = receiver as CurrentPlaylistAdapter
                val song = item as Song
                adapter.onPlay(song, position)
            }
            2 -> {
                val adapter = receiver as CatalogAdapter
                // onItemClick is cast to a function taking the chapter and its position before it
                // is invoked.
                val chapter = item as MediaChapterBean
                (adapter.onItemClick as (MediaChapterBean, Int) -> Unit).invoke(chapter, position)
            }
            3 -> {
                val proxy = receiver as DramaCommentAdapter
                val comment = item as CommentItem
                val isLiked = comment.isLiked == true
                val commentHelper = proxy.commentHelper
                // The request follows the shown state: a liked comment is unliked, and anything
                // else, including a null isLiked, is liked. commentId must be non-null here or !!
                // throws.
                if (isLiked) {
                    commentHelper.unlike(proxy.displayMode, comment.commentId!!)
                } else {
                    commentHelper.like(proxy.displayMode, comment.commentId!!)
                }
                val fragment = proxy.fragment
                val lifecycleOwner = fragment?.viewLifecycleOwner
                // Without a fragment or a view lifecycle owner, the request is still sent but no
                // result observers are attached.
                if (lifecycleOwner != null) {
                    val successBind = LikeResultHandler(proxy, position)
                    // All observers for this owner are removed before observing again, so repeated
                    // taps leave only the handlers for the latest tapped position instead of
                    // stacking them.
                    commentHelper.likeResult.removeObservers(lifecycleOwner)
                    commentHelper.likeResult.observe(lifecycleOwner, Observer(successBind))
                    val failBind = UnlikeResultHandler(proxy, position)
                    commentHelper.unlikeResult.removeObservers(lifecycleOwner)
                    commentHelper.unlikeResult.observe(lifecycleOwner, Observer(failBind))
                }
            }
            4 -> {
                val binder = receiver as HomeListBinder
                val homeInfo = item as HomeInfoBean
                binder.listener.onItemClick(position, homeInfo)
            }
            5 -> {
                val actionHandler = receiver as FeedActionHandler
                val feedItem = item as FeedItem
                val fragment = actionHandler.callback.fragment
                val activity = fragment.requireActivity() as? BaseActivity ?: return
                val feedType = feedItem.type ?: return
                val mediaId = feedItem.id ?: return
                if (!fragment.userService.isSessionActive()) {
                    fragment.userService.navigateToLogin(activity)
                    return
                }
                // While the item is pending, taps are ignored.
                if (feedItem.isPending) return

                val collected = feedItem.isCollected == true
                val delta = if (!collected) 1L else -1L
                val newCollected = !collected
                // When collectNum is null, the count is parsed from extras["collectNum"] instead.
                val currentCount = feedItem.collectNum ?: run {
                    val extras = feedItem.extras
                    FeedV3Fragment.parseCount(extras?.get("collectNum"))
                }
                // The count never goes below zero: collecting an item with 9 gives 10, and
                // uncollecting one with 0 stays at 0.
                val newCount = (currentCount + delta).coerceAtLeast(0L)
                val updated = feedItem.copy(
                    isCollected = newCollected,
                    collectNum = newCount
                )
                // The row shows the new state before the request is launched. The continuation
                // receives both the updated and the original item, and runs in the view lifecycle
                // scope, so it is cancelled with the fragment's view.
                fragment.updateItem(position, updated)
                val collectAction = FeedToggleCollectContinuation(feedType, position, mediaId, fragment, updated, feedItem, newCollected)
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = collectAction)
            }
            6 -> {
                val popup = receiver as WaquV2NovelSettingsPopup
                val colorItem = item as ReaderColorPresets.ColorPreset
                // The settings are replaced by a copy, and the tapped position is recorded as
                // colorPosition.
                val updated = popup.settings.copy(
                    backgroundColor = colorItem.backgroundColor,
                    textColor = colorItem.textColor,
                    nightMode = colorItem.nightMode,
                    colorPosition = position
                )
                popup.settings = updated
                // onChange and populateColorList both run after settings holds the new copy.
                popup.onChange(updated)
                popup.populateColorList()
            }
            else -> {
                // Any actionType other than 0 to 6 goes to the adapter's banner listener (private
                // in the library, so read by reflection), with the item and its position.
                (BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }.get(receiver) as com.youth.banner.listener.OnBannerListener<Any?>).OnBannerClick(item, position)
            }
        }
    }
}
