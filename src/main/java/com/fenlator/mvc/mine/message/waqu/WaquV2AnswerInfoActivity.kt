/*
 * Shows one answer comment with its paged replies, a media card above it, sort toggles for the
 * replies, and reply and delete actions. createObserver registers its observers and then loads the
 * comment detail. Each detail result goes to bindCommentInfo, which restarts the replies from page
 * one. Reply pages come back through dispatchRepliesState. Two scroll listeners ask for later
 * pages, and pageNum, repliesOver and repliesRequestInFlight together make sure only one page
 * request runs at a time. replyDeletePending decides whether a successful delete refreshes the
 * reply list or closes the page. The companion's static functions let outside dispatchers, which
 * hold the activity, feed results into the same private members.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.CommentAdapter
import badge.UiUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityWaquV2AnswerInfoBinding
import com.fenlator.mvc.comment.CommentViewModel
import com.fenlator.mvc.comment.popup.CommentMorePopup
import com.fenlator.mvc.drama.detailInfoCoroutine
import com.fenlator.mvc.drama.DramaViewModel2
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.utils.routeToPlayer
import com.lxj.xpopup.core.BasePopupView
import decoration.GridSpacingItemDecoration
import listener.CommentActionListener
import comment.CommentContentListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.request
import model.CommentItem
import model.PagedResult
import net.jalvovia.ApiException
import app.popup.core.PopupConfig
import resource.ResourceState
import app.text.TextStyler
import user.UserSession

/**
 *Description 挖趣回答详情页。
 */
class WaquV2AnswerInfoActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2AnswerInfoBinding>(), View.OnClickListener {

    /**
     * Most of these static functions take the activity as their first argument and forward into
     * its private members, so results that arrive from elsewhere take the same path as the
     * observers in createObserver.
     */
    companion object {
        /** Entry point of ChangeObserver kind 9: the comment detail result. */
        @JvmStatic
        fun handleDetailState(activity: WaquV2AnswerInfoActivity, resultState: ResourceState<*>) =
            handleCommentRequestState(activity, resultState)

        /**
         * Sends reply-page results to the instance handler, so the in-flight flag and the page
         * number are updated the same way as for the subComment observer.
         */
        fun dispatchRepliesState(activity: WaquV2AnswerInfoActivity, resultState: ResourceState<*>) =
            activity.dispatchRepliesState(resultState)
        /**
         * The unchecked cast assumes the success data is a CommentItem or null. A null item leaves
         * the page unchanged.
         */
        @Suppress("UNCHECKED_CAST")
        fun handleCommentRequestState(activity: WaquV2AnswerInfoActivity, resultState: ResourceState<*>) =
            parseState(resultState as ResourceState<CommentItem?>) { commentItem -> commentItem?.let { activity.bindCommentInfo(it) } }

        /** The delete result as the merged observer (LiveDataObserver) hands it over: a deleted comment closes the page, as createObserver does. */
        /** The loaded comment as the merged callback (ActionDispatcher2) hands it over: it is shown, as createObserver does. */
        @JvmStatic
        @JvmName("onCreate\$lambda\$1")
        fun onCommentLoaded(activity: WaquV2AnswerInfoActivity, commentItem: CommentItem?): Any? {
            // Always returns null, as the dispatcher's signature expects a value.
            commentItem?.let { activity.bindCommentInfo(it) }
            return null
        }

        /**
         * Goes through onDeleteResult, so a deleted reply refreshes the list while a deleted main
         * comment closes the page.
         */
        @JvmStatic
        fun handleReplyDeleteState(activity: WaquV2AnswerInfoActivity, resultState: ResourceState<*>) =
            parseState(resultState) { deleted -> activity.onDeleteResult(deleted == true) }

        /**
         * Number of replies asked for per page in every loadReplies request.
         */
        private const val PAGE_SIZE = 30

        /** The loaded comment as AnswerInfoCallback kind 0 hands it over: as [onCommentLoaded] above. */
        @JvmStatic
        @JvmName("onCommentLoaded")
        fun commentLoaded(activity: WaquV2AnswerInfoActivity, commentItem: CommentItem?): Any? = onCommentLoaded(activity, commentItem)

        /** The related title as AnswerInfoCallback hands it over: shown in the comment's media row. */
        @JvmStatic
        fun bindHomeInfo(activity: WaquV2AnswerInfoActivity, homeInfo: HomeInfoBean): Any? {
            // Always returns null, as the dispatcher's signature expects a value.
            activity.bindHomeInfo(homeInfo)
            return null
        }

        /** The reply list's scroll as ScrollChangeDispatcher hands it over: the page's own scroll listener. */
        @JvmStatic
        fun onReplyScrollChanged(activity: WaquV2AnswerInfoActivity, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
            activity.scrollListener.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY)

        /** A delete result: the page closes once the comment is deleted. */
        @JvmStatic
        fun onFinishRequested(activity: WaquV2AnswerInfoActivity, deleted: Boolean?): Any? {
            // Unlike onDeleteResult, this closes the page on any successful delete without looking
            // at replyDeletePending. A null or false result does nothing.
            if (deleted == true) activity.finish()
            return null
        }

        /**
         * 返回删除主评论时使用的评论ID。
         */
        @JvmStatic
        fun resolveHeaderDeleteCommentId(commentId: Long): Long {
            // Returns its argument unchanged.
            return commentId
        }

        /** A delete or reply action on a reply row. */
        @JvmStatic
        fun onCommentAction(activity: WaquV2AnswerInfoActivity, view: View?, action: Int, data: Any) {
            // Forwards to the same listener the reply adapter uses, so the action codes handled
            // there apply here too.
            activity.unitListener.onAction(view, action, data)
        }
    }

