/*
 * Shows one page of station messages for a sender identity. onViewCreated wires the shared row
 * adapter and launches load in the view's lifecycle scope. load reads the identity id from the
 * arguments, asks the server for page 1 of 30, and puts either the rows or a status text on
 * screen. A tap opens the notice page only for notice-type messages.
 */
package com.fenlator.mvc.mine.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.auth.NetworkModule
import com.fenlator.R
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import kotlinx.coroutines.launch
import message.StationMsgVoPublicBean

/**
 * Station (in-site) messages (M3, route app://music/mine/message/station) of one sender identity,
 * the "identityId" argument; with none (no conversations yet) the page shows its empty state.
 */
class MineStationMessageFragment : Fragment() {

    private var statusView: TextView? = null
    /**
     * Rows show the sender identity's name, the message text and the raw createTime string.
     */
    val adapter = MessageListAdapter<StationMsgVoPublicBean>({ Triple(it.identityVo?.name, it.msgContent, it.createTime) }) { item ->
        val noticeId = item.msgCardVo?.jumpObjectId ?: item.jumpObjectId
        // The card's jumpObjectId wins over the message's own; only jumpType 1 with an id found
        // opens WaquV2NoticeActivity, and any other tap does nothing.
        if (item.jumpType == 1 && noticeId != null) {
            startActivity(Intent(requireContext(), WaquV2NoticeActivity::class.java).putExtra("noticeId", noticeId))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusView = view.findViewById(R.id.message_status)
        view.findViewById<RecyclerView>(R.id.message_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MineStationMessageFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        val identityId = resolveStationIdentityId()
        // A missing argument reads as 0, so it lands here too and no request is sent.
        if (identityId <= 0L) {
            statusView?.setText(R.string.layout_no_messages)
            return
        }
        // Any thrown error, such as a network failure, becomes null here and is handled like a
        // refused answer.
        val res = runCatching {
            NetworkModule.getApiService().getStationMessageList(identityId, mapOf("pageNum" to "1", "pageSize" to "30"))
        }.getOrNull()
        if (res == null || !res.isOk()) {
            statusView?.setText(R.string.mine_interaction_load_failed)
            // The list is cleared on failure, so no rows from an earlier load stay under the
            // failure text.
            adapter.setItems(emptyList())
            return
        }
        // A successful answer with no data shows an empty list.
        adapter.setItems(res.getData()?.rows ?: emptyList())
    }

    /**
     * Does no suspending work: it reads the Long argument identityId, giving 0 when the argument
     * or the bundle is missing.
     */
    @Suppress("RedundantSuspendModifier")
    private suspend fun resolveStationIdentityId(): Long = arguments?.getLong("identityId", 0L) ?: 0L

    /**
     * accessResolveStationIdentityId lets code outside the class call the private resolver for a
     * given fragment.
     */
    companion object {
        @JvmStatic
        suspend fun accessResolveStationIdentityId(fragment: MineStationMessageFragment, unused: Any?): Long =
            fragment.resolveStationIdentityId()
    }
}
