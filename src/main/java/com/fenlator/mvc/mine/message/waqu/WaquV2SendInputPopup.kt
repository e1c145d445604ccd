package com.fenlator.mvc.mine.message.waqu

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Reply box of the interaction messages (M2): a reply to comment [commentId] of item
 * [sourceId]/[sourceType], shown with the replied-to user's name as hint. One send at a time.
 */
class WaquV2SendInputPopup(
    context: Context,
    val sourceType: Int,
    val sourceId: Long,
    private val commentId: Long,
    private val userName: String
) : BottomPopupView(context) {

    /** The comment a reply goes to when the send names none. */
    val defaultTargetId: Long get() = commentId
    var sendJob: Job? = null
    val scope: CoroutineScope get() = lifecycleScope

    override fun getImplLayoutId(): Int = R.layout.popup_waqu_v2_send_input

    override fun onCreate() {
        super.onCreate()
        val input = findViewById<EditText>(R.id.send_input_edit)
        input.hint = userName
        findViewById<TextView>(R.id.send_input_submit).setOnClickListener {
            val text = input.text?.toString().orEmpty()
            // Blank input sends nothing, and a send already running is not doubled.
            if (text.isBlank() || sendJob?.isActive == true) return@setOnClickListener
            sendJob = scope.launch { sendMessage(text, defaultTargetId) }
        }
    }

    suspend fun sendMessage(content: String, targetId: Long) = submit(content, targetId)
}