    /**
     * 评论请求，用于加载评论详情/回复以及回复、删除评论。
     */
    private val commentRequest = CommentViewModel()

    /**
     * 作品详情请求，用于顶部作品信息展示。
     */
    private val detailRequest = DramaViewModel2()

    /**
     * 当前评论/作品所属业务类型。
     */
    private var businessType: Int = 1

    /**
     * 当前评论所属业务ID。
     */
    private var businessId: Long = 0

    /**
     * 当前评论ID。
     */
    private var commentId: Long = 0

    /**
     * 回复列表适配器。
     */
    private val commentInfoAdapter = CommentAdapter()

    /**
     * 回复是否已全部加载。
     */
    private var repliesOver: Boolean = false

    /**
     * 回复排序方式。
     */
    private var orderMethod: Int = 1

    /**
     * 回复列表分页页码。
     */
    private var pageNum: Int = 1

    /**
     * 是否正在请求新的回复分页，避免滚动事件连续触发重复加载。
     */
    private var repliesRequestInFlight: Boolean = false

    /**
     * 当前删除请求是否针对回复列表中的回复。
     */
    private var replyDeletePending: Boolean = false

    /**
     * A failed or false result does nothing. unitListener sets replyDeletePending to true and
     * onCommentMoreClicked sets it to false before each delete. The flag is cleared before the
     * refresh so that a later delete of the main comment still closes the page.
     */
    private fun onDeleteResult(deleted: Boolean) {
        if (!deleted) return
        if (replyDeletePending) {
            replyDeletePending = false
            loadReplies(true)
        } else {
            finish()
        }
    }

    /**
     * 评论更多操作弹窗。
     */
    private var commentMorePopup: CommentMorePopup? = null

