/*
 * Bottom popup for writing a barrage comment on one chapter, checking it and handing it to the
 * host activity's view model. onPopupContentReady restores the draft and wires the listeners, and
 * every edit calls updateSendState to refresh the counter and the send button. trySend runs its
 * checks in order and stops at the first failure, showing that error. The checks are length,
 * current chapter, lock, network and validation; only then is sendDanMu launched. The sending and
 * sendBlocked flags gate both the button and trySend. onDismiss returns the draft to the host,
 * which keeps it only across a configuration change.
 */
package com.fenlator.main.playing

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.listener.MultiCheckListener
import app.listener3.DispatchClickListener
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.databinding.PopupBarrageComposerBinding
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.utils.MediaUtils
import app.dispatch2.TaskRunner
import kotlinx.coroutines.launch
import moderation.SendState
import moderation.SendValidator
import moderation.ValidContent
import moderation.ValidationFailure
import app.settings.AppSettings

class BarrageComposerPopup(
    activity: PlayingActivity,
    private val chapterId: Long,
    private val initialDraft: String,
    val activityRef: PlayingActivity.PlayingActivityRef
) : BaseBottomPopup<PopupBarrageComposerBinding, Any>(activity) {

    /**
     * Set through setSending; while true, input and send stay disabled and trySend returns at
     * once.
     */
    private var sending = false
    /**
     * Outside gate set through setSendBlocked; it blocks sending without touching the input field.
     */
    private var sendBlocked = false

    /**
     * Raw, unnormalized text; a null editable yields an empty string.
     */
    fun getCurrentDraft(): String {
        return binding.barrageInput.text?.toString().orEmpty()
    }

    /**
     * Clears host.barrageComposer so later sends no longer find this popup. Draft and chapter id
     * survive only when the activity is being recreated; otherwise both are reset.
     */
    override fun onDismiss() {
        val host = activityRef.activity
        host.barrageDraft = host.barrageComposer?.getCurrentDraft().orEmpty()
        host.barrageComposer = null
        if (!host.isChangingConfigurations) {
            host.barrageDraft = ""
            host.barrageChapterId = 0L
        }
        super.onDismiss()
    }

    override fun initPopupContent() {
    }

    override fun onPopupContentReady() {
        binding.barrageInput.setText(initialDraft)
        // Puts the cursor after the restored draft, or at 0 when the text is null.
        binding.barrageInput.setSelection(binding.barrageInput.text?.length ?: 0)
        binding.barrageInput.setOnEditorActionListener(BarrageEditorActionListener(this))
        // Each edit recounts characters, re-enables or disables send, and hides any shown error.
        binding.barrageInput.addTextChangedListener(MultiTextWatcher(0) {
            updateSendState()
        })
        binding.barrageClose.setOnClickListener(ClickDispatcher2(7, this))
        binding.barrageSend.setOnClickListener(DispatchClickListener(8, this))
        binding.barrageDanmakuSwitch.apply {
            setShowText(false)
            textOn = ""
            textOff = ""
            visibility = View.GONE
            isChecked = AppSettings.playerDanmakuEnabled
            setOnCheckedChangeListener(MultiCheckListener(1, this@BarrageComposerPopup))
        }
        // Runs once for the restored draft, so a 90-code-point draft opens showing 90/80 with send
        // disabled.
        updateSendState()
        binding.barrageInput.post(TaskRunner(9, this))
    }

    fun showError(message: String) {
        binding.barrageError.text = message
        binding.barrageError.visibility = View.VISIBLE
    }

    fun setSending(sending: Boolean) {
        this.sending = sending
        binding.barrageInput.isEnabled = !sending
        binding.barrageSend.setText(if (sending) R.string.barrage_sending else R.string.send)
        updateSendState()
    }

    fun setSendBlocked(blocked: Boolean) {
        this.sendBlocked = blocked
        updateSendState()
    }

    /**
     * A busy or blocked popup returns silently; every other rejection is reported through
     * showError.
     */
    fun trySend() {
        if (sending || sendBlocked) return
        val draft = getCurrentDraft()
        val normalized = SendValidator.normalize(draft)
        // Counts code points, not UTF-16 units, so a character stored as a surrogate pair counts
        // as 1 toward the limit.
        val codeLength = normalized.codePointCount(0, normalized.length)

        if (normalized.isEmpty()) {
            showError(context.getString(R.string.danmaku_empty_error))
            return
        }

        // Danmaku content is limited to 80 code points
        if (codeLength > 80) {
            showError(context.getString(R.string.danmaku_too_long_error))
            return
        }

        binding.barrageError.visibility = View.GONE
        val host = activityRef.activity
        // All later checks run only while the host still holds a composer, and their messages go
        // to that instance.
        host.barrageComposer?.let { popup ->
            val player = host.playerService
            val currentItem = player.currentSong.value
            // Refuses when nothing is loaded or the player has moved to another chapter than the
            // one this popup was opened for.
            if (currentItem == null
                || MediaUtils.chapterIdOf(currentItem) != chapterId
            ) {
                popup.showError(host.getString(R.string.player_not_ready))
                return
            }

            if (host.barrageLocked) {
                popup.showError(host.getString(R.string.danmaku_preparing))
                return
            }

            if (!NetworkMonitor.getInstance(host).isOnline()) {
                popup.showError(host.getString(R.string.network_error))
                return
            }

            val playbackPositionMs = player.playbackFlow.value as Long
            val content = SendValidator.normalize(normalized)
            // chapterId ≤ 0 or a negative position also fail here; every failure except TOO_LONG
            // is shown with the empty-text message.
            val result = when {
                chapterId <= 0L -> ValidationFailure(SendValidator.ValidationError.MISSING_CHAPTER)
                playbackPositionMs < 0L -> ValidationFailure(SendValidator.ValidationError.INVALID_POSITION)
                content.isEmpty() -> ValidationFailure(SendValidator.ValidationError.EMPTY)
                content.codePointCount(0, content.length) > 80 -> ValidationFailure(SendValidator.ValidationError.TOO_LONG)
                else -> ValidContent(content)
            }

            when (result) {
                is ValidationFailure -> {
                    popup.showError(
                        host.getString(
                            if (result.error == SendValidator.ValidationError.TOO_LONG) {
                                R.string.danmaku_too_long_error
                            } else {
                                R.string.danmaku_empty_error
                            }
                        )
                    )
                }

                is ValidContent -> {
                    // Upper bound for the timestamp: the position-flow value if positive, else the
                    // item duration if positive, else Long.MAX_VALUE, meaning no clamp. Example:
                    // playback 125700 ms with bound 120000 gives relTime 120.
                    val positionMs = (player.positionFlow.value as Long).takeIf { it > 0L }
                        ?: MediaUtils.durationOf(currentItem.mediaMetadata)
                        .takeIf { it > 0L }
                        ?: Long.MAX_VALUE

                    // playback position in whole seconds
                    val relTime = (playbackPositionMs.coerceAtLeast(0L).coerceAtMost(positionMs) / 1000L)
                    // Stores the cleaned text and chapter on the host before sending.
                    host.barrageDraft = result.normalizedContent
                    host.barrageChapterId = chapterId
                    popup.setSending(true)
                    val viewModel = host.danMuViewModel
                    val sendState = viewModel.sendState
                    // When the view model is already sending, nothing is launched and the popup
                    // stays in its sending state.
                    if (sendState.value == SendState.Sending) return
                    // Marked before launch so a second call reaching this point sees Sending.
                    sendState.value = SendState.Sending
                    viewModel.viewModelScope.launch {
                        viewModel.sendDanMu(chapterId, result.normalizedContent, relTime)
                    }
                }
            }
        }
    }

    fun updateSendState() {
        val draft = SendValidator.normalize(getCurrentDraft())
        val codeLength = draft.codePointCount(0, draft.length)
        // Shows the normalized count against the limit of 80.
        binding.barrageCount.text = context.getString(
            R.string.barrage_count_format,
            codeLength,
            80
        )
        binding.barrageSend.isEnabled =
            draft.isNotEmpty() && codeLength <= 80 && !sending && !sendBlocked
        // Dims the button to show it is disabled.
        binding.barrageSend.alpha = if (binding.barrageSend.isEnabled) 1f else 0.45f
        if (binding.barrageError.visibility == View.VISIBLE) {
            binding.barrageError.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
    }


    /**
     * Same as trySend.
     */
    fun submit() = trySend()
}
