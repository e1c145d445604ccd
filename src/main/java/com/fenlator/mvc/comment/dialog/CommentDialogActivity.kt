/*
 * Shows the replies under one comment in a paged list and lets the user reply to them or delete
 * them. initView reads businessId, commentId and businessType from the intent and wires up the
 * list, scroll, input and refresh listeners. createObserver subscribes to the view model's
 * reply-list, reply and delete states and starts the first load. Paging state lives in pageNum,
 * repliesOver and repliesRequestInFlight: loadReplies sets the in-flight flag, and the reply-list
 * observer clears it through onRepliesLoaded or onRepliesFailed. Each successful reply or delete
 * resets to page 1 and reloads.
 */
package com.fenlator.mvc.comment.dialog

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.CommentAdapter
import model.CommentItem
import model.PagedResult
import listener.CommentActionListener
import comment.CommentContentListener
import com.fenlator.common.unit.CommentContentUnit
import decoration.GridSpacingItemDecoration
import badge.UiUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityCommentDialogBinding
import com.fenlator.databinding.ViewMenuBarBinding
import com.fenlator.mvc.comment.CommentViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import net.jalvovia.ApiException
import resource.ResourceState

/**
 * 消息回复界面
 */
class CommentDialogActivity : BaseActivityV2<BaseViewModel, ActivityCommentDialogBinding>() {

    /**
     * While this is false, applyWaquV2ProductChrome returns at once, and only the navigation bar
     * colour set in onCreate applies.
     */
    private val v2ExactMode = false

    private val commentRequest: CommentViewModel by lazy { ViewModelProvider(this).get(CommentViewModel::class.java) }
    private val commentInfoAdapter = CommentAdapter()

    /**
     * Both ids come from intent extras that default to 0, and loadReplies sends nothing while
     * either one is null or not positive.
     */
    private var commentId: Long? = null
    private var businessId: Long? = null
    private var businessType: Int = 1

    /**
     * This is the 1-based page to request. requestNextRepliesPage moves it forward, a reset sets
     * it back to 1, and a failed load steps it back by one.
     */
    private var pageNum = 1
    private val pageSize = 9
    /**
     * repliesOver comes from the lastPage flag and stops further page requests.
     * repliesRequestInFlight blocks another page request until the current one succeeds or fails.
     */
    private var repliesOver = false
    private var repliesRequestInFlight = false

