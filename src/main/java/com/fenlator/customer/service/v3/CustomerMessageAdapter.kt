/*
 * Shows a customer-service chat as a RecyclerView list. Each row renders one message as one of: a
 * text bubble, an image grid, an audio button, a video preview, or validated rich blocks. Around
 * that it adds the sender and time, AI reference titles, feedback buttons and a receipt label. The
 * adapter holds state that rows read through lambdas: a single MediaPlayer for the most recently
 * tapped audio button, and the peer's delivered and read sequence watermarks. Receipt changes
 * arrive as a partial-bind payload that redraws only the receipt label, while any other change
 * runs the full bind, which clears and rebuilds the row's dynamic views. Recycling a row stops its
 * videos, and detaching the adapter stops the audio player.
 */
package com.fenlator.customer.service.v3

import android.media.MediaPlayer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.ui.callback.ImageShareListener
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.databinding.ItemCustomerMessageTextV3Binding
import java.text.DateFormat
import java.util.Date

/**
 * onAiFeedback receives a message number and either "HELPFUL" or "UNHELPFUL" from the feedback
 * buttons; onRecall receives the message number from a long press that passed the recall checks in
 * bind.
 */
class CustomerMessageAdapter(
    private val onAiFeedback: (messageNo: String, feedbackType: String) -> Unit,
    private val onRecall: (messageNo: String) -> Unit
) : ListAdapter<CustomerServiceMessage, CustomerMessageAdapter.MessageViewHolder>(MessageDiffCallback) {

    /**
     * One player is shared by all rows, so starting audio in any row first tears down whatever was
     * playing before.
     */
    private var activeAudio: MediaPlayer? = null
    /**
     * The button whose label shows play state; stopAudio re-enables it and writes the idle label
     * back.
     */
    private var activeAudioButton: Button? = null
    private var activeAudioIdleText: String? = null
    /**
     * Highest sequence number the peer has confirmed delivered; updateReceipts only ever raises
     * it, and bindReceipt reads it through a lambda.
     */
    var peerDeliveredUpToSequence = 0L
        private set
    /**
     * Same rule as the delivered watermark, for read confirmations; read takes precedence over
     * delivered in bindReceipt.
     */
    var peerReadUpToSequence = 0L
        private set
    /**
     * Read only when a row binds, so changing it leaves rows that are already bound unchanged
     * until they rebind.
     */
    var recallEnabled = false

    init {
        // RecyclerView refuses to change stable-id mode once observers are registered, so this is
        // set during construction, before the adapter is attached.
        setHasStableIds(true)
    }

    /**
     * The id comes from the same key that areItemsTheSame compares, so stable ids and diffing
     * agree on row identity. Two messages with equal stableMessageNo get the same id.
     */
    override fun getItemId(position: Int): Long = getItem(position).stableMessageNo.hashCode().toLong()

    /**
     * Merges new receipt watermarks without moving either one backwards. Example: with delivered
     * 10 and read 7, a call with (8, 9) keeps delivered at 10, raises read to 9, and refreshes the
     * rows.
     */
    fun updateReceipts(deliveredUpTo: Long, readUpTo: Long) {
        val nextDelivered = maxOf(peerDeliveredUpToSequence, deliveredUpTo)
        val nextRead = maxOf(peerReadUpToSequence, readUpTo)
        // Nothing moved forward, so no rebind is issued; a stale or duplicate receipt event costs
        // nothing.
        if (nextDelivered == peerDeliveredUpToSequence && nextRead == peerReadUpToSequence) return
        peerDeliveredUpToSequence = nextDelivered
        peerReadUpToSequence = nextRead
        // Every row gets the receipt payload, so the payload overload of onBindViewHolder redraws
        // only the receipt label and not the whole message.
        notifyItemRangeChanged(0, itemCount, PAYLOAD_RECEIPT)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemCustomerMessageTextV3Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The lambdas read the adapter's fields each time they are called, so a holder always sees
        // the current watermarks, recall flag and shared player instead of values copied at
        // creation.
        return MessageViewHolder(
            binding = binding,
            onPlayAudio = { url, button, idleText -> playAudio(url, button, idleText) },
            onAiFeedback = onAiFeedback,
            onRecall = onRecall,
            isRecallEnabled = { recallEnabled },
            peerDeliveredSequence = { peerDeliveredUpToSequence },
            peerReadSequence = { peerReadUpToSequence }
        )
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * When the receipt marker is among the payloads, only bindReceipt runs, even if other payloads
     * are present too.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_RECEIPT)) {
            holder.bindReceipt(getItem(position))
            return
        }
        // An empty payload list, such as a content change found by DiffUtil, falls through here to
        // the full bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: MessageViewHolder) {
        // Clears the views added in bind and stops their videos before the holder goes back to the
        // pool.
        holder.recycle()
        super.onViewRecycled(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The shared player would otherwise keep playing and hold a button of a list that is gone;
        // passing null still restores that button's stored idle label.
        stopAudio(restoreText = null)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Starts streaming url for the tapped button. Only one clip exists at a time, and the button
     * stays disabled until a listener or stopAudio enables it again.
     */
    internal fun playAudio(url: String, button: Button, idleText: String) {
        stopAudio(restoreText = null)
        val player = MediaPlayer()
        // The player, button and label are recorded before any call that can throw, so the failure
        // path and later stopAudio calls can find and release them.
        activeAudio = player
        activeAudioButton = button
        activeAudioIdleText = idleText
        button.isEnabled = false
        runCatching {
            player.setDataSource(url)
            player.setOnPreparedListener(PreparedPlaybackListener(button, idleText))
            player.setOnCompletionListener(AudioCompletionListener(this@CustomerMessageAdapter, idleText))
            player.setOnErrorListener(AudioErrorListener(this@CustomerMessageAdapter, idleText))
            // Preparation runs in the background; what happens after it is handled by the
            // prepared, completion and error listeners registered above.
            player.prepareAsync()
        }.onFailure {
            // If setDataSource or a listener setup throws, the player is released and the button
            // is re-enabled with its idle label.
            stopAudio(restoreText = idleText)
        }
    }

    /**
     * Releases the shared player and resets its button. restoreText overrides the stored idle
     * label; when both are null, the button text is left as it is.
     */
    fun stopAudio(restoreText: String?) {
        // MediaPlayer.stop throws IllegalStateException in states such as idle or preparing, so
        // its failure is ignored and release still runs.
        runCatching { activeAudio?.stop() }
        activeAudio?.release()
        activeAudio = null
        activeAudioButton?.isEnabled = true
        (restoreText ?: activeAudioIdleText)?.let { activeAudioButton?.text = "▶  $it" }
        // The button and label are cleared only after the label has been restored, because the
        // restore step reads them.
        activeAudioButton = null
        activeAudioIdleText = null
    }

    /**
     * Holds one row. It does not keep the adapter itself, only the lambdas passed in, and every
     * dynamic child it adds is removed again in bind or recycle.
     */
    class MessageViewHolder(
        private val binding: ItemCustomerMessageTextV3Binding,
        private val onPlayAudio: (String, Button, String) -> Unit,
        private val onAiFeedback: (String, String) -> Unit,
        private val onRecall: (String) -> Unit,
        private val isRecallEnabled: () -> Boolean,
        private val peerDeliveredSequence: () -> Long,
        private val peerReadSequence: () -> Long
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These static entry points let outside code reach the holder's private callbacks without
         * exposing them as properties.
         */
        companion object {
            /** A tap on an audio attachment's button: plays its file, [idleText] shown again when it stops. */
            @JvmStatic
            fun onAudioClick(holder: MessageViewHolder, attachment: CustomerServiceAttachment, button: Button, idleText: String) {
                holder.onPlayAudio(attachment.url, button, idleText)
            }

            /** A long press on the user's own message: offers to recall it. */
            @JvmStatic
            fun onRecallClick(holder: MessageViewHolder, messageNo: String) {
                holder.onRecall(messageNo)
            }
        }

        fun bind(message: CustomerServiceMessage) {
            val context = binding.root.context
            // The literal "USER" here decides alignment, bubble style, recall eligibility, and, in
            // bindReceipt, whether any receipt is shown.
            val isUser = message.senderType == "USER"
            binding.messageContainer.gravity = if (isUser) Gravity.END else Gravity.START
            binding.messageText.setBackgroundResource(if (isUser) R.drawable.bg_native_customer_bubble_user else R.drawable.bg_native_customer_bubble_ai)
            binding.messageText.setTextColor(androidx.core.content.ContextCompat.getColor(context, if (isUser) R.color.surface else R.color.text_primary))

            // Image attachments form a grid only when the message itself is of IMAGE type; a blank
            // url drops an attachment.
            val images = if (message.contentType == "IMAGE") {
                message.attachments.filter { it.mediaType == "IMAGE" && it.url.isNotBlank() }
            } else emptyList()
            val audio = message.attachments.firstOrNull { it.mediaType == "AUDIO" && it.url.isNotBlank() }
            val video = message.attachments.firstOrNull { it.mediaType == "VIDEO" && it.url.isNotBlank() }
            // The video poster is the first usable image attachment, whatever the content type; it
            // is only used when a video attachment exists.
            val videoPoster = message.attachments.firstOrNull { it.mediaType == "IMAGE" && it.url.isNotBlank() }
            // Only well-formed blocks are rendered: an id plus non-blank text, or an https media url.
            val richBlocks = if (message.contentType == "RICH_CONTENT" && message.payloadVersion == 1) {
                (message.payload["blocks"] as? List<*>)
                    .orEmpty()
                    .mapNotNull { it as? Map<*, *> }
                    .filter { block ->
                        val id = block["id"]?.toString()
                        when (block["type"]?.toString()) {
                            "TEXT" -> !id.isNullOrBlank() && !block["text"]?.toString().isNullOrBlank()
                            "IMAGE", "VIDEO" -> !id.isNullOrBlank() &&
                                block["url"]?.toString()?.startsWith("https://") == true
                            else -> false
                        }
                    }
            } else emptyList()
            val hasMedia = audio != null || video != null || richBlocks.isNotEmpty()
            // Example: a TEXT message that carries an audio attachment hides its text bubble and
            // shows only the media container.
            binding.messageText.visibility = if (images.isNotEmpty() || hasMedia) View.GONE else View.VISIBLE
            binding.imageGrid.visibility = if (images.isNotEmpty()) View.VISIBLE else View.GONE
            binding.mediaContainer.visibility = if (hasMedia) View.VISIBLE else View.GONE

            // The text is computed and set even when the bubble is hidden, so the TextView never
            // keeps a previous message's text.
            val displayText = when (message.contentType) {
                "ORDER_CARD" -> {
                    val orderNo = message.payload["orderNoMasked"]?.toString().orEmpty()
                    val status = message.payload["statusLabel"]?.toString().orEmpty()
                    val amount = message.payload["amount"]?.toString().orEmpty()
                    // Missing payload fields become empty strings, so the formatted card text
                    // still renders with blank slots.
                    context.getString(R.string.customer_v3_order_card_text, orderNo, status, amount)
                }
                "FORM" -> {
                    val name = message.payload["formName"]?.toString().orEmpty()
                    context.getString(R.string.customer_v3_form_card_text, name)
                }
                else -> message.text
            }
            binding.messageText.text = displayText
            // Holders are reused, so children added for the previous message must be removed
            // before new ones are added.
            binding.imageGrid.removeAllViews()
            binding.mediaContainer.removeAllViews()
            if (richBlocks.isNotEmpty()) {
                val density = binding.mediaContainer.context.resources.displayMetrics.density
                // Pixel sizes come from dp times screen density. Example: at density 2.75, the 280
                // dp block width becomes 770 px and the 10 dp padding becomes 27 px.
                val maxBlockWidth = (280 * density).toInt()
                val padding = (10 * density).toInt()
                // Blocks are added in payload order, and any audio button and video preview for
                // the message are added after them in the same container.
                richBlocks.forEach { block ->
                    when (block["type"]?.toString()) {
                        "TEXT" -> binding.mediaContainer.addView(
                            android.widget.TextView(binding.mediaContainer.context).apply {
                                text = block["text"]?.toString().orEmpty()
                                setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_primary))
                                setPadding(padding, padding, padding, padding)
                                setBackgroundResource(R.drawable.bg_native_customer_bubble_ai)
                            },
                            ViewGroup.LayoutParams(maxBlockWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                        "IMAGE" -> {
                            val url = block["url"]?.toString().orEmpty()
                            val image = ImageView(binding.mediaContainer.context).apply {
                                adjustViewBounds = true
                                maxHeight = (440 * density).toInt()
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                // A missing alt falls back to the generic image description, so
                                // screen readers always get a description.
                                contentDescription = block["alt"]?.toString()
                                    ?: context.getString(R.string.customer_v3_image_message)
                                setOnClickListener(ImageShareListener(context, this, url))
                            }
                            binding.mediaContainer.addView(image, ViewGroup.LayoutParams(maxBlockWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                            Glide.with(image)
                                .load(url)
                                .fitCenter()
                                .error(R.drawable.bg_native_menu_glass)
                                .into(image)
                        }
                        "VIDEO" -> {
                            val videoUrl = block["url"]?.toString().orEmpty()
                            binding.mediaContainer.addView(
                                FrameLayout(context).apply {
                                    // The block has a fixed height of 180 dp, so it keeps its size
                                    // while the cover image loads or if there is none.
                                    layoutParams = ViewGroup.LayoutParams(
                                        maxBlockWidth,
                                        (180 * density).toInt()
                                    )
                                    setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.surface_deep))
                                    val cover = ImageView(context).apply {
                                        layoutParams = FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT
                                        )
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        contentDescription = block["caption"]?.toString()
                                            ?: context.getString(R.string.customer_v3_video_message)
                                    }
                                    addView(cover)
                                    // With no cover url, the frame shows only its background color
                                    // under the caption overlay.
                                    block["coverUrl"]?.toString()?.takeIf { it.isNotBlank() }?.let { url ->
                                        Glide.with(cover)
                                            .load(url)
                                            .centerCrop()
                                            .into(cover)
                                    }
                                    addView(
                                        android.widget.TextView(context).apply {
                                            // A missing caption leaves just the play arrow on the
                                            // overlay.
                                            text = "▶  ${block["caption"]?.toString().orEmpty()}"
                                            gravity = Gravity.CENTER
                                            setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.surface))
                                            setBackgroundColor(0x66000000)
                                            layoutParams = FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT
                                            )
                                        }
                                    )
                                    setOnClickListener(VideoFrameClickListener(this, context, videoUrl))
                                }
                            )
                        }
                    }
                }
            }
            // Reference titles are trimmed, blanks and duplicates are removed, and at most five
            // are kept in payload order, then joined with " · ".
            val referenceTitles = (message.payload["knowledgeReferences"] as? List<*>)
                .orEmpty()
                .mapNotNull { (it as? Map<*, *>)?.get("title")?.toString()?.trim() }
                .filter { it.isNotEmpty() }
                .distinct()
                .take(5)
            binding.referencesText.visibility =
                if (message.senderType == "AI" && referenceTitles.isNotEmpty()) View.VISIBLE else View.GONE
            // The text is set even when the view is hidden, so a reused row never shows a previous
            // message's references.
            binding.referencesText.text = context.getString(
                R.string.customer_v3_references,
                referenceTitles.joinToString(" · ")
            )
            val messageNo = message.messageNo
            // The bar is shown only for AI messages that have a non-blank message number to send
            // feedback against.
            binding.aiFeedbackBar.visibility =
                if (message.senderType == "AI" && !messageNo.isNullOrBlank()) View.VISIBLE else View.GONE
            // Each button's label switches to its "done" variant when the message's current
            // feedback matches that button.
            binding.helpfulButton.text = context.getString(
                if (message.aiFeedback?.feedbackType == "HELPFUL") R.string.customer_v3_ai_helpful_done
                else R.string.customer_v3_ai_helpful
            )
            binding.unhelpfulButton.text = context.getString(
                if (message.aiFeedback?.feedbackType == "UNHELPFUL") R.string.customer_v3_ai_unhelpful_done
                else R.string.customer_v3_ai_unhelpful
            )
            binding.helpfulButton.setOnClickListener {
                if (messageNo != null) onAiFeedback(messageNo, "HELPFUL")
            }
            binding.unhelpfulButton.setOnClickListener {
                if (messageNo != null) onAiFeedback(messageNo, "UNHELPFUL")
            }
            // Recall is offered on the user's own messages for two minutes after sending.
            val recallListener = if (isRecallEnabled() &&
                isUser &&
                !messageNo.isNullOrBlank() &&
                message.messageStatus != "RECALLED" &&
                message.contentType in listOf("TEXT", "IMAGE", "AUDIO", "VIDEO") &&
                System.currentTimeMillis() - message.createdAt <= 2 * 60 * 1000L
            ) {
                // Example: a user TEXT message created 90 seconds before binding gives 90000 ms,
                // which is within 120000, so this listener is attached. The window is checked only
                // at bind time.
                View.OnLongClickListener {
                    // messageNo was checked non-blank in the condition that created this listener.
                    onRecall(messageNo!!)
                    true
                }
            } else null
            // Setting null removes a listener left over from the previous message bound to this
            // holder.
            binding.messageContainer.setOnLongClickListener(recallListener)
            binding.messageText.setOnLongClickListener(recallListener)

            // Each thumbnail is a 92 dp square with 3 dp margins on every side, cropped to fill
            // the square.
            images.forEach { attachment ->
                val size = (92 * context.resources.displayMetrics.density).toInt()
                val gap = (3 * context.resources.displayMetrics.density).toInt()
                val thumb = ImageView(context).apply {
                    layoutParams = GridLayout.LayoutParams().apply {
                        width = size
                        height = size
                        setMargins(gap, gap, gap, gap)
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // A blank original name falls back to the generic image description.
                    contentDescription = attachment.originalName.ifBlank {
                        context.getString(R.string.customer_v3_image_message)
                    }
                    setOnClickListener(ActionClickListener(this, context, attachment))
                }
                binding.imageGrid.addView(thumb)
                // Glide.with(thumb) ties the load to the view's lifecycle.
                Glide.with(thumb)
                    .load(attachment.url)
                    .centerCrop()
                    .into(thumb)
            }

            if (audio != null) {
                // Milliseconds are truncated to whole seconds and shown as at least 1. Example:
                // 1500 ms shows 1, and 400 ms or a null duration gives 0, which is raised to 1.
                val durationSeconds = ((audio.durationMs ?: 0) / 1000f).toInt()
                val duration = context.getString(R.string.customer_v3_duration, maxOf(durationSeconds, 1))
                binding.mediaContainer.addView(
                    android.widget.Button(context).apply {
                        text = "▶  $duration"
                        isAllCaps = false
                        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary))
                        setBackgroundResource(R.drawable.bg_native_menu_glass)
                        setOnClickListener {
                            // The formatted duration is passed as the idle label, so stopAudio can
                            // put "▶  duration" back on this same button.
                            onPlayAudio(audio.url, this, duration)
                        }
                    },
                    ViewGroup.LayoutParams(
                        (230 * context.resources.displayMetrics.density).toInt(),
                        (48 * context.resources.displayMetrics.density).toInt()
                    )
                )
            }
            if (video != null) {
                // The preview is a fixed 230 by 150 dp frame, converted to pixels with the screen
                // density.
                val width = (230 * context.resources.displayMetrics.density).toInt()
                val height = (150 * context.resources.displayMetrics.density).toInt()
                val preview = FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(width, height)
                    setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.surface_deep))
                    val poster = ImageView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        contentDescription = context.getString(R.string.customer_v3_video_message)
                    }
                    addView(poster)
                    // Without an image attachment, the poster stays empty and the background color
                    // shows through.
                    videoPoster?.let {
                        Glide.with(poster)
                            .load(it.url)
                            .centerCrop()
                            .into(poster)
                    }
                    // The same truncate-then-floor-at-1 rule as the audio button, for the video
                    // overlay.
                    val durationSeconds = maxOf((((video.durationMs ?: 0) / 1000f).toInt()), 1)
                    addView(
                        android.widget.TextView(context).apply {
                            text = "▶  ${
                                context.getString(R.string.customer_v3_video_duration, durationSeconds)
                            }"
                            gravity = Gravity.CENTER
                            setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.surface))
                            setBackgroundColor(0x66000000)
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                    )
                    setOnClickListener(CloseOrPlayClickListener(this, context, video, 1))
                }
                binding.mediaContainer.addView(preview)
            }

            // The sender's display name wins; otherwise the name comes from senderType, and any
            // type not listed is shown as system.
            val senderName = message.sender?.displayName ?: context.getString(
                when (message.senderType) {
                    "USER" -> R.string.customer_v3_role_user
                    "AI" -> R.string.customer_v3_role_ai
                    "AGENT" -> R.string.customer_v3_role_agent
                    else -> R.string.customer_v3_role_system
                }
            )
            // createdAt is epoch milliseconds, and the time is formatted in the device's short
            // time style.
            binding.metaText.text = "$senderName · ${DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(message.createdAt))}"
            // The full bind ends with the same receipt logic that the payload-only path runs
            // alone.
            bindReceipt(message)
        }

        /**
         * Shows "read" or "delivered" only on the user's own messages that are not recalled. The
         * peer's sequence watermarks are checked first, then the message's own receipt timestamps.
         */
        fun bindReceipt(message: CustomerServiceMessage) {
            // A missing sequence becomes 0, which skips both watermark checks and leaves only the
            // timestamps to decide.
            val sequence = message.sequence ?: 0L
            val receiptName = if (message.senderType != "USER" || message.messageStatus == "RECALLED") {
                null
            } else when {
                // Example: with sequence 12, read up to 10 and delivered up to 15, the read check
                // fails and the delivered check passes, so the label is "delivered".
                sequence > 0 && sequence <= peerReadSequence() -> R.string.customer_v3_receipt_read
                sequence > 0 && sequence <= peerDeliveredSequence() -> R.string.customer_v3_receipt_delivered
                // The timestamp fallback covers messages whose sequence is above both watermarks
                // or is missing.
                message.receipt?.readAt != null -> R.string.customer_v3_receipt_read
                message.receipt?.deliveredAt != null -> R.string.customer_v3_receipt_delivered
                else -> null
            }
            binding.receiptText.visibility = if (receiptName == null) View.GONE else View.VISIBLE
            receiptName?.let { binding.receiptText.setText(it) }
        }

        fun recycle() {
            // Videos are stopped before the views are removed, because once removed they can no
            // longer be found by walking the container.
            stopVideoPlayback(binding.mediaContainer)
            binding.mediaContainer.removeAllViews()
            binding.imageGrid.removeAllViews()
        }

        // Walks the view tree and stops every VideoView still playing.
        private fun stopVideoPlayback(group: ViewGroup) {
            for (index in 0 until group.childCount) {
                val child = group.getChildAt(index)
                if (child is VideoView) {
                    child.stopPlayback()
                } else if (child is ViewGroup) {
                    // Nested groups such as the video frames are searched depth-first, so a
                    // VideoView at any depth inside the container is reached.
                    stopVideoPlayback(child)
                }
            }
        }
    }

    /**
     * Rows are matched by stableMessageNo, the same key that getItemId hashes, so diffing and
     * stable ids agree on which row is which.
     */
    object MessageDiffCallback : DiffUtil.ItemCallback<CustomerServiceMessage>() {
        override fun areItemsTheSame(oldItem: CustomerServiceMessage, newItem: CustomerServiceMessage): Boolean {
            return oldItem.stableMessageNo == newItem.stableMessageNo
        }

        override fun areContentsTheSame(oldItem: CustomerServiceMessage, newItem: CustomerServiceMessage): Boolean {
            // Relies on the message type's equals; any difference it reports triggers a full bind
            // with no payload.
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * A marker object that updateReceipts sends and the payload overload of onBindViewHolder
         * checks for; any other payload value leads to a full bind.
         */
        private const val PAYLOAD_RECEIPT = "receipt"
    }
}
