/*
 * Handles clicks for several unrelated lists in one View.OnClickListener, choosing the action by
 * type and casting owner and item to the classes that type expects. Type 0 opens a bottom-sheet
 * menu for a drama episode, and type 1 marks a feed item as ignored after a login check. Type 2
 * forwards a media item to its binder's listener, type 3 opens the player for a history entry, and
 * any other value forwards a Privilege to an ItemAdapter callback. Callers must pair each type
 * with the matching owner and item classes, or the casts throw ClassCastException.
 */
package com.fenlator.mvc.drama.detail.item

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ComponentActivityBase
import com.fenlator.R
import com.fenlator.common.dialog.dramamenu.DramaMenuBinder
import com.fenlator.common.dialog.dramamenu.DramaMenuData
import com.fenlator.common.dialog.dramamenu.MenuItem
import com.fenlator.common.dialog.dramamenu.SimpleMenuItem
import com.fenlator.common.dialog.dramamenu.items.CollectMenuItem
import com.fenlator.common.dialog.dramamenu.items.OfflineMenuItem
import com.fenlator.databinding.DialogSongMoreMenuBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.drama.detail.fragment.EpisodeItemClickHandler
import com.fenlator.mvc.drama.detail.fragment.LoginCheckedClickHandler
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.feed.v3.bizId
import com.fenlator.mvc.feed.v3.bizType
import com.fenlator.mvc.feed.v3.FeedV3MarkIgnoreCoroutine
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.utils.routeToPlayer
import mivivex.ItemAdapter
import app.adapter.HistoryBinder
import app.home.HomeListItemBinder
import kotlinx.coroutines.launch
import app.media2.MediaBean
import app.media2.MediaChapterBean
import app.privilege.Privilege
import sheet.KBottomSheetDialog
import sheet.SheetDialogBuilder

class MiviVexClickListener(
    val owner: Any,
    val item: Any,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binder = owner as DramaEpisodeGridBinder
                val chapter = item as MediaChapterBean
                val listener = binder.listener
                val tLayoutPosition = position
                val fragment = listener.fragment
                val activity = fragment.requireActivity()
                val data = DramaMenuData(activity, chapter)

                // The first entry depends on the chapter. A cached chapter offers deletion, a
                // readable or trial-enabled chapter offers offline download, and any other chapter
                // offers a download entry handled by LoginCheckedClickHandler.
                val items = arrayListOf<MenuItem>()
                if (chapter.isOfflineCached) {
                    val str = fragment.getString(R.string.delete_file)
                    val clickListener =
                        EpisodeItemClickHandler(fragment, chapter, tLayoutPosition)
                    items.add(SimpleMenuItem(str, clickListener))
                } else {
                    val isAllowRead = chapter.isAllowRead
                    // A trial counts only when the trial flag is set and tryListenTime is
                    // positive. A trial flag with 0 time falls through to the other entry.
                    val isTrialAllowed = chapter.trialStatus && chapter.tryListenTime > 0

                    if (isAllowRead || isTrialAllowed) {
                        val scope = fragment.lifecycleScope
                        items.add(OfflineMenuItem(scope, chapter))
                    } else {
                        val str = fragment.getString(R.string.download_to_local)
                        val clickListener =
                            LoginCheckedClickHandler(fragment, chapter, tLayoutPosition)
                        items.add(SimpleMenuItem(str, clickListener))
                    }
                }

                val scope = fragment.lifecycleScope
                // The collect entry is added last in every case, so the menu always has exactly
                // two entries.
                items.add(CollectMenuItem(scope, chapter))
                // data.items is cleared first so the menu shows only the entries built here.
                data.items.clear()
                data.items.addAll(items)

                val builder = SheetDialogBuilder(data.context)
                val menuBinder = DramaMenuBinder(data)
                // The sheet inflates DialogSongMoreMenuBinding and fills it from data through
                // DramaMenuBinder.
                builder.bindingClass = DialogSongMoreMenuBinding::class
                builder.onBind = menuBinder
                KBottomSheetDialog(builder).show()
            }

            1 -> {
                val handler = owner as FeedActionHandler
                val feedItem = item as FeedItem
                val fragment = handler.listener.fragment
                // Each of these early returns ends the click with no feedback.
                val activity = fragment.requireActivity() as? ComponentActivityBase ?: return
                
                val feedBizType = feedItem.bizType ?: return
                val feedBizID = feedItem.bizId ?: return
                
                // Without an active session the user is sent to login instead, and the item is not
                // marked.
                if (!fragment.userService.isSessionActive()) {
                    fragment.userService.navigateToLogin(activity)
                } else {
                    // Running in the view lifecycle scope cancels the coroutine if the fragment's
                    // view is destroyed before it finishes.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = FeedV3MarkIgnoreCoroutine(
                            fragment,
                            feedItem,
                            position,
                            feedBizType,
                            feedBizID
                        )
                    )
                }
            }

            2 -> {
                val binder = owner as HomeListItemBinder
                val media = item as MediaBean
                binder.listener.onItemClick(position, media)
            }

            3 -> {
                val binder = owner as HistoryBinder
                val it = item as HomeInfoBean
                val listener = binder.listener
                val fragment = listener.fragment
                val tag = fragment.TAG
                it.toString()
                ToastUtils2.log(tag)
                val context = fragment.requireContext()
                // A positive businessType is used as is. Otherwise the fragment's initialId is
                // used only if it falls within 1..3, and 1 is used in all other cases. For
                // example, businessType 0 with initialId 5 gives 1, and initialId 2 gives 2.
                val finalType = if (it.businessType > 0) {
                    it.businessType
                } else {
                    val t = fragment.initialId
                    if (t in 1..3) t else 1
                }
                routeToPlayer(context, finalType, it.businessId)
            }

            else -> {
                val binder = owner as ItemAdapter
                val account = item as Privilege
                val listener = binder.itemClickListener
                // itemClickListener is nullable, so an adapter without one ignores the click.
                if (listener != null) listener.invoke(account, position)
            }
        }
    }
}
