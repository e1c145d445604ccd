/*
 * Handles a view click according to the integer type, casting owner and payload to the concrete
 * objects that case expects, such as a binder and its item or a fragment and an action. Each case
 * either opens a screen through a Router builder, forwards the click to a host object or callback,
 * or acts directly on a view, the clipboard or a toast. The same listener class is shared by many
 * screens, so the type passed at construction is what ties a listener to its case.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.VideoView
import model.CommentItem
import app.function.Action
import app.media2.DataItem
import app.menu.MenuAction
import app.ranking.RankingItemBinder
import app.route.Router
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.customer.service.v3.CustomerServiceBusinessAction
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFragment
import com.fenlator.customer.service.v3.CustomerServiceV3Activity
import com.fenlator.mvc.category.v2.CategoryOption
import com.fenlator.mvc.category.v2.CategoryOptionBinder
import com.fenlator.mvc.comic.player.ComicPageAdapter
import com.fenlator.mvc.discover.ranking.RankingPage
import com.fenlator.mvc.drama.detail.item.DramaCommentAdapter
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.search.SearchFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 按 [type] 分派各界面的点击事件，[owner] 与 [payload] 为对应场景使用的对象。
 */
class ClickListener(
    val owner: Any?,
    val type: Int,
    val payload: Any?
) : View.OnClickListener {

    /**
     * 排行榜条目使用的构造方法，类型固定为 1。
     */
    constructor(owner: RankingItemBinder, item: DataItem, flags: Int) : this(owner, 1, item)

    override fun onClick(view: View) {
        // The casts are checked only when the view is clicked, not at construction. A type paired
        // with the wrong owner or payload classes fails with ClassCastException at that point: for
        // example, type 5 requires a CategoryOptionBinder owner and a CategoryOption payload.
        when (type) {
            0 -> {
                // 打开歌单详情页面
                val binder = owner as PlaylistItemBinder
                val item = payload as DataItem
                // The activity is reached through the fragment of the binder's source callback, so
                // requireActivity throws if that fragment is not attached when the click happens.
                val builder = Router.from(binder.source.fragment.requireActivity())
                builder.path("/playlist/detail")
                builder.intent.putExtra("id", item.id)
                builder.start()
            }
            1 -> {
                val binder = owner as RankingItemBinder
                val item = payload as DataItem
                // Handling is delegated to RankingPage.onItemClick with the binder's page and the
                // clicked item.
                RankingPage.onItemClick(binder.page, item)
            }
            2 -> {
                val dialog = owner as BottomSheetDialog
                val activity = payload as AiCompanionActivity
                // The sheet is dismissed before the activity handles the action.
                dialog.dismiss()
                activity.handleSheetAction()
            }
            3 -> {
                // 打开 AI 陪伴页面
                val fragment = owner as CustomerServiceConversationV3Fragment
                val action = payload as CustomerServiceBusinessAction
                val context = fragment.requireContext()
                val botId = action.botId
                // A null sourceType falls back to CUSTOMER_SERVICE. A null botId becomes 0L and a
                // null sourceId becomes an empty string, so every extra put on the intent is
                // non-null.
                val sourceType = action.sourceType ?: "CUSTOMER_SERVICE"
                val sourceId = action.sourceId
                val builder = Router.from(context)
                builder.path("/ai/companion")
                builder.intent.putExtra("botId", botId ?: 0L)
                builder.intent.putExtra("sourceType", sourceType)
                builder.intent.putExtra("sourceId", sourceId ?: "")
                builder.start()
            }
            4 -> {
                val activity = payload as CustomerServiceV3Activity
                // Passes the owning knowledge fragment and the activity to the fragment class's
                // static click handler.
                CustomerServiceKnowledgeFragment.handleClick(owner as CustomerServiceKnowledgeFragment, activity)
            }
            5 -> {
                val binder = owner as CategoryOptionBinder
                val option = payload as CategoryOption
                binder.onOptionClick.invoke(option)
            }
            6 -> {
                val holder = owner as ComicPageAdapter.PageViewHolder
                // bindingAdapterPosition is -1 when the holder no longer has an adapter position,
                // for example while it is being removed. In that case the callback is skipped, and
                // it is also skipped when payload is null.
                val position = holder.bindingAdapterPosition
                if (position != -1) {
                    @Suppress("UNCHECKED_CAST")
                    (payload as ((Int) -> Unit)?)?.invoke(position)
                }
            }
            7 -> {
                val adapter = owner as DramaCommentAdapter
                val item = payload as CommentItem
                // Forwards the clicked view, the fixed code 10000 and the comment item. Nothing
                // happens when the adapter has no actionListener.
                adapter.actionListener?.onItemAction(view, 10000, item)
            }
            8 -> {
                // 复制内容到剪贴板
                val value = owner as String
                val popup = payload as ContactGuardPopup
                // A value that is empty or only whitespace, such as "  ", shows one toast and
                // leaves the clipboard unchanged.
                if (value.isBlank()) {
                    ToastUtils.showShort(2131952073)
                } else {
                    val context = popup.context
                    // The clip holds only the value, as plain text with the label "copy".
                    val data = ClipData.newPlainText("copy", value)
                    val clipboard = context.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(data)
                    ToastUtils.showShort(2131952066)
                }
            }
            9 -> {
                // 填入关键词并搜索
                val fragment = owner as SearchFragment
                val keyword = payload as String
                fragment.titleBinding.etSearch.setText(keyword)
                // Puts the cursor after the last character before submitting, for example at index
                // 4 for a four-character keyword.
                fragment.titleBinding.etSearch.setSelection(keyword.length)
                fragment.submitSearch()
            }
            10 -> {
                // 切换视频播放/暂停
                val videoView = owner as VideoView
                // Chooses pause or start from the current isPlaying state, and sets
                // contentDescription to a different string in each branch.
                if (videoView.isPlaying) {
                    videoView.pause()
                    videoView.contentDescription = videoView.context.getString(2131954157)
                } else {
                    videoView.start()
                    videoView.contentDescription = videoView.context.getString(2131954158)
                }
            }
            else -> {
                // Any type without its own case treats payload as a menu action and performs it. A
                // null payload makes the click do nothing.
                val action = payload as Action?
                if (action != null) {
                    (action as MenuAction).perform()
                }
            }
        }
    }
}
