/*
 * Shows a bottom popup that pages through the comments on one target, given by type and id, and
 * posts new comments or replies to them. Taps on the emoji, send and sort views all go through
 * onClick, which changes the paging state and calls loadComments. loadComments sends a request
 * whose result comes back through the view model's loadCommentsState, and a successful reply
 * through replyCommentState starts the list again from page one. The fields isLoading, pageNumber,
 * noMorePages and reloadPending are shared by the observers, the scroll listener and the click
 * handlers. Those fields decide whether a call starts a load, defers it or drops it.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import data.EmojiList
import app.network.auth.SpacingItemDecoration
import app.ui.callback.CommentAdapter2
import badge.UiUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseBottomPopup
import com.fenlator.databinding.PopupWaquV2CommentFunctionBinding
import com.fenlator.mvc.comment.CommentListCoroutine
import com.fenlator.mvc.comment.CommentViewModel
import model.CommentItem
import decoration.GridSpacingItemDecoration
import emoji.EmojiAdapter
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request

@SuppressLint("ViewConstructor")
class WaquV2CommentFunctionPopup(
    context: Context,
    private val targetType: Int,
    private val targetId: Long,
    initialCommentCount: Int?,
) : BaseBottomPopup<PopupWaquV2CommentFunctionBinding, Any>(context) {

    /**
     * Both LiveData streams the popup observes come from this view model, and loadComments sends
     * its list request into it.
     */
    private val commentRepository = CommentViewModel()
    val commentAdapter = CommentAdapter2(
        R.layout.item_app_empty,
        R.layout.item_app_loading
    )

    val emojiAdapter = EmojiAdapter()

    /**
     * Passed unchanged as the sort argument of each list request; only the two companion constants
     * are ever assigned.
     */
    private var sortType = SORT_HOT
    var isLoading = false
    /**
     * Set when a first-page load is asked for while another load is in flight; whichever observer
     * branch handles that in-flight result clears it and starts the load again.
     */
    private var reloadPending = false
    var noMorePages = false
    /**
     * The next page to request: it is 1 before the first page arrives and goes up by one after
     * each successful load, so values above 1 mean at least one page is shown.
     */
    var pageNumber = FIRST_PAGE
    private var replyTarget: CommentItem? = null
    var commentCount = initialCommentCount ?: 0

    /**
     * The count title is shown only for a count above zero; a count of 0 gets the empty-state
     * title.
     */
    fun updateTitle() {
        binding.commentTitle.text = if (commentCount > 0) {
            context.getString(R.string.waqu_v2_comment_title_count, commentCount)
        } else {
            context.getString(R.string.waqu_v2_comment_title_empty)
        }
    }

    override fun getPopupHeight(): Int {
        return UiUtils.dpToPx(context, 590f)
    }

    /**
     * Focus is cleared and the keyboard hidden before the base dismissal, so the keyboard does not
     * stay open over the screen underneath.
     */
    override fun onDismiss() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.commentEdit.clearFocus()
        imm.hideSoftInputFromWindow(binding.commentEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        super.onDismiss()
    }

    override fun onClick(view: View) {
        when {
            view.equals(binding.commentEmoji) -> {
                // Works as a toggle: an empty emoji list means the panel is closed, so the tap
                // opens it, and a filled list means it is open, so the tap closes it.
                updateEmojiList(emojiAdapter.emojis.isEmpty())
            }

            view.equals(binding.commentSend) -> {
                // Ids at or below 0 mean there is no target, so nothing is sent.
                if (targetId <= EMPTY_ID) {
                    com.blankj.utilcode.util.ToastUtils.showShort(context.getString(R.string.waqu_v2_comment_missing_target))
                    return
                }
                val content = binding.commentEdit.text?.toString()?.trim().orEmpty()
                if (content.isBlank()) {
                    com.blankj.utilcode.util.ToastUtils.showShort(context.getString(R.string.common_tip_empty))
                    return
                }

                // The parent id is the reply target's comment id, or 0 when no reply target is
                // set. The list is not reloaded here; only a successful replyCommentState result
                // reloads it.
                commentRepository.replyComment(targetType, targetId, replyTarget?.commentId ?: EMPTY_ID, content)
                replyTarget = null

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    binding.commentEdit.clearFocus()
                    imm.hideSoftInputFromWindow(binding.commentEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }

                // The input is reset right after the request is sent, before its result arrives.
                updateEmojiList(false)
                binding.commentEdit.hint = context.getString(R.string.waqu_v2_comment_input_hint)
                binding.commentEdit.setText("")
            }

            view.equals(binding.commentHot) -> {
                // Changing the sort starts again at page one. If a load is in flight, loadComments
                // defers this one through reloadPending, so the old page's result is discarded.
                sortType = SORT_HOT
                pageNumber = FIRST_PAGE
                noMorePages = false
                updateSortTabs()
                loadComments()
            }

            view.equals(binding.commentTime) -> {
                sortType = SORT_TIME
                pageNumber = FIRST_PAGE
                noMorePages = false
                updateSortTabs()
                loadComments()
            }
        }
    }

    override fun addInnerContent() {
        // This height (590 dp) matches getPopupHeight and generateDefaultLayoutParams.
        val popupHeight = UiUtils.dpToPx(context, 590f)
        val wrapper = FrameLayout(context)
        wrapper.addView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
        )
        UiUtils.setLayoutGravity(Gravity.BOTTOM, binding.root)
        bottomPopupContainer.addView(wrapper, generateDefaultLayoutParams())
        initPopupContent()
        // Posted so that the observers and the first load start after the container has been laid
        // out.
        bottomPopupContainer.post { onContentLaidOut() }
    }

    override fun initPopupContent() {
        binding.commentEmoji.setOnClickListener(this)
        binding.commentSend.setOnClickListener(this)
        binding.commentHot.setOnClickListener(this)
        binding.commentTime.setOnClickListener(this)
    }

    override fun onContentLaidOut() {
        // The popup itself is the lifecycle owner, so both observers stop with it.
        commentRepository.loadCommentsState.observe(this) {
            parseState(it, { response ->
                isLoading = false
                // A result that arrives while a reload is pending is thrown away. For example, if
                // page 3 is loading and the user switches sort, the page-3 data is dropped and
                // page 1 is requested with the new sort.
                if (reloadPending) {
                    reloadPending = false
                    loadComments()
                    return@parseState
                }
                response?.let { data ->
                    val incomingList = data.list.orEmpty()
                    if (pageNumber <= FIRST_PAGE) {
                        // A total above 0 wins; otherwise the size of the first page is used. For
                        // example, a null total with 5 items gives a count of 5.
                        commentCount = data.total?.takeIf { it > 0 }?.toInt() ?: incomingList.size
                        updateTitle()
                        UiUtils.setListData(commentAdapter, incomingList, R.layout.item_app_class_deta_comment_loading, true)
                    } else {
                        commentAdapter.addData(incomingList)
                    }
                    // An empty page is the only signal that paging has ended; the page number
                    // still advances.
                    noMorePages = incomingList.isEmpty()
                    pageNumber++
                }
            }, {
                // A failed load is not retried unless a reload was pending. It clears isLoading so
                // later loads are not blocked.
                isLoading = false
                if (reloadPending) {
                    reloadPending = false
                    loadComments()
                }
            })
        }

        commentRepository.replyCommentState.observe(this) {
            parseState(it, {
                pageNumber = FIRST_PAGE
                noMorePages = false
                loadComments()
            }, { error ->
                com.blankj.utilcode.util.ToastUtils.showShort(error.errorMsg)
            })
        }

        loadComments()
    }

    override fun onPopupContentReady() {
        // The input starts out unfocusable so the keyboard does not open with the popup;
        // showKeyboard makes it focusable again.
        binding.commentEdit.isFocusable = false
        binding.commentEdit.isFocusableInTouchMode = false
        binding.commentEdit.clearFocus()
        binding.root.requestFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.commentEdit.clearFocus()
        imm.hideSoftInputFromWindow(binding.commentEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        binding.commentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        UiUtils.addItemDecorationOnce(
            binding.commentList,
            SpacingItemDecoration(context, LinearLayoutManager.VERTICAL, 24, false)
        )
        commentAdapter.apply {
            businessType = targetType
            itemListener = adapterCallback
            showMoreAction = true
            setEmptyView(R.layout.item_app_class_deta_comment_loading)
            bindLifecycle(this@WaquV2CommentFunctionPopup)
        }
        binding.commentList.adapter = commentAdapter

        binding.commEmojiList.addItemDecoration(
            GridSpacingItemDecoration(EMOJI_COLUMN_COUNT, UiUtils.dpToPx(context, 16f), false)
        )
        binding.commEmojiList.layoutManager = GridLayoutManager(context, EMOJI_COLUMN_COUNT)
        binding.commEmojiList.adapter = emojiAdapter
        emojiAdapter.chooseEmojiListener = { emojiCode: String ->
            val selectionStart = binding.commentEdit.selectionStart
            if (selectionStart < 0 || selectionStart >= binding.commentEdit.text.length) {
                binding.commentEdit.append(emojiCode)
            } else {
                binding.commentEdit.text.insert(selectionStart, emojiCode)
            }
        }
        binding.commentScroll.setOnScrollChangeListener(scrollListener)
        binding.commentEdit.setOnClickListener {
            updateEmojiList(false)
            showKeyboard()
        }
        // Gaining focus closes the emoji panel so it and the keyboard are not shown together.
        binding.commentEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateEmojiList(false)
            }
        }
        updateTitle()
        updateSortTabs()
    }

    private val scrollListener = object : View.OnScrollChangeListener {
        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            if (oldScrollX == scrollX && oldScrollY == scrollY) return
            val child = binding.commentScroll.getChildAt(binding.commentScroll.childCount - 1)
            // The check passes once scrollY plus the scroll view's bottom reaches the last child's
            // bottom plus the scroll view's top.
            val bottomThreshold = binding.commentScroll.top + child.bottom
            // For example, with the scroll view's top at 0, its bottom at 1200 and the last
            // child's bottom at 2000, loading starts once scrollY reaches 800.
            if (scrollY + binding.commentScroll.bottom < bottomThreshold) return

            // Scrolling loads only later pages; the first page comes from onContentLaidOut, the
            // sort tabs or a reply.
            if (!isLoading && pageNumber > FIRST_PAGE && !noMorePages) {
                loadComments()
            }
        }
    }

    /**
     * Set as the comment adapter's item listener in onPopupContentReady.
     */
    private val adapterCallback = CommentRowActionListener(this, 4, context)

    fun loadComments() {
        if (targetId <= EMPTY_ID) {
            // Without a target id the list is emptied and shows its placeholder, and no request is
            // made.
            UiUtils.setListData(commentAdapter, emptyList<CommentItem>(), R.layout.item_app_class_deta_comment_loading, true)
            return
        }
        // A first-page request made while another is in flight is deferred until that one
        // returns.
        if (isLoading && pageNumber <= FIRST_PAGE) {
            reloadPending = true
            return
        }
        // A later-page request while one is already loading is dropped, not deferred. Past the
        // first page, noMorePages also stops the request; a first-page load ignores noMorePages.
        if (isLoading || (pageNumber > FIRST_PAGE && noMorePages)) return
        isLoading = true
        // Each request asks for pages of 8 comments.
        commentRepository.request(
            CommentListCoroutine(targetType, targetId, sortType, pageNumber, 8),
            commentRepository.loadCommentsState
        )
    }

    fun updateEmojiList(show: Boolean) {
        if (show) {
            // Opening the emoji panel hides the keyboard first, when the input method is active.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                binding.commentEdit.clearFocus()
                imm.hideSoftInputFromWindow(binding.commentEdit.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            emojiAdapter.setEmojis(EmojiList.EMOJI_LIST)
        } else {
            // Closing the panel only empties the grid's data.
            emojiAdapter.setEmojis(emptyList())
        }
    }

    private fun showKeyboard() {
        binding.commentEdit.run {
            // Undoes the unfocusable state set in onPopupContentReady; otherwise the input could
            // not take focus or the keyboard.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            val imm = this@WaquV2CommentFunctionPopup.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            requestFocus()
            imm.showSoftInput(binding.commentEdit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun updateSortTabs() {
        // Both tabs are first set to the dimmed color, and then only the selected tab is given
        // full opacity.
        binding.commentHot.setTextColor(Color.parseColor("#7F46495A"))
        binding.commentTime.setTextColor(Color.parseColor("#7F46495A"))
        if (sortType == SORT_HOT) {
            binding.commentHot.setTextColor(Color.parseColor("#FF46495A"))
        } else {
            binding.commentTime.setTextColor(Color.parseColor("#FF46495A"))
        }
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        // Same 590 dp height as the wrapper in addInnerContent.
        val popupHeight = UiUtils.dpToPx(context, 590f)
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight)
    }

    /** Draws the sort tabs (hot, time) for the current order again. */
    fun refreshActions() = updateSortTabs()

    /** Shows the title for the current count again and lays the popup out anew. */
    fun refreshLayout() {
        updateTitle()
        requestLayout()
    }

    /** The popup's action: sends what the input holds, as the send button does. */
    fun performAction() = onClick(binding.commentSend)

    /** Makes [comment] the reply target: its author shows in the input's hint and the keyboard opens. */
    fun replyTo(comment: CommentItem) {
        replyTarget = comment
        binding.commentEdit.hint = context.getString(R.string.system_reply, comment.userName ?: "")
        updateEmojiList(false)
        showKeyboard()
    }

    /** Loads the list again from its first page, as after a reply. */
    fun reloadComments() {
        // Because the page is reset before the call, a load that is already in flight turns this
        // into a deferred reload instead of being dropped.
        pageNumber = FIRST_PAGE
        noMorePages = false
        loadComments()
    }

    private companion object {
        const val SORT_TIME = 0
        const val SORT_HOT = 1
        const val FIRST_PAGE = 1
        const val EMOJI_COLUMN_COUNT = 7
        /**
         * Target and parent ids at or below this value mean "none".
         */
        const val EMPTY_ID = 0L
    }
}
