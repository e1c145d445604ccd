/*
 * Lists the interaction messages in one RecyclerView. onViewCreated reads the kind filter from the
 * arguments, wires the shared row adapter and starts LoadDataJob with this fragment in the view's
 * lifecycle scope. Rows are MessageItem values built by toCommentItem or toLikeItem, and showItems
 * and showStatus are the public hooks that put rows and a status text on screen. A tap opens the
 * player for the message's business item.
 */
package com.fenlator.mvc.mine.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.CommentLikedBean
import app.model2.CommentedInfoBean
import com.fenlator.R
import com.fenlator.utils.routeToPlayer
import kotlinx.coroutines.launch

/**
 * Interaction messages (M2, route app://music/mine/message/interaction): replies to the user's
 * comments and likes of them, in one list (LoadDataJob); argument "type" narrows it to one kind.
 */
class MineInteractionMessageFragment : Fragment() {

    enum class InteractionType { ALL, COMMENT, LIKE }

    /**
     * Stays ALL until onViewCreated sets it from the arguments.
     */
    var interactionType = InteractionType.ALL
    private var statusView: TextView? = null
    // The name line tells a like from a reply.
    val adapter = MessageListAdapter<MessageItem>({
        // The name is put into a string resource chosen by the liked flag; a null name becomes
        // empty text.
        Triple(getString(if (it.liked) R.string.mine_message_liked else R.string.mine_message_replied, it.name.orEmpty()), it.content, it.time)
    }) { item ->
        if (item.businessId != null) routeToPlayer(requireContext(), item.businessType, item.businessId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Matching ignores case: "like" or "Like" gives LIKE, while a missing argument or an
        // unknown name such as "reply" falls back to ALL.
        interactionType = arguments?.getString("type")?.let { name ->
            InteractionType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        } ?: InteractionType.ALL
        statusView = view.findViewById(R.id.message_status)
        view.findViewById<RecyclerView>(R.id.message_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MineInteractionMessageFragment.adapter
        }
        // Launched in the view lifecycle scope, so the job is cancelled when the view is
        // destroyed, and a new one starts each time the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch { LoadDataJob(this@MineInteractionMessageFragment).run() }
    }

    /**
     * The reply text becomes the row content; the fields go in the order name, content, time,
     * comment id, business type, business id.
     */
    fun toCommentItem(row: CommentedInfoBean): MessageItem =
        MessageItem(row.userName, row.replyContent, row.createTime, row.commentId, row.businessType, row.businessId)

    /**
     * Same mapping as for replies, but from the liked comment's content and with liked set, so the
     * row's name line uses the like wording.
     */
    fun toLikeItem(row: CommentLikedBean): MessageItem =
        MessageItem(row.userName, row.content, row.createTime, row.commentId, row.businessType, row.businessId, liked = true)

    /**
     * Before the view exists nothing happens; success only sets the activated state, and how that
     * looks depends on the layout.
     */
    fun showStatus(textRes: Int, success: Boolean) {
        statusView?.setText(textRes)
        statusView?.isActivated = success
    }

    /**
     * With append, new rows go after the current ones (20 shown plus 20 loaded gives 40);
     * otherwise they replace them.
     */
    fun showItems(items: List<MessageItem>, append: Boolean) {
        adapter.setItems(if (append) adapter.items + items else items)
    }
}
