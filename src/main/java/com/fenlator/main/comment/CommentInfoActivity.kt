/*
 * Shows one comment with a paged list of its replies, and lets the user reply, delete, like and
 * re-sort them. initView reads the ids from the intent and wires the list, the reply input, the
 * sort tabs, the like button and the media card. createObserver subscribes to the CommentViewModel
 * results and requests the comment detail. When the detail arrives, commentInfoLoaded fills the
 * header and loads reply page 1. A fling to the bottom fetches further pages, with pageNum,
 * repliesOver and repliesRequestInFlight keeping one page request in order. A saved reply or a
 * delete reloads both the detail and the replies.
 */
package com.fenlator.main.comment

import app.ui.callback.CommentAdapter
import model.CommentItem
import model.PagedResult
import badge.UiUtils
import com.fenlator.R
import com.fenlator.mvc.comment.CommentViewModel
import com.fenlator.utils.routeToPlayer
import com.fenlator.widget.view.ImageView
import com.fenlator.databinding.ActivityCommentInfoBinding
import com.fenlator.databinding.ViewMenuBarBinding
import com.fenlator.base.v2.BaseActivityV2
import app.text.TextStyler
import listener.CommentActionListener
import comment.CommentContentListener
import decoration.GridSpacingItemDecoration
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import resource.ResourceState
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import kotlin.math.max

class CommentInfoActivity : BaseActivityV2<BaseViewModel, ActivityCommentInfoBinding>(), View.OnClickListener {
    /**
     * Fixed at false, so every branch gated on it takes the standard path:
     * applyWaquV2ProductChrome returns at once and the media card is used.
     */
    private val v2ExactMode = false

    /**
     * Created lazily on first access, which happens in createObserver. It is scoped to this
     * activity, so all the observers below share one instance.
     */
    private val commentRequest: CommentViewModel by lazy { ViewModelProvider(this).get(CommentViewModel::class.java) }
    private val commentInfoAdapter = CommentAdapter()
    private var businessType = 1
    private var businessId: Long? = null
    private var commentId: Long? = null
    /**
     * 1 selects the hot order and 0 the time order, as set by setCommentTab.
     */
    private var orderMethod = 1
    /**
     * One-based page index sent to loadReplies, with pageSize replies per page. Load-more advances
     * it, a refresh resets it to 1, and an error rolls it back.
     */
    private var pageNum = 1
    private val pageSize = 30

    /**
     * Set just before a replies request and cleared only by its Success or Error result, so a
     * Loading state leaves it set. Load-more is blocked while it is set, but a refresh is not.
     */
    private var repliesRequestInFlight = false

    private var repliesOver = false
    /**
     * Local copy of the header comment's like state. It is filled from the loaded comment and then
     * adjusted only after the server confirms a like or an unlike.
     */
    private var headerHasLiked = false
    private var headerLikeCount = 0
    /**
     * Looked up only in standard mode. If any of these stays null, bindMediaCard does nothing.
     */
    private var standardMediaCard: View? = null
    private var standardMediaCover: com.fenlator.widget.view.ImageView? = null
    private var standardMediaTitle: TextView? = null
    private var standardMediaDesc: TextView? = null

