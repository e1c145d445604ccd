/*
 * Shows the visitor's past customer-service conversations, newest first, and opens a tapped one in
 * the hosting support activity. When the view is created, the list gets RecordAdapter, and a
 * coroutine tied to the view's lifecycle loads one page of up to PAGE_SIZE conversations from the
 * repository. It sorts them by createdAt and hands them to the adapter. A failed load shows a
 * toast and leaves the list empty. A tap goes through handleRecordClick to the activity, which
 * shows that conversation.
 */
package com.fenlator.customer.service.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.mvc.mine.message.MessageListAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** One row of the support history: a past conversation. */
typealias ServiceRecord = CustomerServiceConversation

/**
 * The visitor's earlier support conversations (Q1 history), newest first; a row opens that
 * conversation in the support screen.
 */
class CustomerServiceHistoryV3Fragment : Fragment() {

    /**
     * Each fragment builds its own repository, but the visitor token it sends lives in the
     * repository's companion, so all instances share it.
     */
    private val repository = CustomerServiceV3Repository()
    val adapter = RecordAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine_message_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.message_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CustomerServiceHistoryV3Fragment.adapter
        }
        // The load is scoped to the view, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { repository.listConversations(1, PAGE_SIZE) }
            // runCatching also catches coroutine cancellation, and rethrowing it lets the
            // cancellation finish instead of showing a failure toast.
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
                Toast.makeText(requireContext(), R.string.load_failed, Toast.LENGTH_SHORT).show()
                return@launch
            }
            val records = result.getOrNull() ?: emptyList()
            // The list is sorted on the client, so the server's order doesn't matter. For example,
            // createdAt 100, 300, 200 is shown as 300, 200, 100.
            adapter.setItems(records.sortedByDescending { it.createdAt })
        }
    }

    class RecordAdapter(val fragment: CustomerServiceHistoryV3Fragment) : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {
        private var items: List<ServiceRecord> = emptyList()

        fun setItems(list: List<ServiceRecord>) {
            items = list
            notifyDataSetChanged()
        }

        class RecordViewHolder(view: View, val adapter: RecordAdapter) : MessageListAdapter.Holder(view) {
            companion object {
                /** Opens the record's conversation in the hosting support screen. */
                @JvmStatic
                fun handleRecordClick(holder: RecordViewHolder, record: ServiceRecord) {
                    // The tap does nothing when the fragment is detached or sits in a different
                    // activity.
                    val activity = holder.adapter.fragment.activity as? CustomerServiceV3Activity ?: return
                    activity.showConversationFragment(record.conversationNo, true)
                }
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder =
            RecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_message, parent, false), this)

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            val record = items[position]
            // A conversation with no title shows its category code instead.
            holder.name.text = record.title ?: record.categoryCode
            // The raw status string, such as AI_SERVING or CLOSED, is shown as is.
            holder.content.text = record.status
            // createdAt is taken as epoch milliseconds and formatted in the device's locale and
            // time zone. The default of 0 shows no time.
            holder.time.text = if (record.createdAt > 0) java.text.DateFormat.getDateTimeInstance().format(java.util.Date(record.createdAt)) else ""
            // The listener captures this position's record, so it is set again on every bind when
            // a holder is reused.
            holder.itemView.setOnClickListener { RecordViewHolder.handleRecordClick(holder, record) }
        }
    }

    companion object {
        /**
         * Only the first page is ever requested, so conversations after the 50th are not listed.
         */
        const val PAGE_SIZE = 50
    }
}
