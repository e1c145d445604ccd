/*
 * Runs one customer-service chat screen: it builds the view, wires its controls to the view model
 * shared with the host activity, passes the fragment arguments to initialize, and redraws the
 * screen from each emitted state while the view is at least STARTED. User actions leave as
 * view-model calls (text, images, video, audio, recall, feedback, close, resolve, restart), and
 * their results come back only through the state that renderState draws. The activity-result
 * launchers are fields, so they are registered before the fragment is created; the media, file,
 * camera and permission results feed the same send paths. Voice recording lives in four fields
 * (recorder, file, start time, timer job) that only startRecording fills and stopRecording clears,
 * and onStop and onDestroyView call stopRecording before the view goes away. Form attachment picks
 * go to the field key stored in pendingFormAttachmentKey, which must be set before the shared
 * picker launches.
 */
package com.fenlator.customer.service.v3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.app.DatePickerDialog
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import locale.LocaleHelper
import com.fenlator.databinding.FragmentCustomerServiceConversationV3Binding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

class CustomerServiceConversationV3Fragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. Code that can run after the
     * view is gone, such as posted runnables, list-commit callbacks and recorder callbacks, checks
     * this nullable field instead of using binding.
     */
    private var _binding: FragmentCustomerServiceConversationV3Binding? = null
    /**
     * Throws once the view is destroyed, so use it only while the view surely exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the state outlives this fragment's view and is shared with
     * anything else that uses the same activity-scoped model.
     */
    internal val viewModel: CustomerServiceV3ViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches
     * it from the old RecyclerView. Feedback taps go straight to the view model, while recall taps
     * go through a confirmation dialog first.
     */
    private val messageAdapter = CustomerMessageAdapter(
        onAiFeedback = { messageNo, feedbackType -> viewModel.submitAiFeedback(messageNo, feedbackType) },
        onRecall = ::confirmRecall
    )
    /**
     * Holds the message count of the previous render. renderState compares the new count with it
     * to decide whether to scroll: going from 5 to 6 messages scrolls, while 5 to 5 or 6 to 4 does
     * not.
     */
    private var renderedMessageCount = 0
    /**
     * True while the record button replaces the text input. setVoiceMode changes it, and
     * updateInputControls turns it off when audio is no longer allowed.
     */
    private var voiceMode = false
    /**
     * A non-null recorder means a recording is in progress. togglePanel, setVoiceMode,
     * onVoiceButtonClick and startRecording all check it to refuse or redirect while recording.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var recordingFile: File? = null
    private var recordingStartedAt = 0L
    private var recordingTimer: Job? = null
    /**
     * Holds the key of the form field that the next attachment pick belongs to. It stays set after
     * a pick; while it is null, picker results are dropped.
     */
    private var pendingFormAttachmentKey: String? = null
    /**
     * Maps each field key to that field's latest pick. A new pick replaces the old one, and
     * readFormFieldValue reads it for ATTACHMENT fields.
     */
    internal val formAttachmentUris = mutableMapOf<String, List<Uri>>()
    /**
     * Maps field keys to attachment buttons, so a pick result can show its count on the matching
     * button.
     */
    internal val formAttachmentButtons = mutableMapOf<String, Button>()

    private val imagePicker: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        if (uris.isNotEmpty()) {
            hidePanels()
            viewModel.sendImages(uris)
        }
    }

    private val videoPicker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            hidePanels()
            // The video limit comes from the bootstrap capabilities, and falls back to 60 seconds
            // when the bootstrap or its capabilities are missing.
            inspectAndSendVideo(uri, viewModel.state.value.bootstrap?.capabilities?.maxVideoSeconds ?: 60)
        }
    }

    private val formAttachmentPicker: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        val key = pendingFormAttachmentKey ?: return@registerForActivityResult
        // Keeps at most the first 9 images. For example, 12 picked images store 9 and the button
        // shows 9. A cancelled pick stores an empty list, which shows 0 and reads back as null.
        val accepted = uris.take(9)
        formAttachmentUris[key] = accepted
        formAttachmentButtons[key]?.text = getString(R.string.cs_v3_form_attachment_count, accepted.size)
    }

    private val microphonePermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) startRecording()
        else Toast.makeText(requireContext(), R.string.cs_v3_audio_permission_rationale, Toast.LENGTH_LONG).show()
    }

    /** The camera capture of [takePhoto]: completed with whether the photo was saved. */
    private var photoCapture: kotlinx.coroutines.CompletableDeferred<Boolean>? = null

    private val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { saved -> photoCapture?.complete(saved) }

    /** The file button's pick: an image is sent as images are, a video as the video button's are. */
    private val filePicker: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            hidePanels()
            // The MIME type from the content resolver decides the path. Video types go through the
            // video check, and any other or unknown type is sent as an image.
            if (requireContext().contentResolver.getType(uri)?.startsWith("video/") == true) {
                inspectAndSendVideo(uri, viewModel.state.value.bootstrap?.capabilities?.maxVideoSeconds ?: 60)
            } else {
                viewModel.sendImages(listOf(uri))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false inflates without attaching; the container only supplies layout params, and
        // the fragment manager attaches the returned root.
        _binding = FragmentCustomerServiceConversationV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messages.apply {
            // stackFromEnd keeps a short conversation pinned to the bottom, next to the input, as
            // a chat expects.
            layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            adapter = messageAdapter
        }
        binding.errorAction.setOnClickListener { viewModel.retryBootstrap() }
        // Only finishes the host activity; nothing is sent to the view model, so the conversation
        // stays as it is.
        binding.hideButton.setOnClickListener { requireActivity().finish() }
        binding.closeButton.setOnClickListener { viewModel.closeConversation() }
        binding.resolveButton.setOnClickListener {
            viewModel.resolveConversation()
        }
        binding.recoveryButton.setOnClickListener(com.fenlator.ai.companion.ClickDispatcher(1, this))
        binding.restartButton.setOnClickListener {
            viewModel.resetSession()
        }
        binding.refreshBusinessActions.setOnClickListener { viewModel.reloadBusinessActions() }
        // A closed conversation is rated in the satisfaction dialog.
        binding.root.findViewById<View>(R.id.rate_button).setOnClickListener(ServiceV3ClickListener(this, 1))
        binding.endAi.setOnClickListener { viewModel.endAiAndConnect() }
        binding.moreButton.setOnClickListener { toggleMorePanel() }
        // The order picker is a suspend call, so it runs in the view's lifecycle scope and is
        // cancelled if the view is destroyed.
        binding.orderButton.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { showOrderPicker() } }
        binding.emojiButton.setOnClickListener { toggleEmojiPanel() }
        binding.imageButton.setOnClickListener { openImagePicker() }
        binding.videoButton.setOnClickListener { openVideoPicker() }
        binding.voiceModeButton.setOnClickListener { toggleVoiceMode() }
        binding.voiceRecordButton.setOnClickListener { onVoiceButtonClick() }
        binding.systemFeedbackButton.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { showFormPickerCoroutine() } }
        binding.formButton.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { showFormPickerCoroutine() } }
        // Converts 44 dp to pixels. At density 2.0 each emoji cell is 88 px wide and as tall as
        // the container.
        val emojiSize = (44 * resources.displayMetrics.density).toInt()
        resources.getStringArray(R.array.cs_support_emojis).forEach { emoji ->
            val cell = TextView(requireContext()).apply {
                text = emoji
                gravity = Gravity.CENTER
                textSize = 22f
                isClickable = true
                isFocusable = true
                contentDescription = emoji
                setOnClickListener { insertEmoji(emoji) }
            }
            binding.emojiContainer.addView(cell, LinearLayout.LayoutParams(emojiSize, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Typing changes whether the send or more button shows, so controls are recomputed from
        // the current state value, not from a new emission.
        binding.messageInput.doAfterTextChanged { updateInputControls(viewModel.state.value) }
        // Focusing the text input closes the emoji and more panels so they do not compete with the
        // keyboard.
        binding.messageInput.setOnFocusChangeListener { _, focused -> if (focused) hidePanels() }
        binding.sendButton.setOnClickListener { sendTextMessage() }

        // Throws if the fragment was created without arguments. A missing entry scene becomes an
        // empty string, while the other values stay null.
        val args = requireArguments()
        val entryScene = args.getString(ARG_ENTRY_SCENE).orEmpty()
        val sourcePage = args.getString(ARG_SOURCE_PAGE)
        val conversationNo = args.getString(ARG_CONVERSATION_NO)
        // Only arguments that are present go into the map. With only business_id set, the result
        // is just businessId to that id.
        val businessContext = mapOf(
            "businessType" to args.getString(ARG_BUSINESS_TYPE),
            "businessId" to args.getString(ARG_BUSINESS_ID),
            "errorCode" to args.getString(ARG_ERROR_CODE)
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        viewModel.initialize(entryScene, sourcePage, conversationNo, businessContext)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it is started
            // again, so no rendering happens while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> renderState(state) }
            }
        }
    }

    private fun renderState(state: CustomerServiceV3UiState) {
        // Records a conversation view only while resumed, so renders that happen while the screen
        // is merely started are not counted.
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            CustomerServiceHelper.recordConversationView(state.conversation?.conversationNo)
        }
        binding.loading.visibility = if (state.loading) View.VISIBLE else View.GONE
        // The full-screen error shows only when loading is done and nothing was bootstrapped. An
        // error after a successful bootstrap leaves the chat visible.
        binding.errorState.visibility = if (!state.loading && state.bootstrap == null && state.errorCode != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The text is set on every render, even while hidden. The auth-required code gets its own
        // message, and every other code gets the generic load failure.
        binding.errorMessage.setText(
            if (state.errorCode == "CS_AUTH_REQUIRED") R.string.cs_v3_auth_required else R.string.cs_v3_load_failed
        )
        // The empty hint needs all three: loading finished, no messages and no error code.
        binding.emptyState.visibility = if (!state.loading && state.messages.isEmpty() && state.errorCode == null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.messages.visibility = if (state.messages.isNotEmpty()) View.VISIBLE else View.GONE
        // A count that only grows counts as an append. A first render of 20 messages after 0
        // scrolls, while a reload with the same or a smaller count does not.
        val appended = state.messages.size > renderedMessageCount && state.messages.isNotEmpty()
        val canRecall = state.bootstrap?.capabilities?.canRecallMessage == true
        messageAdapter.recallEnabled = canRecall
        messageAdapter.updateReceipts(
            state.peerDeliveredUpToSequence,
            state.peerReadUpToSequence
        )
        // The callback runs once the new list is committed to the adapter, so the scroll target
        // index exists. It uses the state of this render, not a later one.
        messageAdapter.submitList(state.messages) {
            scrollToLastMessage(appended, state)
        }
        // Updated right away rather than in the commit callback, so the next render compares
        // against this state's count.
        renderedMessageCount = state.messages.size
        val quickQuestions = state.bootstrap?.quickQuestions ?: emptyList()
        // There are only three slots. Questions beyond the third are not shown, and slots without
        // a question are hidden.
        val quickViews = listOf(binding.quickQuestion1, binding.quickQuestion2, binding.quickQuestion3)
        quickViews.forEachIndexed { index, view ->
            val question = quickQuestions.getOrNull(index)
            view.visibility = if (question == null) View.GONE else View.VISIBLE
            if (question != null) {
                // Known codes get fixed labels; others fall back to the slot position.
                val navigation = when (question.categoryCode.trim().uppercase()) {
                    "ACCOUNT_LOGIN" -> R.string.cs_v3_quick_question_login to R.string.cs_v3_quick_login_answer
                    "ACCOUNT_RECOVERY" -> R.string.cs_v3_quick_question_recovery to R.string.cs_v3_quick_recovery_answer
                    "ACCOUNT_VERIFY" -> R.string.cs_v3_quick_question_verify to R.string.cs_v3_quick_verify_answer
                    else -> when (index) {
                        0 -> R.string.cs_v3_quick_question_login to R.string.cs_v3_quick_login_answer
                        1 -> R.string.cs_v3_quick_question_recovery to R.string.cs_v3_quick_recovery_answer
                        2 -> R.string.cs_v3_quick_question_verify to R.string.cs_v3_quick_verify_answer
                        else -> null
                    }
                }
                // The label comes from LocaleHelper's localized context. The server title is used
                // only when no label pair was chosen.
                view.text = navigation?.let { LocaleHelper.localize(requireContext()).getString(it.first) }
                    ?: question.title
                view.setOnClickListener {
                    // STATIC_TEXT questions are answered locally with the paired answer string.
                    // Any other mode sends the prompt, or the title when the prompt is blank,
                    // along with the question itself.
                    if (question.responseMode == "STATIC_TEXT") {
                        viewModel.addStaticQuickAnswer(question, navigation?.second?.let { getString(it) })
                    } else {
                        viewModel.sendText(question.prompt.ifBlank { question.title }, question)
                    }
                }
            }
        }
        // Disabled actions are filtered out. The list is rebuilt from scratch on every render, so
        // rows never pile up across states.
        val businessActions = (state.bootstrap?.businessActions ?: emptyList()).filter { it.enabled }
        binding.businessActionList.removeAllViews()
        binding.businessActionList.visibility = if (businessActions.isNotEmpty()) View.VISIBLE else View.GONE
        businessActions.forEach { action ->
            val row = layoutInflater.inflate(R.layout.item_cs_business_action_v3, binding.businessActionList, false)
            val actionTitle = row.findViewById<TextView>(R.id.title)
            val actionSubtitle = row.findViewById<TextView>(R.id.subtitle)
            actionTitle.text = action.title.ifBlank { getString(R.string.cs_v3_business_actions) }
            actionSubtitle.text = action.subtitle ?: ""
            actionSubtitle.visibility = if (action.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            // Reads title, then subtitle (if not blank), then the open label, joined by a
            // full-width comma for screen readers.
            row.contentDescription = listOfNotNull(
                actionTitle.text?.toString(),
                action.subtitle?.takeIf { it.isNotBlank() },
                getString(R.string.cs_common_open)
            ).joinToString("，")
            // The action is launched only when the host is CustomerServiceV3Activity; under any
            // other host, the tap does nothing.
            row.setOnClickListener { (requireActivity() as? CustomerServiceV3Activity)?.launchBusinessAction(action) }
            binding.businessActionList.addView(row)
        }
        val resolvedConversation = state.conversation
        // Without a conversation, the labels read as AI serving. The buttons below still need a
        // real conversation to show.
        val conversationStatus = resolvedConversation?.status ?: "AI_SERVING"
        // WAITING_USER shares the agent labels. Any status not listed, including an unknown one,
        // gets the AI labels.
        val statusLabel = when (conversationStatus) {
            "QUEUED" -> R.string.cs_v3_status_queued to R.string.cs_v3_status_subtitle_queued
            "AGENT_SERVING", "WAITING_USER" -> R.string.cs_v3_status_agent to R.string.cs_v3_status_subtitle_agent
            "CLOSED" -> R.string.cs_v3_status_closed to R.string.cs_v3_status_subtitle_closed
            else -> R.string.cs_v3_status_ai to R.string.cs_v3_status_subtitle_ai
        }
        binding.sessionStatusTitle.setText(statusLabel.first)
        binding.sessionStatusSubtitle.setText(statusLabel.second)
        binding.statusLabel.setText(statusLabel.second)
        // End-AI shows only while the AI is serving, and resolve shows for any open conversation.
        // Restart and rate show only once the conversation is closed.
        binding.endAi.visibility = if (resolvedConversation != null && conversationStatus == "AI_SERVING") View.VISIBLE else View.GONE
        binding.resolveButton.visibility = if (resolvedConversation != null && conversationStatus != "CLOSED") {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.restartButton.visibility = if (resolvedConversation != null && conversationStatus == "CLOSED") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The rate button always mirrors the restart button's visibility.
        binding.root.findViewById<View>(R.id.rate_button).visibility = binding.restartButton.visibility
        // The label reads the view model's current value rather than the rendered state, so an
        // error present at this moment turns restart into retry.
        binding.restartButton.text = getString(
            if (viewModel.state.value.errorCode == null) R.string.cs_v3_restart
            else R.string.cs_v3_load_retry
        )
        val recoveryEligible = CustomerServiceRecovery.isRecoveryEligible(
            identity = state.bootstrap?.identity?.type,
            conversation = state.conversation,
            capability = state.bootstrap?.selfRecovery
        )
        binding.recoveryEntry.visibility = if (recoveryEligible) View.VISIBLE else View.GONE
        // The button is clickable only when eligible and not loading or sending. Otherwise it is
        // dimmed to 0.45 alpha.
        val startingRecovery = recoveryEligible && !state.loading && !state.sending
        binding.recoveryButton.isEnabled = startingRecovery
        binding.recoveryButton.alpha = if (binding.recoveryButton.isEnabled) 1f else 0.45f
        updateInputControls(state)
    }

    /**
     * Recomputes every input control from the state plus the current input text. Both renderState
     * and every text change call it.
     */
    private fun updateInputControls(state: CustomerServiceV3UiState) {
        val closed = state.conversation?.status == "CLOSED"
        // Sending needs an idle, open conversation. Media buttons also need the matching
        // capability flag to be exactly true, so a missing bootstrap disables them.
        val enabled = !state.loading && !state.sending && !closed
        val hasText = !binding.messageInput.text.isNullOrBlank()
        val capabilities = state.bootstrap?.capabilities
        val imageAvailable = enabled && capabilities?.canUploadImage == true
        val audioAvailable = enabled && capabilities?.canUploadAudio == true
        val videoAvailable = enabled && capabilities?.canUploadVideo == true
        val orderAvailable = !closed && capabilities?.canUseOrderCard == true
        val selfRecoveryAvailable = !closed && state.conversation != null
        // The more button shows only if the panel would hold something. Order and form entries
        // count even while loading, because they only depend on the conversation being open.
        val moreAvailable = imageAvailable || videoAvailable || orderAvailable || selfRecoveryAvailable
        // Voice mode is left directly, without going through setVoiceMode, when the conversation
        // closes or audio upload is no longer allowed. This brings the text input back.
        if ((closed || capabilities?.canUploadAudio != true) && voiceMode) {
            voiceMode = false
            binding.messageInput.visibility = View.VISIBLE
            binding.voiceRecordButton.visibility = View.GONE
            binding.voiceModeButton.setImageResource(R.drawable.ic_mic)
        }
        // The send and more buttons share a spot: typed text shows send, and an empty input shows
        // more, if more has anything to offer.
        binding.sendButton.visibility = if (hasText) View.VISIBLE else View.GONE
        binding.moreButton.visibility = if (!hasText && moreAvailable) View.VISIBLE else View.GONE
        binding.sendButton.isEnabled = enabled && hasText
        binding.moreButton.isEnabled = enabled
        binding.emojiButton.isEnabled = enabled
        binding.voiceModeButton.visibility = if (capabilities?.canUploadAudio == true && !closed) View.VISIBLE else View.GONE
        binding.voiceModeButton.isEnabled = audioAvailable
        // Stays enabled during a recording even if audio becomes unavailable, so the same tap can
        // still stop it.
        binding.voiceRecordButton.isEnabled = audioAvailable || mediaRecorder != null
        binding.imageButton.isEnabled = imageAvailable
        binding.imageButton.alpha = if (imageAvailable) 1f else 0.45f
        binding.videoButton.isEnabled = videoAvailable
        binding.videoButton.alpha = if (videoAvailable) 1f else 0.45f
        binding.orderButton.visibility = if (orderAvailable) View.VISIBLE else View.GONE
        binding.orderButton.alpha = if (enabled) 1f else 0.45f
        binding.formButton.visibility = if (selfRecoveryAvailable) View.VISIBLE else View.GONE
        binding.formButton.alpha = if (enabled) 1f else 0.45f
        // Unlike the media buttons, the order and form buttons are enabled whenever idle. Their
        // alpha follows the broader enabled flag instead.
        binding.orderButton.isEnabled = !state.loading && !state.sending
        binding.formButton.isEnabled = !state.loading && !state.sending
        binding.messageInput.isEnabled = !closed && !state.loading
        // A more panel with nothing left in it is closed rather than shown empty.
        if (!moreAvailable) binding.morePanel.visibility = View.GONE
    }

    private fun scrollToLastMessage(appended: Boolean, state: CustomerServiceV3UiState) {
        // Runs as a list-commit callback, which can fire after the view is gone, so it returns
        // silently then.
        val currentBinding = _binding ?: return
        if (!appended) return
        val lastIndex = state.messages.lastIndex
        // Scrolls at once to the last message. Once layout has run, the posted step marks read
        // what is actually visible, and only while resumed.
        currentBinding.messages.scrollToPosition(lastIndex)
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            currentBinding.messages.post { scrollToBottomIfResumed() }
        }
    }

    private fun scrollToBottomIfResumed() {
        if (_binding != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scrollToBottom()
        }
    }

    private fun insertEmoji(emoji: String) {
        // Inserts at the cursor without replacing any selection. With no cursor (selectionStart is
        // -1), the emoji goes at the start.
        val editable = binding.messageInput.text ?: return
        val cursor = binding.messageInput.selectionStart
        editable.insert(if (cursor < 0) 0 else cursor, emoji)
    }

    fun toggleVoiceMode() {
        setVoiceMode(!voiceMode, requestFocus = true)
    }

    fun toggleEmojiPanel() {
        togglePanel(binding.emojiPanel)
    }

    fun toggleMorePanel() {
        togglePanel(binding.morePanel)
    }

    /**
     * Ignored while recording. Opening one panel closes the other; tapping the open panel's button
     * closes it. The keyboard is hidden so the panel can take its place.
     */
    private fun togglePanel(panel: View) {
        if (mediaRecorder != null) return
        if (voiceMode) setVoiceMode(false, requestFocus = false)
        val wasVisible = panel.visibility == View.VISIBLE
        hidePanels()
        binding.messageInput.clearFocus()
        hideSoftKeyboard()
        panel.visibility = if (wasVisible) View.GONE else View.VISIBLE
    }

    /**
     * Ignored while recording, so the record button cannot vanish mid-recording. Entering voice
     * mode closes the panels and hides the keyboard.
     */
    private fun setVoiceMode(enabled: Boolean, requestFocus: Boolean) {
        if (mediaRecorder != null) return
        voiceMode = enabled
        hidePanels()
        binding.messageInput.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.voiceRecordButton.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.voiceModeButton.setImageResource(if (enabled) R.drawable.ic_keyboard else R.drawable.ic_mic)
        binding.voiceModeButton.contentDescription = getString(
            if (enabled) R.string.cs_v3_voice_switch_input else R.string.cs_v3_voice_switch
        )
        if (enabled) {
            binding.messageInput.clearFocus()
            hideSoftKeyboard()
        } else if (requestFocus) {
            binding.messageInput.requestFocus()
            // Posted so the keyboard is requested after the focus change has been applied to the
            // input.
            binding.messageInput.post { showSoftKeyboard() }
        }
    }

    private fun showSoftKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.messageInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideSoftKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input's window token, so it only works while the input is attached to a window.
        imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
    }

    internal fun hidePanels() {
        binding.emojiPanel.visibility = View.GONE
        binding.morePanel.visibility = View.GONE
    }

    /** A date field: the picked day is written into [target] as yyyy-MM-dd. */
    internal fun showDatePicker(target: EditText) {
        // The dialog opens on today's date. Calendar's zero-based month is what DatePickerDialog
        // expects.
        val today = java.util.Calendar.getInstance()
        DatePickerDialog(
            requireContext(), DatePickedListener(target),
            today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH),
        ).show()
    }

    /** An attachment field: the picked images replace the field's earlier pick. */
    internal fun pickFormAttachments(field: CustomerServiceFormField) {
        // The key must be stored first, because the picker result carries only URIs, not the field
        // they are for.
        pendingFormAttachmentKey = field.key
        formAttachmentPicker.launch("image/*")
    }

    fun openImagePicker() {
        hidePanels()
        imagePicker.launch("image/*")
    }

    private fun openVideoPicker() {
        hidePanels()
        videoPicker.launch("video/*")
    }

    fun requestMicrophonePermission() {
        microphonePermission.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * One button both starts and stops. A second tap while recording stops and sends; without
     * permission, an explanation dialog comes before the system request.
     */
    private fun onVoiceButtonClick() {
        if (mediaRecorder != null) {
            stopRecording(submit = true)
            return
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startRecording()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cs_v3_audio_permission_title)
            .setMessage(R.string.cs_v3_audio_permission_rationale)
            .setNegativeButton(R.string.cs_common_cancel, null)
            .setPositiveButton(R.string.cs_v3_audio_permission_continue) { _, _ -> requestMicrophonePermission() }
            .show()
    }

    private fun startRecording() {
        // Refuses a second start and refuses to start without a view, since the timer writes into
        // the binding.
        if (mediaRecorder != null || _binding == null) return
        val maxSeconds = viewModel.state.value.bootstrap?.capabilities?.maxAudioSeconds ?: 60
        // Each recording gets a fresh, timestamp-named .m4a file in the app cache.
        val dir = File(requireContext().cacheDir, "customer_service_v3").apply { mkdirs() }
        val target = File(dir, "voice-${System.currentTimeMillis()}.m4a")
        // The Context constructor exists from API 31. Older devices use the deprecated no-argument
        // one.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(requireContext())
        } else {
            @Suppress("DEPRECATION") MediaRecorder()
        }
        val result = runCatching {
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then output file, prepare and start. A call out of order throws and lands
            // in the failure branch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioEncodingBitRate(96_000)
            recorder.setAudioSamplingRate(44_100)
            recorder.setOutputFile(target.absolutePath)
            // The limit is in milliseconds: a 60-second cap becomes 60000. Reaching it makes the
            // recorder report, and the listener then stops and sends what was recorded.
            recorder.setMaxDuration(maxSeconds * 1000)
            recorder.setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording(submit = true)
                }
            }
            recorder.prepare()
            recorder.start()
        }
        // Any failed step releases the recorder and deletes the partial file. The state fields are
        // still empty, so the screen does not act as if it were recording.
        if (result.isFailure) {
            recorder.release()
            target.delete()
            Toast.makeText(requireContext(), R.string.cs_v3_audio_start_failed, Toast.LENGTH_LONG).show()
            return
        }
        // The fields are filled only after a successful start, so a non-null recorder always means
        // a running recording.
        mediaRecorder = recorder
        recordingFile = target
        recordingStartedAt = System.currentTimeMillis()
        recordingTimer?.cancel()
        // Refreshes the elapsed-seconds label while recording.
        recordingTimer = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val seconds = ((System.currentTimeMillis() - recordingStartedAt) / 1000)
                    .toInt()
                    .coerceIn(0, maxSeconds)
                binding.voiceRecordButton.text = getString(R.string.cs_v3_recording_status, seconds)
                delay(250)
            }
        }
    }

    internal fun stopRecording(submit: Boolean) {
        // Clears the fields before stopping, so a second call, such as the duration-limit callback
        // plus a tap, returns at once.
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        val file = recordingFile
        recordingFile = null
        // Elapsed time is taken before stop and cleanup, from the start time set when recording
        // began.
        val durationMs = (System.currentTimeMillis() - recordingStartedAt).toInt().coerceAtLeast(0)
        recordingTimer?.cancel()
        recordingTimer = null
        _binding?.voiceRecordButton?.setText(R.string.cs_v3_hold_to_talk)
        // MediaRecorder.stop throws when no valid audio was captured, for example right after
        // start. That failure only marks the recording as unusable.
        val stopFailed = runCatching { recorder.stop() }.isFailure
        recorder.release()
        // The recording is discarded when not submitting, when stop failed, when it is under 500
        // ms, or when the file is missing or empty. A 400 ms tap is deleted, and a "too short"
        // toast shows only when submit was requested and the view still exists.
        if (!submit || stopFailed || durationMs < 500 || file == null || file.length() <= 0) {
            file?.delete()
            if (submit && _binding != null) {
                Toast.makeText(requireContext(), R.string.cs_v3_audio_too_short, Toast.LENGTH_SHORT).show()
            }
            return
        }
        // The reported duration is capped at the audio limit. A measured 60500 ms with a 60-second
        // cap is sent as 60000.
        val maxMs = (viewModel.state.value.bootstrap
            ?.capabilities
            ?.maxAudioSeconds
            ?: 60) * 1000
        viewModel.sendAudio(file, durationMs.coerceAtMost(maxMs))
    }

    private fun sendTextMessage() {
        // Blank drafts are dropped. Anything else is sent untrimmed, and the input is cleared only
        // after the view model has the text.
        val draft = binding.messageInput.text?.toString().orEmpty()
        if (draft.isBlank()) return
        viewModel.sendText(draft, null)
        binding.messageInput.text?.clear()
    }

    private fun confirmRecall(messageNo: String) {
        // Recall happens only after the user confirms; cancel does nothing.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cs_v3_recall_title)
            .setMessage(R.string.cs_v3_recall_desc)
            .setNegativeButton(R.string.cs_common_cancel, null)
            .setPositiveButton(R.string.cs_v3_recall_confirm) { _, _ ->
                viewModel.recallMessage(messageNo)
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the list has laid out before the last visible item is read and marked as read.
        binding.messages.post { if (_binding != null) scrollToBottom() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onForeground()
    }

    override fun onStop() {
        // A recording in progress is discarded, not sent, when the screen stops, before the view
        // model is told it is in the background.
        stopRecording(submit = false)
        viewModel.onBackground()
        super.onStop()
    }

    override fun onDestroyView() {
        // The recording is stopped while the binding still exists. The adapter outlives the view,
        // so it is detached from the old RecyclerView before the binding is dropped.
        stopRecording(submit = false)
        binding.messages.adapter = null
        _binding = null
        super.onDestroyView()
    }

    // Marks messages as read up to the last visible one.
    private fun scrollToBottom() {
        // With no visible item the position is -1 and the lookup returns null. A message without a
        // sequence marks nothing.
        val layoutManager = binding.messages.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val message = messageAdapter.currentList.getOrNull(lastVisible) ?: return
        message.sequence?.let(viewModel::markRenderedMessagesRead)
    }

    /**
     * Returns the value for one field based on its type. Spinner position 0 is a placeholder, so
     * position p maps to option p - 1: position 2 gives options[1], and position 0 gives null.
     */
    internal fun readFormFieldValue(
        field: CustomerServiceFormField,
        view: View?,
        orderOptions: List<CustomerServiceOrderOption>?
    ): Any? = when (field.type) {
        "SINGLE_SELECT" -> (view as? Spinner)
            ?.takeIf { it.selectedItemPosition > 0 }
            ?.let { field.options?.getOrNull(it.selectedItemPosition - 1) }
        "ORDER_SELECT" -> (view as? Spinner)
            ?.takeIf { it.selectedItemPosition > 0 }
            ?.let { orderOptions?.getOrNull(it.selectedItemPosition - 1)?.orderId }
        "MULTI_SELECT" -> (view as? LinearLayout)?.let { group ->
            buildList {
                // Collects the text of checked boxes in child order, skipping children that are
                // not checkboxes. With none checked, the result is an empty list, not null.
                for (index in 0 until group.childCount) {
                    val checkbox = group.getChildAt(index) as? CheckBox
                    if (checkbox?.isChecked == true) add(checkbox.text?.toString())
                }
            }.filterNotNull()
        }
        "ATTACHMENT" -> formAttachmentUris[field.key]?.takeIf { it.isNotEmpty() }
        "DATE", "TEXT" -> (view as? EditText)?.text?.toString()?.trim()
        else -> null
    }

    /**
     * A star is filled and selected when its index is below the score. With a score of 3 out of 5,
     * stars 0 to 2 are filled and stars 3 and 4 are outlined.
     */
    private fun updateRatingStars(stars: List<ImageButton>, selected: Ref.IntRef) {
        stars.forEachIndexed { index, button ->
            button.setImageResource(if (index < selected.element) R.drawable.ic_star else R.drawable.ic_star_border)
            button.isSelected = index < selected.element
        }
    }

    companion object {
        /**
         * These keys are the ones onViewCreated reads the arguments by.
         */
        private const val ARG_ENTRY_SCENE = "entry_scene"
        private const val ARG_SOURCE_PAGE = "source_page"
        private const val ARG_CONVERSATION_NO = "conversation_no"
        private const val ARG_BUSINESS_TYPE = "business_type"
        private const val ARG_BUSINESS_ID = "business_id"
        private const val ARG_ERROR_CODE = "error_code"

        /** The image picker's result as the shared callback (app.observer.ListenerAdapter) hands it over. */
        fun onPickResult(fragment: CustomerServiceConversationV3Fragment, uris: List<*>) {
            // Entries that are not Uri are filtered out before sending, and the panels close only
            // when the incoming list is not empty.
            if (uris.isNotEmpty()) {
                fragment.hidePanels()
                fragment.viewModel.sendImages(uris.filterIsInstance<android.net.Uri>())
            }
        }

        /** The rating row's stars: those before the selected count are filled. */
        fun updateRatingStars(stars: List<*>, selected: Ref.IntRef) {
            stars.forEachIndexed { index, button ->
                button as ImageButton
                button.setImageResource(if (index < selected.element) R.drawable.ic_star else R.drawable.ic_star_border)
                button.isSelected = index < selected.element
            }
        }

        /** The rating dialog's stars, drawn for the selected score ([updateRatingStars]). */
        @JvmStatic
        fun updateStars(stars: List<*>, selected: Ref.IntRef) = updateRatingStars(stars, selected)

        /** A quick reply tapped: its text is sent as a message. */
        @JvmStatic
        fun sendQuickReply(fragment: CustomerServiceConversationV3Fragment, text: String) {
            // Sent without a quick-question reference, like typed text.
            fragment.viewModel.sendText(text, null)
        }

        /** The form field whose attachment button was tapped; the picked images go to it. */
        @JvmStatic
        fun selectImageField(fragment: CustomerServiceConversationV3Fragment, fieldKey: String) {
            // Only stores the key. The caller still has to launch the picker that imagePicker
            // returns.
            fragment.pendingFormAttachmentKey = fieldKey
        }

        /** The picker of a form field's images. */
        @JvmStatic
        fun imagePicker(fragment: CustomerServiceConversationV3Fragment): ActivityResultLauncher<String> =
            fragment.formAttachmentPicker

        /** Scrolls the message list to its last message. */
        fun scrollToLatest(fragment: CustomerServiceConversationV3Fragment) {
            // Passes true, so the scroll throws if the view is already destroyed.
            fragment.scrollToLatestMessage(true)
        }

        /** Scrolls the message list to its last message while the fragment's view exists (posted work). */
        @JvmStatic
        fun scrollToBottom(fragment: CustomerServiceConversationV3Fragment) {
            // Passes false, so after the view is destroyed the call does nothing.
            fragment.scrollToLatestMessage(false)
        }

        /** The same, only while the fragment's view exists. */
        fun scrollToLatestIfBound(fragment: CustomerServiceConversationV3Fragment) {
            fragment.scrollToLatestMessage(false)
        }

        /** The list's scroll after a new state was shown, with the values of that moment (posted work). */
        @JvmStatic
        fun scrollToLastMessage(fragment: CustomerServiceConversationV3Fragment, appended: Boolean, state: CustomerServiceV3UiState) {
            fragment.scrollToLastMessage(appended, state)
        }
    }

    /**
     * Sends one picked image through the chat's image send path (the view model's sendImages).
     * That path uploads the image as picked: [maxImageSizeKb] is not applied to it.
     */
    fun sendImage(uri: android.net.Uri, maxImageSizeKb: Int) {
        // Wraps the single URI in a one-item list for the shared image path.
        viewModel.sendImages(listOf(uri))
    }

    /** Hides the soft keyboard of the message input. */
    fun hideKeyboard() = hideSoftKeyboard()

    /** Takes the focus off the message input. */
    fun clearInputFocus() {
        binding.messageInput.clearFocus()
    }

    internal fun scrollToLatestMessage(requireBound: Boolean) {
        // requireBound chooses between binding, which throws when unbound, and _binding, which
        // returns quietly. An empty adapter gives -1, so no scroll happens.
        val currentBinding = if (requireBound) binding else _binding ?: return
        val lastIndex = messageAdapter.itemCount - 1
        if (lastIndex >= 0) currentBinding.messages.scrollToPosition(lastIndex)
    }

    /** The camera button: the panels close and a photo is taken and sent ([takePhoto]). */
    fun onCameraButtonClicked() {
        hidePanels()
        // Runs in the view's lifecycle scope, so destroying the view cancels the wait for the
        // camera.
        viewLifecycleOwner.lifecycleScope.launch { takePhoto() }
    }

    /** The file button: picks an image or a video from the device's files and sends it. */
    fun onFileButtonClicked() {
        hidePanels()
        filePicker.launch(arrayOf("image/*", "video/*"))
    }

    /**
     * Takes a photo with the camera app into the app's external cache (shared through the app's
     * FileProvider) and sends it as an image message; a cancelled or empty capture sends nothing.
     */
    suspend fun takePhoto() {
        val context = requireContext()
        // Without external cache storage, it returns before any camera launch.
        val dir = File(context.externalCacheDir ?: return, "customer_service_v3").apply { mkdirs() }
        val file = File(dir, "photo-${System.currentTimeMillis()}.jpg")
        // The authority is the package name plus ".fileProvider", and it must match a provider
        // declared for the app; the camera app writes to the URI it returns.
        val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        // The deferred is published before launch so that the launcher callback has something to
        // complete.
        val capture = kotlinx.coroutines.CompletableDeferred<Boolean>()
        photoCapture = capture
        cameraLauncher.launch(uri)
        val saved = capture.await()
        // Clears the field only if no newer capture has replaced it, so that capture's deferred is
        // left alone.
        if (photoCapture === capture) photoCapture = null
        // A success result with an empty file counts as no photo. Any unsent file is deleted.
        if (saved && file.length() > 0) viewModel.sendImages(listOf(uri)) else file.delete()
    }

    /** The microphone permission was granted for voice input: recording starts. */
    fun startVoiceInput() = startRecording()
}