    /**
     * Applies a white page and menu bar, an accent title and light status and navigation bar
     * icons. It is called from onCreate, initView and onResume, so the colours are applied again
     * whenever the activity resumes.
     */
    private fun applyWaquV2ProductChrome() {
        if (!v2ExactMode || mDatabind == null) return
        val accent = Color.parseColor("#FF46495A")
        val navColor = ContextCompat.getColor(this, R.color.black)
        mDatabind.root.setBackgroundColor(Color.WHITE)
        mDatabind.commDialogMenu.setBackgroundColor(Color.WHITE)
        mDatabind.commDialogMenu.findViewById<View?>(R.id.menuRoot)?.setBackgroundColor(Color.WHITE)
        mDatabind.commDialogMenu.findViewById<TextView?>(R.id.menuMaxTitle)?.apply {
            setTextColor(accent)
            typeface = Typeface.DEFAULT
            layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        mDatabind.commDialogMenu.findViewById<ImageView?>(R.id.menuBackBtn)?.apply {
            setBackgroundResource(R.drawable.waqu_v2_detail_back)
            ViewCompat.setBackgroundTintList(this, null)
        }
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = navColor
        // The contrast-enforcement flags exist only from API 29 (Q) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        // The light-bar flags are ORed into the current systemUiVisibility bits so other flags
        // stay set, and they are applied again through WindowInsetsControllerCompat.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val commDialogMenu = mDatabind.commDialogMenu
        commDialogMenu.setMenuTitle(getString(R.string.cl_reply_msg))
        val menuBinding = commDialogMenu.binding as ViewMenuBarBinding
        menuBinding.menuMaxTitle.textSize = 16f

        applyWaquV2ProductChrome()

        // Missing extras leave both ids at 0, so every load is skipped, and a missing businessType
        // falls back to 1.
        businessId = intent.getLongExtra("businessId", 0)
        commentId = intent.getLongExtra("commentId", 0)
        businessType = intent.getIntExtra("businessType", 1)

        mDatabind.commDialogList.addItemDecoration(GridSpacingItemDecoration(1, UiUtils.dpToPx(this, 24f), false))
        mDatabind.commDialogList.layoutManager = LinearLayoutManager(this@CommentDialogActivity, RecyclerView.VERTICAL, false)
        mDatabind.commDialogList.adapter = commentInfoAdapter
        commentInfoAdapter.bindLifecycle(this)
        // Paging follows the scroll of commDialogUnit rather than the RecyclerView itself.
        mDatabind.commDialogUnit.setOnScrollChangeListener(scrollListener)
        commentInfoAdapter.commentType = businessType
        commentInfoAdapter.listener = unitListener
        mDatabind.commDialogUnit.setOnCommentContentListener(commentContentListener)
        mDatabind.commDialogRefresh.setOnRefreshListener({ onRefresh() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation bar is black in v2 mode and uses the page background colour otherwise.
        window.navigationBarColor = ContextCompat.getColor(this, if (v2ExactMode) R.color.black else R.color.color_page_bg)
        applyWaquV2ProductChrome()
    }

    override fun onResume() {
        super.onResume()
        applyWaquV2ProductChrome()
    }

    /**
     * 支持下拉刷新
     */
    private fun onRefresh() {
        // The spinner is hidden at once, and the list updates when the page-1 result reaches the
        // observer.
        mDatabind.commDialogRefresh.isRefreshing = false
        loadReplies(reset = true)
    }

    /**
     * 事件订阅
     */
    override fun createObserver() {
        // The observer is attached before the first load so that the page-1 result reaches
        // onRepliesLoaded.
        commentRequest.subComment.observe(this, repliesObserver())
        loadReplies(reset = true)

        commentRequest.replyCommentState.observe(this, resultObserver())
        commentRequest.deleteCommentState.observe(this, secondaryResultObserver())
    }

    /**
     * Sends one request for pageNum. A reset goes back to page 1, clears repliesOver and is sent
     * even while another request is pending. A non-reset call is dropped after the last page has
     * arrived or while a request is pending.
     */
    private fun loadReplies(reset: Boolean) {
        val businessId = businessId ?: return
        val commentId = commentId ?: return
        if (businessId <= 0 || commentId <= 0) return
        if (reset) {
            pageNum = 1
            repliesOver = false
        } else {
            if (repliesOver || repliesRequestInFlight) return
        }
        repliesRequestInFlight = true
        commentRequest.loadReplies(businessType, businessId, commentId, 0, pageNum, pageSize)
    }

    /**
     * Runs when the scroll reaches the bottom. An empty list never asks for page 2. Otherwise
     * pageNum moves forward before the load, so page 2 becomes a request for page 3.
     */
    private fun requestNextRepliesPage() {
        if (repliesOver || repliesRequestInFlight) return
        if (commentInfoAdapter.getItemCount() <= 0) return
        pageNum += 1
        loadReplies(reset = false)
    }

    private fun onRepliesLoaded(result: PagedResult) {
        repliesRequestInFlight = false
        // A null lastPage counts as more pages to come.
        repliesOver = result.lastPage == true
        // The last argument is true only for page 1, so refreshListData can tell a reset load from
        // a later page.
        UiUtils.refreshListData(commentInfoAdapter, result.list, R.layout.app_recyclerview_empty, pageNum == 1)
    }

    private fun onRepliesFailed(error: ApiException) {
        repliesRequestInFlight = false
        // Steps back so the next bottom scroll asks for the same page again. A failed page 3
        // leaves 2, and the next request is for 3 again, while a failed page 1 stays at 1.
        pageNum = if (pageNum - 1 < 1) 1 else pageNum - 1
    }

    private fun repliesObserver(): Observer<ResourceState<*>> {
        return Observer {
            // Loading is ignored, so the in-flight flag stays set until Success or Error arrives.
            when (it) {
                is ResourceState.Success<*> -> {
                    onRepliesLoaded(it.data as PagedResult)
                }

                is ResourceState.Error -> {
                    onRepliesFailed(it.error)
                }

                is ResourceState.Loading -> {}
            }
        }
    }

    private fun resultObserver(): Observer<ResourceState<*>> {
        return Observer {
            // Only a success handler is given: it shows a toast and reloads from page 1 so the new
            // reply appears.
            parseState(it, { _ ->
                ToastUtils.showShort(R.string.cl_tip_reply_success)
                loadReplies(reset = true)
            })
        }
    }

    private fun secondaryResultObserver(): Observer<ResourceState<*>> {
        return Observer {
            // A finished delete is handled the same way: a toast, then a reload from page 1 so the
            // removed reply disappears.
            parseState(it, { _ ->
                ToastUtils.showShort(R.string.cl_tip_del_success)
                loadReplies(reset = true)
            })
        }
    }

    /**
     * 滑到底部时加载下一页
     */
    private val scrollListener = View.OnScrollChangeListener { _, _, _, _, _ ->
        if (!mDatabind.commDialogUnit.canScrollVertically(1)) {
            // canScrollVertically(1) is false once the content cannot move further down, and
            // requestNextRepliesPage filters out repeated calls while a page is loading.
            requestNextRepliesPage()
        }
    }

    /**
     * 给回复添加评论
     */
    private val commentContentListener = object : CommentContentListener {
        override fun onCommentEvent(unit: CommentContentUnit, type: Int, content: String?, commentId: Long?) {
            // Only event type 100003 is handled, and only when the content is not blank after
            // trimming spaces and control characters.
            if (type == 100003 && content != null && content.trim { it <= ' ' }.isNotEmpty()) {
                // A commentId of 0 falls back to the commentId from the intent, and any other id
                // is used unchanged. A null businessId ends the handler without a request.
                commentRequest.replyComment(businessType, businessId ?: return, if (commentId!! == 0L) this@CommentDialogActivity.commentId else commentId, content)
            }
        }
    }

    /**
     * 列表项操作：删除评论或回复评论
     */
    private val unitListener = object : CommentActionListener {
        override fun onAction(view: View?, type: Int, data: Any) {
            // Type 1000000 deletes the tapped reply, while type 1000001 puts that reply's id and
            // user name into the input and opens it. An item without an id is ignored in both
            // cases.
            if (type == 1000000) {
                val commentInfo = data as CommentItem
                if (commentInfo.id != null) {
                    commentRequest.deleteComment(businessType, commentInfo.id)
                }
            }
            if (type == 1000001) {
                val commentInfo = data as CommentItem
                if (commentInfo.id != null) {
                    mDatabind.commDialogUnit.setReplyInfo(commentInfo.id, commentInfo.userName)
                    mDatabind.commDialogUnit.showInput()
                }
            }
        }
    }

    companion object {
        /** Entry points of the shared result observers (app.observer, type 0): the reply and the delete result. */
        fun onCommentResult(activity: CommentDialogActivity, resultState: ResourceState<*>) =
            activity.resultObserver().onChanged(resultState)

        /**
         * Forwards to the delete-result observer, so a success shows the delete toast and reloads
         * page 1.
         */
        fun onLikeResult(activity: CommentDialogActivity, resultState: ResourceState<*>) =
            activity.secondaryResultObserver().onChanged(resultState)

        /** The pull-to-refresh of the comment list. */
        @JvmStatic
        fun refreshComments(activity: CommentDialogActivity) {
            activity.onRefresh()
        }

        /** A done delete as the merged callback (ResultDispatcher) hands it over: as the delete result's observer. */
        @JvmStatic
        fun onDeleteDone(activity: CommentDialogActivity, deleted: Boolean?): Any? {
            // Ignores the deleted flag, always shows the toast, reloads from page 1 and returns
            // null.
            ToastUtils.showShort(R.string.cl_tip_del_success)
            activity.loadReplies(reset = true)
            return null
        }
    }
}
