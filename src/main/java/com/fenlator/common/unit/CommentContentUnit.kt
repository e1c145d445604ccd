/*
 * Provides a comment input bar: a text field, a send button and a grid of emoji that opens and
 * closes. Each user action is reported to commentListener as an event code with optional text and
 * the current commentId. commentId holds the comment being answered. setReplyInfo sets it, and
 * sending, resetInput and clearCommentId put it back to 0. The emoji panel counts as open exactly
 * while emojiAdapter holds data, so onClick toggles the panel by checking whether that data is
 * empty. Hiding the keyboard clears the field's focus, which runs the focus listener and closes
 * the panel.
 */
package com.fenlator.common.unit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import badge.UiUtils
import base.BaseBindingUnit
import com.fenlator.R
import com.fenlator.databinding.UnitCommentContentBinding
import comment.CommentContentListener
import data.EmojiList
import decoration.GridSpacingItemDecoration
import app.dispatch2.TaskRunner
import emoji.EmojiAdapter
import listeners.ResultListener

open class CommentContentUnit : BaseBindingUnit<UnitCommentContentBinding, Any?>, View.OnClickListener {
    private val emojiAdapter = EmojiAdapter()

    var commentListener: CommentContentListener? = null

    /**
     * Starts as 0 in both constructors. It can also be null when a caller passes null, and that
     * null is then sent with every event.
     */
    var commentId: Long? = null
        private set

    constructor(context: Context) : super(context) {
        layoutState = false
        layoutStart = 0
        layoutEnd = 0
        setupUnit()
        commentId = 0L
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        commentId = 0L
    }

    final override fun initViews() {
        binding.commEmojiList.addItemDecoration(
            GridSpacingItemDecoration(
                7,
                UiUtils.dpToPx(context, 16F), false,
            ),
        )
        // Uses 7 columns, matching the 7 spans given to the spacing decoration; if one count
        // changes without the other, the spacing falls out of line.
        binding.commEmojiList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            context,
            7,
        )
        binding.commEmojiList.adapter = emojiAdapter
        emojiAdapter.listener = emojiClickListener
        binding.commEdit.onFocusChangeListener = focusChangeListener
        binding.commEmoji.setOnClickListener(this)
        binding.commSend.setOnClickListener(this)
    }

    @SuppressLint("ObsoleteSdkInt")
    final override fun fitSystemWindows(insets: Rect): Boolean {
        insets.top = 0
        return super.fitSystemWindows(insets)
    }

    @SuppressLint("ObsoleteSdkInt")
    final override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Keeps only the bottom system inset and drops the left, right and top ones, so the bar
        // lifts by the bottom inset alone.
        val finalInsets = insets.replaceSystemWindowInsets(
            0,
            0,
            0,
            insets.systemWindowInsetBottom,
        )
        return super.onApplyWindowInsets(finalInsets)
    }

    fun showInput() {
        binding.commEdit.isFocusable = true
        binding.commEdit.isFocusableInTouchMode = true
        binding.commEdit.requestFocus()
        val edit = binding.commEdit
        edit.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    fun resetInput() {
        // The keyboard is hidden only when the input method is active. The panel, hint, text and
        // commentId are reset in every case.
        if ((context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isActive) {
            val edit = binding.commEdit
            edit.clearFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(edit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        setEmojiPanelVisible(false)
        binding.commEdit.hint = context.getString(R.string.label_comm_reply)
        binding.commEdit.setText("")
        commentId = 0L
    }

    fun clearCommentId() {
        commentId = 0L
        // Clears the reply target but keeps the typed text.
        binding.commEdit.setHint(2131953734)
    }

    open fun setCommentId(commentId: Long?) {
        setReplyInfo(commentId, null)
    }

    fun setReplyInfo(commentId: Long?, replyTarget: String?) {
        this.commentId = commentId
        // With no replyTarget the generic reply hint is shown; otherwise the target is formatted
        // into the system_reply string.
        binding.commEdit.hint = if (replyTarget == null) {
            context.getString(R.string.label_comm_reply)
        } else {
            context.getString(R.string.system_reply, replyTarget)
        }
    }

    fun setEmojiPanelVisible(visible: Boolean) {
        if (visible) {
            val inputMgr =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMgr.isActive) {
                val edit = binding.commEdit
                // Clearing focus runs focusChangeListener, which empties the panel. This only
                // happens before the panel is filled on the next lines, so the panel still ends up
                // open.
                edit.clearFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(edit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            val emojiList = EmojiList.emojis
            emojiAdapter.setList(emojiList)
        } else {
            // Empty adapter data is the closed state that onClick checks before toggling.
            binding.commEmojiList.removeAllViews()
            emojiAdapter.data.clear()
        }
    }

    final override fun onClick(view: View) {
        if (view == binding.commEmoji) {
            setEmojiPanelVisible(emojiAdapter.data.isEmpty())
        }
        if (view == binding.commSend) {
            val content = binding.commEdit.text.toString()
            // Drops every char at or below a space before testing, so "  \n" is not sent.
            // Non-blank text is sent as typed, untrimmed.
            if (content.trim { it <= ' ' }.isNotEmpty()) {
                commentListener?.onCommentEvent(this, 100003, content, commentId)
                // After a send the text, hint and commentId are reset, so the next message is not
                // a reply unless a target is set again.
                resetInput()
            }
        }
    }

    final override fun onGlobalLayout() {
        super.onGlobalLayout()
        val view = activity?.currentFocus
        // Acts only when the activity's focused view is a text field. The posted task runs 250 ms
        // later, outside this layout pass.
        if (view is EditText) {
            view.postDelayed(TaskRunner(5, this), 250L)
        }
    }

    /**
     * Fires whether focus is gained or lost, so clearFocus in resetInput, closeInput and
     * setEmojiPanelVisible also sends event 100001.
     */
    private val focusChangeListener = View.OnFocusChangeListener { _, _ ->
        setEmojiPanelVisible(false)
        commentListener?.onCommentEvent(
            this@CommentContentUnit,
            100001,
            null,
            commentId,
        )
    }

    private val emojiClickListener = ResultListener { _, _, position ->
        val emojiList = EmojiList.emojis
        // position indexes the same EmojiList.emojis that filled the adapter. append adds the
        // emoji at the end of the text, not at the cursor.
        binding.commEdit.append(emojiList[position])
        commentListener?.onCommentEvent(
            this@CommentContentUnit,
            100002,
            emojiList[position],
            commentId,
        )
    }

    open fun setOnCommentContentListener(listener: CommentContentListener?) {
        commentListener = listener
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /** Hides the keyboard and the emoji panel; the typed text stays. */
    fun closeInput() {
        val edit = binding.commEdit
        edit.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(edit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        setEmojiPanelVisible(false)
    }

    /**
     * A tap on the comment [id] in the list ([parentId] is the comment it replies to, null for a
     * top-level one): the input answers it, as the novel page's setReplyTarget does.
     */
    fun removeComment(id: Long?, parentId: Long?) = setCommentId(id)

    /** Puts the input in reply mode for the comment, its author shown in the hint. */
    fun setReplyTarget(commentId: Long?, nickname: String?) = setReplyInfo(commentId, nickname)

    /** Opens the input for the reply that [removeComment] set up. */
    fun refresh() = showInput()
}
