/*
 * Lists the signed-in user's conversations with an unread total and routes to the interaction,
 * station and notice screens. refreshMessages is the one reload path: onResume, a successful
 * read-all and each opened row call it, and without a session it blanks both list and count. Every
 * entry button goes through requireLogin, which hands its action to userService.checkLogin. The
 * route actions are small function objects holding the fragment. A row tap marks the message read
 * in the background while navigating straight away.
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
import app.model2.MessageBean
import app.network.auth.NetworkModule
import app.route.Router
import com.fenlator.R
import com.fenlator.mvc.account.service.AccountServiceEntryPoint
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsAdapter
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The messages tab of the mine page (M1): the unread total, the conversation list, entries to
 * interaction, station and notice messages, and read all. Each entry needs a session.
 */
class MessageFragment : Fragment() {

    /**
     * Looked up lazily through the Hilt entry point, because this fragment has no injected
     * members. It must not be touched before attach.
     */
    val userService: UserService by lazy {
        EntryPointAccessors.fromApplication(requireContext().applicationContext, AccountServiceEntryPoint::class.java).accountService()
    }
    private var unreadView: TextView? = null
    /**
     * Created with the fragment, so it survives view recreation and keeps its rows. Row taps go to
     * openMessage.
     */
    val adapter = WaquV2NewsAdapter { item -> openMessage(item) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unreadView = view.findViewById(R.id.message_unread)
        view.findViewById<RecyclerView>(R.id.message_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MessageFragment.adapter
        }
        view.findViewById<View>(R.id.message_interaction).setOnClickListener { requireLogin(MessageInteractionCallback(this), "interaction") }
        view.findViewById<View>(R.id.message_station).setOnClickListener { requireLogin(StationAction(this), "station") }
        view.findViewById<View>(R.id.message_notice).setOnClickListener { requireLogin(MessageNoticeAction(this), "notice") }
        // The bound reference turns markAllRead into the () -> Unit action that requireLogin
        // expects.
        view.findViewById<View>(R.id.message_read_all).setOnClickListener { requireLogin(::markAllRead, "read-all") }
    }

    override fun onResume() {
        super.onResume()
        refreshMessages()
    }

    /** Runs the action once a session is there; without one the login screen opens first. */
    fun requireLogin(action: () -> Unit, tag: String) {
        userService.checkLogin(requireActivity(), onLogin = action)
    }

    fun refreshMessages() {
        // Without a session the list and the count are cleared, so the previous account's messages
        // are not left on screen.
        if (!userService.isSessionActive()) {
            adapter.setItems(emptyList())
            unreadView?.text = ""
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val api = NetworkModule.getApiService()
            // A thrown call or a result that is not OK yields null counts, which makes the total 0
            // and the label empty.
            val counts = runCatching { api.queryMessageUnread() }.getOrNull()?.takeIf { it.isOk() }?.getData()
            // The four counts arrive as strings, and a null or non-numeric one counts as 0. For
            // example, "3", null, "x" and "2" give 5.
            val total = listOf(counts?.commentCount, counts?.likeCount, counts?.activityCount, counts?.mailCount)
                .sumOf { it?.toIntOrNull() ?: 0 }
            unreadView?.text = if (total > 0) getString(R.string.mine_message_unread, total) else ""
            // Only the first 50 rows are read. On failure the list becomes empty rather than
            // keeping the old rows.
            val rows = runCatching { api.queryMessageList(mapOf("pageNum" to "1", "pageSize" to "50")) }
                .getOrNull()?.takeIf { it.isOk() }?.getData()?.rows ?: emptyList()
            adapter.setItems(rows)
        }
    }

    fun markAllRead() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The list is refreshed only on an OK result, so a failed read-all leaves the display
            // unchanged.
            val res = runCatching { NetworkModule.getApiService().messageListReadAll() }.getOrNull()
            if (res != null && res.isOk()) refreshMessages()
        }
    }

    private fun openMessage(item: MessageBean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing type becomes 0 and a missing objectId 0L. The refresh runs only after the
            // mark-read job, so the counts reflect the read.
            MarkMessageReadJob(item.type?.toInt() ?: 0, item.objectId ?: 0L).run()
            refreshMessages()
        }
        // Navigation does not wait for the mark-read coroutine.
        Router.with(requireActivity()).path("/mine/message/station").putParam("identityId", item.objectId ?: 0L).navigate()
    }

    /** Opens the station messages of the newest conversation's sender (its objectId, as a row tap does). */
    class StationAction(private val fragment: MessageFragment) : () -> Unit {
        override fun invoke() {
            // The first row's objectId is used, or 0L when the list is empty.
            val identityId = fragment.adapter.items.firstOrNull()?.objectId ?: 0L
            Router.with(fragment.requireActivity()).path("/mine/message/station").putParam("identityId", identityId).navigate()
        }
    }

    class MessageNoticeAction(private val fragment: MessageFragment) : () -> Unit {
        override fun invoke() {
            Router.with(fragment.requireActivity()).path("/system/notice").navigate()
        }
    }
}

/** Opens the interaction messages (replies and likes). */
class MessageInteractionCallback(private val fragment: MessageFragment) : () -> Unit {
    /**
     * Reached only through requireLogin, so a session exists when it runs.
     */
    override fun invoke() {
        Router.with(fragment.requireActivity()).path("/mine/message/interaction").navigate()
    }
}