    /**
     * Missing extras fall back to type 1 and IDs of 0. A commentId of 0 makes createObserver close
     * the page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        businessType = intent.getIntExtra("businessType", 1)
        businessId = intent.getLongExtra("businessId", 0L)
        commentId = intent.getLongExtra("commentId", 0L)

        mDatabind.answerReplyList.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                UiUtils.dpToPx(this, 24f),
                false
            )
        )
        mDatabind.answerReplyList.layoutManager = LinearLayoutManager(this)
        mDatabind.answerReplyList.adapter = commentInfoAdapter
        commentInfoAdapter.bindLifecycle(this@WaquV2AnswerInfoActivity)
        commentInfoAdapter.commentType = businessType
        // The listeners assigned here are property initializers, which are already built when the
        // instance is constructed, so they are non-null when initView runs.
        commentInfoAdapter.listener = unitListener
        // Both the reply list settling at its end and the outer scroll view reaching its end ask
        // for the next page. requestNextRepliesPage stops a second request while one is running.
        mDatabind.answerReplyList.addOnScrollListener(replyListScrollListener)
        // Sets the reply list's and the outer scroll view's scroll listeners;
        // setOnCommentContentListener receives the text sent from the reply input.
        mDatabind.answerScroll.setOnScrollChangeListener(scrollListener)
        mDatabind.answerReplyUnit.setOnCommentContentListener(commentContentListener)

        // 初始化点击事件
        mDatabind.answerInfo.setOnClickListener(this)
        mDatabind.answerReplyHot.setOnClickListener(this)
        mDatabind.answerReplyTime.setOnClickListener(this)
        mDatabind.answerMore.setOnClickListener(this)
    }

    override fun createObserver() {
        // Closes the page before any observer is registered or any request is made, since every
        // comment request needs a positive ID.
        if (commentId <= 0L) {
            finish()
            return
        }

        // A top card loaded here can overwrite one already filled by bindMediaFallback, and the
        // other way round. Whichever result arrives last decides what is shown.
        detailRequest.homeInfoLiveData.observe(this) { resultState ->
            parseState(resultState) { homeInfo -> bindHomeInfo(homeInfo) }
        }

        commentRequest.getCommentDetailState.observe(this) { resultState ->
            parseState(resultState) { commentItem -> commentItem?.let { bindCommentInfo(it) } }
        }
        // dispatchRepliesState acts only on Success and Error, so other states leave
        // repliesRequestInFlight set.
        commentRequest.subComment.observe(this) { resultState -> dispatchRepliesState(resultState) }

        // 回复成功后刷新第一页回复并重新拉取评论详情。
        commentRequest.replyCommentState.observe(this) { resultState ->
            parseState(resultState) { _ ->
                loadReplies(true)
                // The reloaded detail goes through bindCommentInfo, which again calls
                // loadReplies(true). A successful reply therefore asks for page one twice.
                commentRequest.loadCommentDetail(commentId)
            }
        }

        // 删除成功后关闭页面。
        // 删除的是回复时不关闭页面，改为刷新回复列表。
        commentRequest.deleteCommentState.observe(this) { resultState ->
            parseState(resultState) { deleted -> onDeleteResult(deleted == true) }
        }

        // 有作品ID时加载顶部作品信息。
        if (businessId > 0L) {
            // Runs detailInfoCoroutine and posts its result into homeInfoLiveData, which the first
            // observer above reads. With no businessId, the card is filled only from the comment's
            // own media.
            detailRequest.request(
                { detailInfoCoroutine(businessType, businessId) },
                detailRequest.homeInfoLiveData
            )
        }
        // 拉取评论详情，成功后再加载第一页回复。
        commentRequest.loadCommentDetail(commentId)
    }

    /**
     * 回复分页命令结束后统一退出 loading 状态。
     */
    private fun applyRepliesResult(result: PagedResult) {
        // Cleared first so that the next scroll to the end can ask for a further page.
        repliesRequestInFlight = false
        val items = result.list
        // A null lastPage counts as more pages remaining.
        repliesOver = result.lastPage == true
        // Falls back to the page size and then to 0. For example, a total of null with 12 items
        // shows 12, and both null shows 0.
        val total = result.total ?: items?.size ?: 0
        mDatabind.answerReplyNum.setText(getString(R.string.replies_num, total))
        // The last argument is true only for page 1, which is the page every refresh loads.
        UiUtils.refreshListData(
            commentInfoAdapter, items, R.id.tag_collection_of_data, pageNum == 1
        )
    }

    /**
     * 回复分页失败时必须清理 loading，并允许下一次滚动触发继续加载。
     */
    private fun onRepliesError(error: ApiException) {
        repliesRequestInFlight = false
        // Steps back to the page that failed, so the next scroll asks for it again. For example,
        // if page 3 fails, pageNum returns to 2 and requestNextRepliesPage raises it to 3 once
        // more. Page 1 is never lowered.
        if (pageNum > 1) pageNum -= 1
    }

