/*
 * Shows a fixed-height bottom popup that lists comments for one target (type and id), sorts them
 * by hot or by time, loads them in pages and sends a new comment or a reply. addInnerContent sizes
 * the root and wraps it into dragLayout, initPopupContent wires the clicks, onPopupContentReady
 * sets up the list and titles, and onContentLaidOut subscribes to the view model's load and send
 * states before requesting the first page. Results come back through handler objects built with
 * this popup, which share its paging, reply and input fields. The input starts unfocusable and
 * only focusAndShowKeyboard makes it editable again. Keyboard changes re-pin the height and
 * schedule a bottom-inset update through imeOffsetTask.
 */
package com.fenlator.mvc.media.comment

import com.blankj.utilcode.util.ToastUtils

import app.ui.callback.CommentAdapter2 as CommentAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.databinding.PopupComicCommentBinding
import com.fenlator.mvc.comment.CommentListCoroutine
import com.fenlator.mvc.comment.CommentViewModel
import androidx.core.content.ContextCompat
import app.network.auth.SpacingItemDecoration
import app.dispatch2.TaskRunner
import app.listener3.DispatchClickListener as ClickDispatcher
import app.listener3.DispatchFocusChangeListener
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import model.CommentItem
import badge.UiUtils

@SuppressLint("ViewConstructor")
class MediaCommentPopup(context: Context, val targetType: Int, val targetId: Long, val initialCount: Int?) :
    BaseBottomPopup<PopupComicCommentBinding, Any>(context) {
    /**
     * On send, this comment's id becomes the root id, and with no target the root id is 0.
     */
    var replyTarget: CommentItem? = null
    var pendingReply: CommentItem? = null
    var selectedComment: CommentItem? = null
    var loading = false
    /**
     * Once set, it stops loadComments for any page after the first until a sort change clears it.
     */
    var endReached = false
    var editing = false
    /**
     * Last height pushed into the layouts, so setPopupHeight can skip repeats; 0 means none yet.
     */
    var appliedHeight = 0
    val commentViewModel = CommentViewModel()
    val adapter = CommentAdapter(R.layout.item_comment,
        R.layout.item_comment_reply)
    /**
     * Renaming the JVM setter keeps it from clashing with the fun setSortMode(Int) below, which
     * has the same JVM signature.
     */
    @set:JvmName("setSortModeField")
    var sortMode = SORT_HOT
    /**
     * Page number starting at 1, sent with each list request and reset to 1 when the sort changes.
     */
    var pageIndex = 1
    /**
     * Posted on dragLayout with a delay; removeCallbacks before each repost keeps at most one
     * pending run.
     */
    val imeOffsetTask = TaskRunner(15, this)
    val replyListener = DispatchClickListener(this, 0, context)
    val scrollListener = CommentScrollListener(this)

    override fun getPopupHeight(): Int {
        return PopupHeights.getMaxHeight(context)
    }

    /**
     * Cancelling the pending inset task before the base dismiss keeps it from re-padding the root
     * after the popup has closed, and the padding and translations are reset for the next show.
     */
    override fun onDismiss() {
        binding.commentEdit.clearFocus()
        hideKeyboard(binding.commentEdit)
        dragLayout.removeCallbacks(imeOffsetTask)
        updateImeOffset(false)
        binding.root.translationY = 0f
        dragLayout.translationY = 0f
        super.onDismiss()
    }

    /**
     * Every keyboard change re-pins the 320dp height, and the header and input bar are raised
     * above the list so it cannot cover them.
     */
    override fun onKeyboardHeightChange(state: Int) {
        applyMaxHeight()
        binding.commentHeader.bringToFront()
        binding.commentInputBar.bringToFront()
        // Height 0 (keyboard hidden) applies the inset after a short settle delay, replacing any
        // earlier pending task; while the keyboard shows, the padding is dropped.
        if (state == 0) {
            dragLayout.removeCallbacks(imeOffsetTask)
            dragLayout.postDelayed(imeOffsetTask, 140L)
        } else {
            updateImeOffset(false)
        }
    }

    /**
     * The two header buttons and the two keyboard-row buttons map onto the same two sort modes.
     */
    override fun onClick(v: View) {
        if (v === binding.commentHot) {
            setSortMode(SORT_HOT)
            return
        }
        if (v === binding.commentTime) {
            setSortMode(SORT_TIME)
            return
        }
        if (v === binding.commentKeyboardHot) {
            setSortMode(SORT_HOT)
            return
        }
        if (v === binding.commentKeyboardTime) {
            setSortMode(SORT_TIME)
            return
        }
        if (v === binding.commentSend) {
            // The text is trimmed before checking, so "  hi " sends "hi", while "   " becomes
            // empty and shows the toast.
            val content = binding.commentEdit.text?.toString()?.trim().orEmpty()
            if (content.isBlank()) {
                ToastUtils.showShort(context.getString(R.string.comment_empty))
                return
            }
            // The button is disabled before the request, so a second tap while a send is pending
            // does nothing here.
            if (!binding.commentSend.isEnabled) return
            binding.commentSend.isEnabled = false
            val rootId = replyTarget?.getCommentId() ?: 0L
            commentViewModel.sendComment(targetType, targetId, rootId, content)
        }
    }

    override fun addInnerContent() {
        val height = PopupHeights.getMaxHeight(context)
        setPopupHeight(height)
        // The base class runs the content hooks on the first layout only once rootView is set.
        rootView = binding.root
        // The root keeps its fixed height inside a full-size wrapper and sits at the bottom of it.
        val wrapper = FrameLayout(context)
        wrapper.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        UiUtils.setLayoutGravity(Gravity.BOTTOM, binding.root)
        val params = generateDefaultLayoutParams()
        dragLayout.addView(wrapper, params)
        dragLayout.viewTreeObserver.addOnGlobalLayoutListener(this)
        initPopupContent()
        // Re-applies the height after the first layout pass, when dragLayout has layout params to
        // update.
        dragLayout.post {
            applyMaxHeight()
            binding.commentHeader.bringToFront()
            binding.commentInputBar.bringToFront()
        }
        // The first inset update waits until the popup has settled, longer than the 140ms used
        // after the keyboard hides.
        dragLayout.postDelayed(imeOffsetTask, 360L)
    }

    override fun initPopupContent() {
        binding.commentHot.setOnClickListener(this)
        binding.commentTime.setOnClickListener(this)
        binding.commentKeyboardHot.setOnClickListener(this)
        binding.commentKeyboardTime.setOnClickListener(this)
        binding.commentSend.setOnClickListener(this)
        binding.commentEdit.setOnClickListener(ClickDispatcher(21, this))
        binding.commentEdit.setOnFocusChangeListener(DispatchFocusChangeListener(1, this))
    }

    override fun onContentLaidOut() {
        // Both observers are registered before loadComments runs, so the first page's state
        // reaches the handlers.
        commentViewModel.loadCommentsState.observe(this) { state ->
            parseState(state, CommentsLoadedHandler(this), CommentErrorHandler(this))
        }

        commentViewModel.replyCommentState.observe(this) { state ->
            parseState(state, CommentCreatedHandler(this), CommentSendResetHandler(this))
        }
        loadComments()
    }

    /**
     * The input is disabled at once and again 120ms later, together with clearing focus and hiding
     * the keyboard, so it stays unfocused even if it takes focus while the popup opens.
     */
    override fun onPopupContentReady() {
        applyMaxHeight()
        disableCommentInput()
        binding.root.postDelayed({
            applyMaxHeight()
            disableCommentInput()
            binding.commentEdit.clearFocus()
            hideKeyboard(binding.commentEdit)
        }, 120L)
        binding.commentList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        UiUtils.addItemDecorationOnce(binding.commentList,
            SpacingItemDecoration(context, RecyclerView.VERTICAL, 24, false))
        adapter.businessType = targetType
        adapter.itemListener = replyListener
        adapter.setEmptyView(com.fenlator.R.layout.layout_empty_classify)
        binding.commentList.adapter = adapter
        adapter.bindLifecycle(this)
        binding.commentList.setOnScrollChangeListener(scrollListener)
        // For example, initialCount 5 shows the count format with 5, and null or 0 shows the plain
        // title.
        val count = initialCount ?: 0
        binding.commentTitle.text = if (count > 0) {
            context.getString(R.string.comment_count_fmt, count)
        } else {
            context.getString(R.string.comment_title)
        }
        binding.commentKeyboardTitle.text = binding.commentTitle.text
        updateSortUi()
    }

    /** The comment count the title shows. */
    var counter: Int = initialCount ?: 0

    /** Shows [counter] in the titles; zero shows the plain title. */
    fun refreshCounter() {
        binding.commentTitle.text = if (counter > 0) context.getString(R.string.comment_count_fmt, counter) else context.getString(R.string.comment_title)
        binding.commentKeyboardTitle.text = binding.commentTitle.text
    }

    /**
     * All four buttons are first reset to the inactive color, then the pair for the current mode
     * is colored, so the header and keyboard rows always agree.
     */
    fun updateSortUi() {
        val activeColor = ContextCompat.getColor(context,
            com.fenlator.R.color.colorPrimary)
        val inactiveColor = ContextCompat.getColor(context,
            com.fenlator.R.color.c_C8C8D0)
        binding.commentHot.setTextColor(inactiveColor)
        binding.commentTime.setTextColor(inactiveColor)
        binding.commentKeyboardHot.setTextColor(inactiveColor)
        binding.commentKeyboardTime.setTextColor(inactiveColor)
        if (sortMode == SORT_HOT) {
            binding.commentHot.setTextColor(activeColor)
            binding.commentKeyboardHot.setTextColor(activeColor)
        } else {
            binding.commentTime.setTextColor(activeColor)
            binding.commentKeyboardTime.setTextColor(activeColor)
        }
    }

    /**
     * Picking the mode already active returns without a reload. Otherwise paging starts again at
     * page 1.
     */
    fun setSortMode(mode: Int) {
        if (sortMode == mode) return
        sortMode = mode
        pageIndex = 1
        endReached = false
        updateSortUi()
        loadComments()
    }

    /**
     * Non-positive or unchanged heights are ignored. For example, 320dp at density 3 gives 960px,
     * and a second call with 960 returns at the equality check. Each layout gets the height only
     * if it already has layout params.
     */
    fun setPopupHeight(height: Int) {
        if (height <= 0) return
        if (appliedHeight == height) return
        appliedHeight = height
        val contentParams = dragLayout.layoutParams
        if (contentParams != null) {
            contentParams.height = height
            dragLayout.layoutParams = contentParams
        }
        val rootParams = binding.root.layoutParams
        if (rootParams != null) {
            rootParams.height = height
            binding.root.layoutParams = rootParams
        }
        dragLayout.requestLayout()
        binding.root.requestLayout()
    }

    /**
     * Turning off both focus flags means a tap cannot raise the keyboard until
     * focusAndShowKeyboard turns them back on.
     */
    fun disableCommentInput() {
        editing = false
        binding.commentEdit.clearFocus()
        binding.commentEdit.isFocusable = false
        binding.commentEdit.isFocusableInTouchMode = false
    }

    /**
     * Focusability has to be restored before requestFocus, since an unfocusable view cannot take
     * focus.
     */
    fun focusAndShowKeyboard() {
        editing = true
        binding.commentEdit.isFocusable = true
        binding.commentEdit.isFocusableInTouchMode = true
        binding.commentEdit.requestFocus()
        binding.commentEdit.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.commentEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(target: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // While active, pads the bottom by the navigation bar bottom plus the status bar top inset.
    fun updateImeOffset(active: Boolean) {
        // Stays 0 when inactive or when the root has no window insets yet, which removes the
        // bottom padding. For example, a nav bottom of 48 and a status top of 24 give 72.
        var inset = 0
        if (active) {
            val navInsets = ViewCompat.getRootWindowInsets(binding.root)
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navInsets != null) {
                val statusTop = ViewCompat.getRootWindowInsets(binding.root)
                    ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
                val bottom = navInsets.bottom + statusTop
                if (bottom >= 0) {
                    inset = bottom
                }
            }
        }
        binding.root.setPadding(binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            inset )
        binding.root.requestLayout()
    }

    fun applyMaxHeight() {
        setPopupHeight(PopupHeights.getMaxHeight(context))
    }

    object PopupHeights {
        fun getMaxHeight(context: Context): Int {
            // Fixed 320dp converted to pixels for the current display.
            return UiUtils.dpToPx(context, 320f)
        }
    }

    /**
     * Does nothing for a target id of 0 or less. Page 1 always loads, while later pages stop once
     * endReached is set. Each request asks for 8 items with the current sort, page and target.
     */
    fun loadComments() {
        if (targetId <= 0L) return
        if (pageIndex > 1 && endReached) return
        loading = true
        val sort = sortMode
        commentViewModel.request(CommentListCoroutine(targetType, targetId, sort, pageIndex, 8),
            commentViewModel.loadCommentsState)
    }

    /**
     * The sort values sent with requests are 1 for hot and 0 for time.
     */
    companion object {
        private const val SORT_HOT = 1
        private const val SORT_TIME = 0

        /**
         * After a send the input goes back to how the popup opens it: not editing and without
         * focus, until the user taps it again.
         */
        @JvmStatic
        fun refreshInputState(popup: MediaCommentPopup) {
            popup.disableCommentInput()
        }

        /** A tap on the input: the popup opens it without focus, and the tap turns editing on. */
        fun onSendClick(popup: MediaCommentPopup) {
            popup.focusAndShowKeyboard()
        }
    }

    /** Input is on while the user edits a comment; focus without it only hides the keyboard again. */
    val isInputEnabled: Boolean
        get() = editing

    /**
     * Hides the keyboard only, leaving focus and editing unchanged.
     */
    fun dismissKeyboard() {
        hideKeyboard(binding.commentEdit)
    }

    /**
     * Asks for the keyboard without making the input focusable or setting editing, unlike
     * focusAndShowKeyboard.
     */
    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.commentEdit, InputMethodManager.SHOW_IMPLICIT)
    }
}