    /**
     * Restyles the title bar and the system bars to white with dark icons. Because it runs from
     * onCreate, initView and onResume, repeated calls must stay harmless, and they are: it only
     * assigns values.
     */
    private fun applyWaquV2ProductChrome() {
        if (!v2ExactMode) return
        if (mDatabind == null) return
        val primary = Color.parseColor("#FF46495A")
        val background = ContextCompat.getColor(this, R.color.waqu_v2_bg)
        mDatabind.root.setBackgroundColor(Color.WHITE)
        mDatabind.commInfoMenu.setBackgroundColor(Color.WHITE)
        mDatabind.commInfoMenu.findViewById<View>(R.id.base_title_line)?.setBackgroundColor(Color.WHITE)
        mDatabind.commInfoMenu.findViewById<TextView>(R.id.base_title_menu_tv)?.apply {
            setTextColor(primary)
            typeface = Typeface.DEFAULT
            val params = layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning layoutParams, rather than only changing the width field, makes the view
            // request a new layout with the full width.
            layoutParams = params
        }
        mDatabind.commInfoMenu.findViewById<android.widget.ImageView>(R.id.base_title_menu_menu)?.apply {
            setBackgroundResource(R.drawable.waqu_v2_icon_comment)
            // Clears any tint on the view, so the icon drawable shows its own colours.
            ViewCompat.setBackgroundTintList(this, null)
        }
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = background
        // The bar contrast settings are made only on API 29+, while the flag and the insets
        // controller below are applied on every level.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // getLongExtra falls back to 0 when an extra is missing, so these become non-null zeros.
        // The > 0 checks elsewhere keep such ids out of the reply and like requests.
        businessId = intent.getLongExtra("businessId", 0)
        commentId = intent.getLongExtra("commentId", 0)
        businessType = intent.getIntExtra("businessType", 1)

        mDatabind.commInfoMenu.setTitle(getString(R.string.waqu_comment_info_title))
        (mDatabind.commInfoMenu.binding as ViewMenuBarBinding).menuMaxTitle.textSize = 16f

        applyWaquV2ProductChrome()

        // Single-column spacing of 24 dp between the reply rows.
        mDatabind.commList.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                UiUtils.dpToPx(this, 24f),
                false
            )
        )
        mDatabind.commList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mDatabind.commList.adapter = commentInfoAdapter
        commentInfoAdapter.bindLifecycle(this)
        mDatabind.commList.setOnScrollChangeListener(scrollListener)

        // Set from the intent for now. commentInfoLoaded and bindMediaCard can replace it once the
        // comment reports its own type.
        commentInfoAdapter.commentType = businessType
        commentInfoAdapter.listener = unitListener

        mDatabind.commReplyUnit.setOnCommentContentListener(commentContentListener)
        mDatabind.commReplyHot.setOnClickListener(this)
        mDatabind.commReplyTime.setOnClickListener(this)
        mDatabind.commLink.setOnClickListener { likeClick(it) }
        initializeStandardMediaCard()
        mDatabind.commInfoRefresh.setOnRefreshListener { refreshRequested() }
    }

    override fun createObserver() {
        // The detail result drives everything else: commentInfoLoaded starts the first replies
        // load, so no replies are requested before the detail succeeds.
        commentRequest.getCommentDetailState.observe(this) { resultState -> commentDetailState(resultState) }
        commentId?.let { commentRequest.loadCommentDetail(it) }
        commentRequest.subComment.observe(this) { resultState -> repliesResultState(resultState) }
        commentRequest.replyCommentState.observe(this) { resultState -> replyActionState(resultState) }
        commentRequest.deleteCommentState.observe(this) { resultState -> commentDeleteState(resultState) }
        commentRequest.likeCommentState.observe(this) { resultState -> likeActionState(resultState) }
        commentRequest.cancelLikeCommentState.observe(this) { resultState -> unlikeResultState(resultState) }
    }

    /**
     * Every click registered with this listener goes to setCommentTab, which acts only on the two
     * sort tabs.
     */
    override fun onClick(view: View) {
        setCommentTab(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (v2ExactMode) R.color.waqu_v2_bg else R.color.bg_color
        )
        applyWaquV2ProductChrome()
    }

    override fun onResume() {
        super.onResume()
        applyWaquV2ProductChrome()
    }

    /**
     * More replies load only while a fling is settling and the list cannot scroll further down
     * (direction 1). A slow drag that stops at the bottom does not load more.
     */
    private val scrollListener = View.OnScrollChangeListener { _, _, _, _, _ ->
        if (mDatabind.commList.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            // 是否滑到底部
            if (!mDatabind.commList.canScrollVertically(1)) {
                if (businessId != null && businessId!! > 0 && commentId != null && commentId!! > 0) {
                    requestNextRepliesPage()
                }
            }
        }
    }

    /**
     * Only events of type 100003 send a reply. A pId of 0 targets the header comment (commentId);
     * any other pId targets that reply.
     */
    private val commentContentListener = CommentContentListener { _, type, s, pId ->
        if (type == 100003 && businessId != null && businessId!! > 0) {
            // Trimming drops every character up to and including a space, control characters too.
            // Input that is blank or only control characters is never sent.
            if (s != null && s.trim { it <= ' ' }.isNotEmpty()) {
                commentRequest.replyComment(
                    businessType,
                    businessId!!,
                    if (pId == 0L) commentId else pId,
                    s
                )
            }
        }
    }

    /**
     * Type 1000000 deletes the given comment, and type 1000001 opens the input aimed at it. params
     * must be a CommentItem or the cast throws. An item with a null commentId is ignored.
     */
    private val unitListener: CommentActionListener = CommentActionListener { _, type, params ->
        if (type == 1000000) {
            val item: CommentItem = params as CommentItem
            item.commentId?.run {
                commentRequest.deleteComment(businessType, this)
            }
        }
        if (type == 1000001) {
            val item: CommentItem = params as CommentItem
            item.commentId?.run {
                mDatabind.commReplyUnit.setReplyInfo(this, item.userName)
                mDatabind.commReplyUnit.showInput()
            }
        }
    }

    /**
     * commentId is replaced by the server's value, and a null here stops all later reply and like
     * requests. businessId is replaced only by a positive value. bindMediaCard may then override
     * businessId and businessType again from the media data.
     */
    private fun commentInfoLoaded(item: CommentItem) {
        commentId = item.commentId
        item.businessId?.run {
            if (this > 0) businessId = this
        }
        item.businessType?.run {
            businessType = this
            commentInfoAdapter.commentType = businessType
        }
        if (!v2ExactMode) {
            bindMediaCard(item)
        }
        mDatabind.commHeader.setDataSource(item.avatar)
        mDatabind.commName.text = item.userName
        TextStyler.setNameStyle(mDatabind.commName, item.identity)
        // A null hasLiked counts as not liked, and a null likeCount counts as 0.
        headerHasLiked = item.hasLiked == true
        headerLikeCount = item.likeCount ?: 0
        bindHeaderLike()
        mDatabind.commContent.text = item.content
        mDatabind.commTime.text = item.time
        if (v2ExactMode) {
            mDatabind.commReplyNum.setText(R.string.waqu_comment_replies)
        } else {
            // Shows the server's replyCount for now. Page 1 of the replies later replaces it with
            // the list total.
            mDatabind.commReplyNum.text =
                getString(R.string.comment_text_comments, item.replyCount ?: 0)
        }
        UiUtils.setIconByStatus(mDatabind.commIdentity, item.identity)
        // 评论回复
        loadCommentReplies(true)
    }

    /**
     * 回复数据加载
     */
    private fun repliesResultState(resultState: ResourceState<*>) {
        // Loading is ignored, so repliesRequestInFlight stays set until Success or Error arrives.
        when (resultState) {
            is ResourceState.Loading -> {}
            is ResourceState.Success<*> -> {
                val data = resultState.data as PagedResult
                repliesRequestInFlight = false
                // A null "lastPage" counts as "more pages", so paging continues until the server sets
                // it.
                repliesOver = data.lastPage == true
                UiUtils.refreshListData(
                    commentInfoAdapter,
                    data.list,
                    R.layout.comment_load_null,
                    pageNum == 1
                )
                if (pageNum == 1) {
                    // Uses the server total when present, otherwise the size of this page. For
                    // example, a null total with 12 items gives 12, and a total of 45 gives 45.
                    val count = if (data.total == null) {
                        data.list?.size ?: 0
                    } else {
                        data.total!!.toInt()
                    }
                    if (!v2ExactMode) {
                        mDatabind.commReplyNum.text = getString(R.string.comment_text_comments, count)
                    }
                }
            }
            is ResourceState.Error -> {
                repliesRequestInFlight = false
                // pageNum rolls back (never below 1), so the next scroll asks for the failed page
                // again.
                pageNum = max(1, pageNum - 1)
            }
        }
    }

    /**
     * 回复上报
     */
    private fun replyActionState(resultState: ResourceState<*>) {
        // Only the success branch is handled. A failed reply changes nothing on screen.
        parseState(resultState, { commentSaved() })
    }

    /**
     * 删除数据
     */
    private fun commentDeleteState(resultState: ResourceState<*>) {
        parseState(resultState, { deleteSucceeded() })
    }

    private fun deleteSucceeded() {
        if (v2ExactMode) {
            ToastUtils.showShort(R.string.waqu_comment_delete_success)
        }
        // loadCommentDetail leads to commentInfoLoaded, which calls loadCommentReplies(true) again. A
        // delete therefore reloads page 1 twice.
        loadCommentReplies(true)
        commentId?.let { commentRequest.loadCommentDetail(it) }
    }

    /**
     * 评论详情
     */
    private fun commentDetailState(resultState: ResourceState<*>) {
        // The success value must be a CommentItem, or the cast throws.
        parseState(resultState, { commentInfoLoaded(it as CommentItem) })
    }

    private fun commentSaved() {
        if (v2ExactMode) {
            ToastUtils.showShort(R.string.waqu_comment_save_success)
        }
        // The detail reload also refreshes the header's reply count and like state after the new
        // reply.
        loadCommentReplies(true)
        commentId?.let { commentRequest.loadCommentDetail(it) }
    }

    private fun likeActionState(resultState: ResourceState<*>) {
        parseState(resultState, { likeSucceeded(it as Boolean?) })
    }

    /**
     * Only a true result counts. The count is adjusted locally instead of being fetched again, so
     * a count of 4 becomes 5.
     */
    private fun likeSucceeded(ret: Boolean?) {
        if (ret == true) {
            if (v2ExactMode) {
                ToastUtils.showShort(R.string.waqu_comment_liked)
            }
            headerHasLiked = true
            headerLikeCount += 1
            bindHeaderLike()
        }
    }

    private fun unlikeResultState(resultState: ResourceState<*>) {
        parseState(resultState, { unlikeSucceeded(it as Boolean?) })
    }

    private fun unlikeSucceeded(ret: Boolean?) {
        if (ret == true) {
            if (v2ExactMode) {
                ToastUtils.showShort(R.string.waqu_comment_liked_cancel)
            }
            headerHasLiked = false
            // Clamped at zero, so a count of 0 stays 0 and a count of 3 becomes 2.
            headerLikeCount = max(0, headerLikeCount - 1)
            bindHeaderLike()
        }
    }

    /**
     * Does nothing unless both ids are positive. A refresh resets the page to 1 and clears
     * repliesOver, and it is sent even while another request is pending. A load-more stops once
     * the last page was reached or a request is still out.
     */
    private fun loadCommentReplies(isRefresh: Boolean) {
        if (businessId != null && businessId!! > 0 && commentId != null && commentId!! > 0) {
            if (isRefresh) {
                pageNum = 1
                repliesOver = false
            } else if (repliesOver || repliesRequestInFlight) return
            repliesRequestInFlight = true
            commentRequest.loadReplies(businessType, businessId!!,
                commentId!!,
                orderMethod, pageNum, pageSize)
        }
    }

    private fun refreshRequested() {
        // The spinner is hidden at once, not when the replies arrive.
        mDatabind.commInfoRefresh.isRefreshing = false
        loadCommentReplies(true)
    }

    private fun initializeStandardMediaCard() {
        if (v2ExactMode) return
        // findViewById returns null when the current layout lacks these ids.
        standardMediaCard = findViewById(R.id.comment_media_card)
        standardMediaCover = findViewById(R.id.comment_media_cover)
        standardMediaTitle = findViewById(R.id.comment_media_title)
        standardMediaDesc = findViewById(R.id.comment_media_desc)
        standardMediaCard?.setOnClickListener { standardMediaCardClick(it) }
    }

    private fun standardMediaCardClick(view: View) {
        // Opens the player for the current businessType and businessId. bindMediaCard may have
        // replaced these with the media's values.
        routeToPlayer(this, businessType, businessId)
    }

    private fun likeClick(view: View) {
        val selectedCommentId = commentId
        if (selectedCommentId != null && selectedCommentId > 0) {
            // Picks unlike or like from headerHasLiked. That field only changes when likeSucceeded
            // or unlikeSucceeded runs, so the button state follows the server's answer.
            if (headerHasLiked) {
                commentRequest.cancelLike(businessType, selectedCommentId)
            } else {
                commentRequest.likeComment(businessType, selectedCommentId)
            }
        }
    }

    private fun bindMediaCard(item: CommentItem) {
        if (standardMediaCard == null || standardMediaCover == null || standardMediaTitle == null || standardMediaDesc == null) {
            return
        }
        // The media object's fields win over the comment's own fields. The description falls back
        // to the comment text.
        val bc = item.media
        val mediaId = bc?.businessId ?: item.businessId
        val mediaType = bc?.businessType ?: item.businessType
        mediaId?.takeIf { it > 0 }?.let { businessId = it }
        mediaType?.let {
            businessType = it
            commentInfoAdapter.commentType = businessType
        }
        val title = firstNonEmpty(bc?.title, item.businessTitle)
        val desc = firstNonEmpty(bc?.description, item.content)
        val cover = bc?.coverUrl
        // The card is hidden when there is neither a title nor a cover. For example, an empty
        // title and a null cover give GONE, even if a description exists.
        if (title.isEmpty() && cover.isNullOrEmpty()) {
            standardMediaCard?.visibility = View.GONE
            return
        }
        standardMediaCard?.visibility = View.VISIBLE
        standardMediaTitle?.text = title
        standardMediaDesc?.text = desc
        standardMediaCover?.setDataSource(cover)
    }

    /**
     * In standard mode a liked comment is red, otherwise main_btn_color. The icon tint and the
     * count text always share one colour.
     */
    private fun bindHeaderLike() {
        val color = ContextCompat.getColor(
            this,
            when {
                v2ExactMode && headerHasLiked -> R.color.waqu_v2_primaryColor
                v2ExactMode -> R.color.waqu_v2_imageIconColor
                headerHasLiked -> R.color.red
                else -> R.color.main_btn_color
            }
        )
        mDatabind.commLinkIcon.backgroundTintList = ColorStateList.valueOf(color)
        mDatabind.commLinkNum.setTextColor(color)
        mDatabind.commLinkNum.text = TextStyler.formatCount(headerLikeCount)
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when there is none. So (null,
     * "", "A") gives "A", and (null, null) gives "".
     */
    private fun firstNonEmpty(vararg values: String?): String {
        return values.firstOrNull { !it.isNullOrEmpty() }.orEmpty()
    }

    /**
     * Both branches apply the same guard: not on the last page, no request pending, and at least
     * one reply shown. pageNum is advanced before the request, so a page 2 already shown leads to
     * a request for page 3.
     */
    private fun requestNextRepliesPage() {
        if (v2ExactMode) {
            val nextPage = (pageNum + 1)
                .takeIf { !repliesOver && !repliesRequestInFlight && commentInfoAdapter.itemCount > 0 }
                ?: return
            pageNum = nextPage
        } else {
            if (repliesOver || repliesRequestInFlight || commentInfoAdapter.itemCount == 0) return
            pageNum++
        }
        loadCommentReplies(false)
    }

    /**
     * Both tabs are reset to the normal colour, then only the clicked one is highlighted. The list
     * is then reloaded from page 1 in the new order.
     */
    private fun setCommentTab(v: View) {
        if (v == mDatabind.commReplyHot || v == mDatabind.commReplyTime) {
            val normalColor = ContextCompat.getColor(
                this,
                if (v2ExactMode) R.color.waqu_v2_textMinorColor else R.color.main_btn_color
            )
            val checkedColor = ContextCompat.getColor(
                this,
                if (v2ExactMode) R.color.waqu_v2_textSecondColor else R.color.main_color
            )
            mDatabind.commReplyTime.setTextColor(normalColor)
            mDatabind.commReplyHot.setTextColor(normalColor)
            if (v == mDatabind.commReplyHot) {
                orderMethod = 1
                mDatabind.commReplyHot.setTextColor(checkedColor)
            }
            if (v == mDatabind.commReplyTime) {
                orderMethod = 0
                mDatabind.commReplyTime.setTextColor(checkedColor)
            }
            loadCommentReplies(true)
        }
    }

    /**
     * Static forwarders that let code holding an activity instance call its private handlers.
     */
    companion object {
        /** Entry point of ChangeObserver's default kind: the replies result. */
        @JvmStatic
        fun onRepliesResultState(activity: CommentInfoActivity, resultState: ResourceState<*>) =
            activity.repliesResultState(resultState)

        /** Entry points of the shared observers and click handlers (app.observer, app.popup.buy). */
        fun onLikeActionState(activity: CommentInfoActivity, resultState: ResourceState<*>) =
            activity.likeActionState(resultState)

        fun onUnlikeResultState(activity: CommentInfoActivity, resultState: ResourceState<*>) =
            activity.unlikeResultState(resultState)

        /**
         * A null view is replaced by the window's decor view, because the handler takes a non-null
         * View. The handler does not use the view in any case.
         */
        fun onStandardMediaCardClick(activity: CommentInfoActivity, view: View?) =
            activity.standardMediaCardClick(view ?: activity.window.decorView)

        fun onLikeClick(activity: CommentInfoActivity, view: View) =
            activity.likeClick(view)

        /** The pull-to-refresh of the reply list. */
        @JvmStatic
        fun refreshComments(activity: CommentInfoActivity) {
            activity.refreshRequested()
        }

        /** The reply result as the merged observer (LiveDataObserver) hands it over. */
        @JvmStatic
        fun onReplyActionState(activity: CommentInfoActivity, resultState: ResourceState<*>) =
            activity.replyActionState(resultState)

        /** A saved reply as the merged callback (ActionDispatcher2) hands it over. */
        @JvmStatic
        @JvmName("replay\$lambda\$0")
        fun onReplySaved(activity: CommentInfoActivity, item: CommentItem?): Any? {
            // Always returns null after reloading the replies and the detail, whatever item is
            // passed.
            activity.commentSaved()
            return null
        }

        /** A done delete as the merged callback (ResultDispatcher) hands it over. */
        @JvmStatic
        fun onDeleteSucceeded(activity: CommentInfoActivity, deleted: Boolean?): Any? {
            // The deleted flag is not checked, so any call reloads the list and the detail.
            activity.deleteSucceeded()
            return null
        }
    }
}
