/*
 * Shows the support conversation held by CustomerServiceV3ViewModel as a list and sends text
 * through it. initView sets up the list, the back and send buttons, and hides the knowledge panel.
 * createObserver then starts the view model on the WAQU_V2_SERVICE channel and collects its state
 * while the screen is started. Each new state replaces the list, sets the send button and scrolls
 * to the newest message.
 */
package com.fenlator.main.account

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.customer.service.v3.CustomerServiceMessage
import com.fenlator.customer.service.v3.CustomerServiceV3UiState
import com.fenlator.customer.service.v3.CustomerServiceV3ViewModel
import com.fenlator.databinding.ActivityServiceBinding
import com.fenlator.mvc.mine.message.MessageListAdapter
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The older support chat screen (Q5, reached through SupportActivityResolver's WAQU_V2_SERVICE
 * channel): the conversation of CustomerServiceV3ViewModel as a plain list with a text input.
 */
class ServiceActivity : Hilt_ServiceActivity<BaseViewModel, ActivityServiceBinding>() {

    val viewModel: CustomerServiceV3ViewModel by viewModels()
    var knowledgeItems: List<*> = emptyList<Any>()
    /**
     * Each row shows the sender's display name, or the sender type when there is no sender, then
     * the message text. The third value is always null and the click handler does nothing.
     */
    private val adapter = MessageListAdapter<CustomerServiceMessage>({ Triple(it.sender?.displayName ?: it.senderType, it.text, null) }) {}

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.serviceTitle.setText(R.string.service_title)
        mDatabind.serviceList.layoutManager = LinearLayoutManager(this)
        mDatabind.serviceList.adapter = adapter
        mDatabind.serviceBack.setOnClickListener { onBackClick(this, it) }
        mDatabind.serviceSend.setOnClickListener {
            // Trimming first means input of only spaces counts as empty.
            val text = mDatabind.serviceInput.text.toString().trim()
            // An empty input sends nothing.
            if (text.isEmpty()) return@setOnClickListener
            viewModel.sendText(text, null)
            // The input is cleared as soon as the text is handed to the view model, before any
            // result comes back.
            mDatabind.serviceInput.setText("")
        }
        // The panel starts hidden; only updateKnowledgeItems with a non-empty list shows it.
        mDatabind.serviceKnowledge.isVisible = false
    }

    override fun createObserver() {
        viewModel.initialize("WAQU_V2_SERVICE", "service", null, emptyMap())
        lifecycleScope.launch {
            // Collection pauses when the screen drops below STARTED and starts again when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { onUiStateChanged(this@ServiceActivity, it) }
            }
        }
    }

    /** Code 100001 sends the feedback text that the popup hands over. */
    fun onFeedbackPopupClick(popupView: BasePopupView, code: Int, view: View?, item: Any?) {
        // Any other code, a non-string item or blank text sends nothing.
        if (code == 100001 && item is String && item.isNotBlank()) viewModel.sendText(item, null)
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: ServiceActivity, v: View?) = activity.finish()

        @JvmStatic
        fun onUiStateChanged(activity: ServiceActivity, state: CustomerServiceV3UiState) {
            activity.adapter.setItems(state.messages)
            // Taps on send are blocked while state.sending is true.
            activity.mDatabind.serviceSend.isEnabled = !state.sending
            // This runs after every state, even when the messages are unchanged.
            scrollToBottom(activity)
        }

        @JvmStatic
        fun scrollToBottom(activity: ServiceActivity) {
            val count = activity.adapter.itemCount
            // The guard keeps an empty list from scrolling to -1; with 5 messages the list scrolls
            // to position 4.
            if (count > 0) activity.mDatabind.serviceList.scrollToPosition(count - 1)
        }

        @JvmStatic
        fun updateKnowledgeItems(activity: ServiceActivity, items: List<*>) {
            activity.knowledgeItems = items
            activity.mDatabind.serviceKnowledge.isVisible = items.isNotEmpty()
        }

        @JvmStatic
        fun getSequenceNumber(message: CustomerServiceMessage): Long? = message.sequence

        @JvmStatic
        fun isNotNull(value: Long?): Boolean = value != null
    }
}
