// The snackbar branch reaches a protected material member (its own lambda, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.binders

import android.app.Dialog
import android.view.View
import android.widget.EditText
import message.StationMsgVoPublicBean
import app.media2.MediaBean
import app.model.Column
import app.route.Router
import com.fenlator.widget.view.KeywordAdapter
import app.settings.AppSettings
import com.fenlator.ai.companion.AiCompanionEntry
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceFormField
import com.fenlator.customer.service.v3.CustomerServiceV3Fragment
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.home.v3.OfflineHomeAdapter
import com.fenlator.mvc.home.v3.OfflineHomeItem
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerAdapter
import com.fenlator.mvc.mine.message.waqu.WaquV2InnerMessageAdapter
import com.fenlator.mvc.mine.subscribe.SubscribeAdapter
import com.fenlator.mvc.mine.subscribe.SubscribeItemBean
import com.fenlator.mvc.search.medialist.SearchPlaylistBinder
import com.fenlator.mvc.search.waqu.HistoryAdapter
import com.fenlator.ui.popup.WaquV2CustomTimePopup
import com.google.android.material.snackbar.Snackbar
import java.net.URLEncoder
import kotlin.math.roundToInt

/**
 * Routes a click to one of several handlers chosen by the integer type. Each branch casts owner
 * and payload to the pair it expects, so a type built with the wrong owner or payload throws
 * ClassCastException at click time. Any type other than 0 to 13 falls to the keyword-search
 * branch.
 */
class ActionClickListener(val owner: Any, val type: Int, val payload: Any) : View.OnClickListener {

    /**
     * The flags argument is ignored; this form always builds a type 6 listener, the playback-speed
     * step for a feed item.
     */
    constructor(handler: FeedActionHandler, item: FeedItem, flags: Int) : this(handler, 6, item)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binder = owner as DiscoverItemBinder
                val column = payload as Column
                // With a null handler the click does nothing.
                binder.onItemClick?.invoke(column)
            }

            1 -> {
                val bar = owner as Snackbar
                (payload as View.OnClickListener).onClick(v)
                // Event code 1 is the code that Material's bar callbacks report for a dismissal
                // caused by the action.
                bar.dispatchDismiss(1)
            }

            2 -> CustomerServiceConversationV3Fragment.sendQuickReply(
                owner as CustomerServiceConversationV3Fragment,
                payload as String,
            )

            3 -> {
                val fieldKey = (payload as CustomerServiceFormField).key
                val fragment = owner as CustomerServiceConversationV3Fragment
                // The field key is stored on the fragment before the picker opens, so it is
                // already set when the picked image comes back.
                CustomerServiceConversationV3Fragment.selectImageField(fragment, fieldKey)
                CustomerServiceConversationV3Fragment.imagePicker(fragment).launch("image/*")
            }

            4 -> {
                val dialog = owner as Dialog
                val fragment = payload as CustomerServiceV3Fragment
                // The dialog closes before the fragment reacts to the confirmation.
                dialog.dismiss()
                fragment.onDialogConfirmed()
            }

            5 -> {
                val entry = payload as AiCompanionEntry
                val botId = entry.botId
                val sourceId = entry.entryId.toString()
                val activity = owner as PlayingActivity
                val builder = Router.build(activity)
                builder.path("/ai/companion")
                // A missing bot id is sent as 0L, so the extra is always present as a Long.
                builder.intent.putExtra("botId", botId ?: 0L)
                builder.intent.putExtra("sourceType", "PLAYER_DRAMA")
                builder.intent.putExtra("sourceId", sourceId)
                builder.navigate()
            }

            6 -> {
                val handler = owner as FeedActionHandler
                val item = payload as FeedItem
                val fragment = handler.callback.fragment
                // Step playback speed by 0.25x up to 3x, then wrap back to 1x
                val current = (AppSettings.playbackSpeed * 4).roundToInt() / 4.0f
                var next = 1.0f
                // Speeds below 1x count as 1x, so 0.5 steps to 1.25. A rounded 3.0 keeps the
                // default of 1.0, 2.75 becomes 3.0, and 2.5 becomes 2.75.
                val clamped = current.coerceIn(1.0f, 3.0f)
                if (!(clamped >= 3.0f)) {
                    val increased = clamped + 0.25f
                    next = if (increased > 3.0f) 3.0f else increased
                }
                fragment.player().setSpeed(next)
                // The action is reported only after the new speed is applied, and the controls are
                // refreshed after that.
                fragment.reportAction(item, "speed_change")
                fragment.updateControls(null)
            }

            7 -> OfflineHomeAdapter.handleItemClick(
                owner as OfflineHomeAdapter,
                payload as OfflineHomeItem,
                v,
            )

            // Types 8 to 12 only forward the payload to a callback property on the owner, with no
            // checks of their own.
            8 -> {
                val adapter = owner as WaquV2AnswerAdapter
                val bean = payload as app.model2.CommentedInfoBean
                adapter.onActionClick.invoke(bean)
            }

            9 -> {
                val adapter = owner as WaquV2InnerMessageAdapter
                val bean = payload as StationMsgVoPublicBean
                adapter.onItemClick.invoke(bean)
            }

            10 -> {
                val adapter = owner as SubscribeAdapter
                val item = payload as SubscribeItemBean
                adapter.onItemClick.invoke(item)
            }

            11 -> {
                val binder = owner as SearchPlaylistBinder
                val media = payload as MediaBean
                binder.onItemClick.invoke(media)
            }

            12 -> {
                val adapter = owner as HistoryAdapter
                val keyword = payload as String
                adapter.onKeywordClick.invoke(keyword)
            }

            13 -> {
                payload as WaquV2CustomTimePopup
                val text = (owner as EditText).text
                val minutes = text?.toString()?.toIntOrNull()
                if (minutes != null && minutes in 1..999) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }

            else -> {
                val adapter = owner as KeywordAdapter
                // The holder's bindingAdapterPosition is mapped through the adapter's toDataIndex
                // before it indexes the keyword list.
                val index = adapter.toDataIndex((payload as KeywordAdapter.KeywordViewHolder).bindingAdapterPosition)
                val listener = adapter.itemClickListener
                // With no item listener set, the click is ignored.
                if (listener != null) {
                    val keyword = listener.keywords.getOrNull(index)
                    // getOrNull gives null for an index outside the list. That case searches with
                    // an empty keyword, which gives the path "/search?keyword=".
                    val query = keyword ?: ""
                    val builder = Router.build(listener.fragment.requireContext())
                    // The keyword is URL-encoded as UTF-8 form data, so "new song" becomes
                    // "new+song" and "&" becomes "%26", and it stays a single query value.
                    builder.path("/search?keyword=" + URLEncoder.encode(query, "UTF-8"))
                    builder.navigate()
                }
            }
        }
    }
}