    /**
     * 处理回复列表加载结果。
     */
    private fun dispatchRepliesState(resultState: ResourceState<*>) {
        // The cast assumes every success carries a PagedResult.
        if (resultState is ResourceState.Success<*>) {
            applyRepliesResult(resultState.data as PagedResult)
        } else if (resultState is ResourceState.Error) {
            onRepliesError(resultState.error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.common_background_subtle)
    }

    override fun onClick(v: View) {
        when {
            // Opens the player for the current businessType and businessId, which bindCommentInfo
            // may have updated from the intent's values.
            v == mDatabind.answerInfo -> {
                routeToPlayer(this, businessType, businessId)
            }

            v == mDatabind.answerMore -> {
                openCommentMorePopup()
            }

            // Changing the sort order resets paging. The hot sort sets orderMethod 1 and the time
            // sort sets 0. Both labels are dimmed first, and then the chosen one is highlighted.
            v == mDatabind.answerReplyHot || v == mDatabind.answerReplyTime -> {
                pageNum = 1
                repliesOver = false
                val subtle = ContextCompat.getColor(this, R.color.common_text_subtle)
                val user = ContextCompat.getColor(this, R.color.user)
                mDatabind.answerReplyTime.setTextColor(subtle)
                mDatabind.answerReplyHot.setTextColor(subtle)
                if (v == mDatabind.answerReplyHot) {
                    orderMethod = 1
                    mDatabind.answerReplyHot.setTextColor(user)
                } else {
                    orderMethod = 0
                    mDatabind.answerReplyTime.setTextColor(user)
                }
                loadReplies(true)
            }
        }
    }

    /**
     * 统一处理回复条目的删除和回复入口。
     */
    private val unitListener = CommentActionListener { _, action, data ->
        val target = data as CommentItem
        // Action 1000000 deletes a reply and 1000001 replies to it. Rows without a commentId are
        // ignored. Setting replyDeletePending makes the delete result refresh the list instead of
        // closing the page.
        if (action == 1000000 && target.commentId != null) {
            replyDeletePending = true
            commentRequest.deleteComment(businessType, target.commentId)
        }
        if (action == 1000001 && target.commentId != null) {
            // The target set here comes back as replyId in commentContentListener when the text is
            // sent.
            mDatabind.answerReplyUnit.setReplyInfo(target.commentId, target.nickname)
            mDatabind.answerReplyUnit.showInput()
        }
    }

    /**
     * 发送回复，未指定回复目标时回复当前主评论。
     */
    private val commentContentListener = CommentContentListener { _, type, content, replyId ->
        if (type == 100003 && businessId > 0L && content != null && content.trim { it <= ' ' }.isNotEmpty()) {
            // Only type 100003 with a positive businessId and text that is not blank after
            // trimming is sent. A replyId of null or 0 targets the main comment. For example,
            // replyId 0 with commentId 88 replies to 88.
            val targetId = if (replyId != null && replyId != 0L) replyId else commentId
            commentRequest.replyComment(businessType, businessId, targetId, content)
        }
    }

    private val replyListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerview: RecyclerView, newstate: Int) {
            super.onScrollStateChanged(recyclerview, newstate)
            // Fires only once scrolling has stopped and the list can no longer move down.
            if (newstate == RecyclerView.SCROLL_STATE_IDLE
                && !recyclerview.canScrollVertically(1)
            ) {
                // 回复列表滚到底部后再追加下一页。
                requestNextRepliesPage()
            }
        }
    }

    private val scrollListener = View.OnScrollChangeListener { view, _, scrollY, _, _ ->
        val child = mDatabind.answerScroll.getChildAt(0)
        // Fires once the visible height plus the scroll offset reaches the content's height. For
        // example, a height of 800 with scrollY 1200 and content of 2000 reaches 2000 and loads
        // the next page.
        if (child != null && view.height + scrollY >= child.height) {
            // 整页滚到底部时加载下一页回复。
            requestNextRepliesPage()
        }
    }

    /**
     * 根据评论详情补齐顶部作品卡片、评论主体和回复列表参数。
     */
    private fun bindCommentInfo(commentItem: CommentItem) {
        // Fields missing from the item keep the values taken from the intent. A businessId that is
        // not positive is ignored.
        commentId = commentItem.commentId ?: commentId
        commentItem.businessId
            ?.takeIf { it > 0L }
            ?.let { businessId = it }
        // The adapter's type is kept in step so that reply rows use the same business type.
        commentItem.businessType?.let { type ->
            businessType = type
            commentInfoAdapter.commentType = type
        }
        bindMediaFallback(commentItem)
        mDatabind.answerAvatar.setDataSource(commentItem.avatarUrl)
        mDatabind.answerNickname.setText(commentItem.nickname)
        commentItem.tagType?.let {
            TextStyler.setNameStyle(mDatabind.answerNickname, it)
            UiUtils.setIconByStatus(mDatabind.answerTag, it)
        }
        mDatabind.answerContent.setText(commentItem.content)
        mDatabind.answerTime.setText(commentItem.time)
        mDatabind.answerLikeNum.setText((commentItem.likeCount ?: 0).toString())
        setLikedStatus(commentItem.liked == true)

        // The more button, which leads to deleting the main comment, is shown only when the
        // signed-in user's ID equals the comment's userId.
        val id = UserSession.getUserId()
        mDatabind.answerMore.visibility =
            if (id.equals(commentItem.userId)) View.VISIBLE else View.GONE

        // Every detail bind, including the reload after a reply, restarts the replies from page 1
        // in the current order.
        loadReplies(true)
    }

    /**
     * 评论自带作品信息时，用它填充顶部卡片。
     */
    private fun bindMediaFallback(commentItem: CommentItem) {
        // A comment without media leaves the card unchanged, and each field is set only when it is
        // present.
        val media = commentItem.media ?: return
        media.coverUrl?.let { mDatabind.answerCover.setDataSource(it) }
        media.title?.let { mDatabind.answerTitle.setText(it) }
        media.brief?.let { mDatabind.answerBrief.setText(it) }
    }

    /**
     * 作品详情加载成功后，由详情页负责绑定顶部卡片。
     */
    private fun bindHomeInfo(homeInfo: HomeInfoBean) {
        mDatabind.answerCover.setDataSource(homeInfo.coverImgUrl)
        mDatabind.answerTitle.setText(homeInfo.businessName)
        mDatabind.answerBrief.setText(homeInfo.synopsis)
    }

    /**
     * 加载回复列表，refresh 为 true 时从第一页重新加载。
     */
    private fun loadReplies(refresh: Boolean) {
        // No request is made until both IDs are positive. bindCommentInfo can supply a businessId
        // that the intent lacked.
        if (businessId <= 0L || commentId <= 0L) return
        // A refresh ignores repliesOver and any running request. Paging stops once the last page
        // is reached or while a request is running.
        if (refresh) {
            pageNum = 1
            repliesOver = false
        } else if (repliesOver || repliesRequestInFlight) {
            return
        }
        // Stays set until dispatchRepliesState receives a Success or an Error.
        repliesRequestInFlight = true
        commentRequest.loadReplies(
            businessType,
            businessId,
            commentId,
            orderMethod,
            pageNum,
            PAGE_SIZE
        )
    }

    /**
     * 打开主评论更多操作弹窗。
     */
    private fun openCommentMorePopup() {
        // Only one popup at a time. The field is cleared again in onCommentMoreClicked.
        if (commentMorePopup != null) return
        val popup = CommentMorePopup(this)
        commentMorePopup = popup
        val config = PopupConfig()
        config.dismissOnBackPressed = true
        config.autoDismiss = true
        config.anchorView = null
        config.watchView = null
        config.hasShadow = true
        config.focusable = true
        config.enableDrag = true
        config.adjustForKeyboard = true
        config.destroyOnDismiss = true
        config.dismissOnTouchOutside = true
        popup.popupConfig = config
        popup.show()
        // The click listener is attached after show().
        popup.setOnPopupClickListener { view, type, tag, any -> onCommentMoreClicked(view, type, tag, any) }
    }

    fun onCommentMoreClicked(v: BasePopupView?, type: Int, tag: View?, any: Any?) {
        // Clears the popup field so that the next tap on the more button can open a new popup.
        commentMorePopup = null
        if (type == 1000000) {
            // Clearing the flag makes a successful delete close the page through onDeleteResult.
            replyDeletePending = false
            commentRequest.deleteComment(businessType, resolveHeaderDeleteCommentId(commentId))
        }
    }

    /**
     * 回复未加载完且没有进行中的请求时加载下一页。
     */
    private fun requestNextRepliesPage() {
        // Paging starts only once a first page has put rows in the adapter.
        if (repliesOver || repliesRequestInFlight || commentInfoAdapter.itemCount == 0) return
        // The page number is raised before the request. onRepliesError lowers it again if that
        // page fails.
        pageNum += 1
        loadReplies(false)
    }

    /**
     * 按点赞状态设置点赞图标和点赞数的颜色。
     */
    private fun setLikedStatus(liked: Boolean) {
        // A liked comment uses brand_warning and an unliked one uses common_text_primary. The same
        // color is applied to the icon tint and to the count.
        val color = if (liked) {
            ContextCompat.getColor(this, R.color.brand_warning)
        } else {
            ContextCompat.getColor(this, R.color.common_text_primary)
        }
        mDatabind.answerLikeIcon.backgroundTintList = ColorStateList.valueOf(color)
        mDatabind.answerLikeNum.setTextColor(color)
    }

}
