package com.fenlator.mvc.drama.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.CommentAdapter
import com.fenlator.R
import com.fenlator.common.unit.CommentContentUnit
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel
import com.fenlator.widget.view.SortBar
import kotlinx.coroutines.launch
import listener.CommentActionListener
import model.CommentItem
import resource.ResourceState

/**
 * The comments page of the drama detail (the pager's second page), under the name its handlers
 * use (SubmitCommentJob, SortTypeChangeListener, LoginRedirectAction): the drama's comments a page
 * at a time in the order the sort bar picks, and the input that posts a new one.
 */
class CustomerServiceAiFeedback : Fragment() {

    /** The detail page's view model, shared with the parent fragment. */
    val viewModel: DramaDetailViewModel by viewModels(ownerProducer = { requireParentFragment() })

    var sortType: SortBar.SortType = SortBar.SortType.HOT

    /** Set while the login page opened from here is pending. */
    var loginPending = false

    var commentContentUnit: CommentContentUnit? = null

    val commentAdapter = CommentAdapter()
    private var progress: ProgressBar? = null
    private var pageNum = 1
    private var over = false
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val sortBar = SortBar(context)
        sortBar.setSortType(sortType)
        sortBar.setOnSortChangeListener(SortTypeChangeListener(this))
        root.addView(sortBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (44 * resources.displayMetrics.density).toInt()))
        progress = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progress, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = commentAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page loads once the end of the list is reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadComments(false)
            }
        })
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val input = CommentContentUnit(context)
        input.setOnCommentContentListener { _, type, content, commentId ->
            // A send (100003) with text posts the comment on this drama (a reply when the input answers a comment) once the user is signed in.
            if (type == 100003 && !content.isNullOrBlank()) {
                val detail = parentFragment as? DramaDetailFragment ?: return@setOnCommentContentListener
                detail.userService.checkLogin(requireActivity(), onLogin = {
                    viewLifecycleOwner.lifecycleScope.launch { submitComment(commentId ?: 0L, content) }
                })
            }
        }
        commentContentUnit = input
        root.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentAdapter.bindLifecycle(viewLifecycleOwner)
        // "Delete" in a comment's more menu (1000000) deletes it; once deleted, the list and the
        // tab's comment count load again.
        commentAdapter.listener = CommentActionListener { _, type, data ->
            val commentId = (data as CommentItem).getId()
            if (type == 1000000 && commentId != null) commentAdapter.viewModel.deleteComment(1, commentId)
        }
        commentAdapter.viewModel.deleteCommentState.observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                loadComments(true)
                viewLifecycleOwner.lifecycleScope.launch { viewModel.tabReloadEvent.emit(1) }
            }
        }
        loadComments(true)
    }

    override fun onDestroyView() {
        commentContentUnit = null
        progress = null
        super.onDestroyView()
    }

    /** The user service of the detail page this page sits in. */
    val userService: UserService get() = (requireParentFragment() as DramaDetailFragment).userService

    /** Posts [content] on this drama, once the user is signed in, as a reply to [commentId] when it is set. */
    fun onLoginSuccess(commentId: Long?, content: String?) {
        if (content.isNullOrBlank()) return
        viewLifecycleOwner.lifecycleScope.launch { submitComment(commentId ?: 0L, content) }
    }

    /** Shows or hides the loading indicator. */
    fun setChaptersLoading(show: Boolean) {
        progress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun dismissLoading() = setChaptersLoading(false)

    /**
     * Loads the first page again when [refresh] is set, else the next page; nothing while a page is
     * loading or after the last one. A failed page leaves the list as it is.
     */
    fun loadComments(refresh: Boolean) {
        if (loading || (!refresh && over)) return
        val dramaId = viewModel.dramaId
        if (dramaId <= 0L) return
        val page = if (refresh) 1 else pageNum + 1
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            val response = runCatching { DramaApi.getApi().getCommentList(dramaId, 1, page, sortType.value, 10) }.getOrNull()
            loading = false
            val data = response?.takeIf { it.isSuccess() }?.data ?: return@launch
            pageNum = page
            over = data.over
            if (refresh) {
                commentAdapter.setList(data.rows)
                if (data.rows.isEmpty()) commentAdapter.setEmptyView(R.layout.layout_empty_comment)
            } else {
                commentAdapter.addData(data.rows)
            }
        }
    }
}
