/*
 * Shows a paged list of CommentedInfoBean items with pull-to-refresh, load-more at the scroll
 * bottom, like toggling, a detail screen and a reply popup. initView wires the list and listeners,
 * and createObserver collects the view model's uiState while started and hands each state to
 * render, which replaces the adapter's contents. The page number lives in viewModel.currentPage
 * and is shared: refresh resets it to 1, reaching the bottom increments it, and onResume reloads
 * whatever it holds. Bar and title colours are reapplied in initView and on every resume.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityWaquV2AnswerBinding
import app.model2.CommentedInfoBean
import app.network.auth.SpacingItemDecoration
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WaquV2AnswerActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2AnswerBinding>() {
    /**
     * Obtained through viewModels(), so it is a separate instance from the BaseViewModel type
     * argument given to the base class and survives configuration changes.
     */
    private val viewModel: WaquV2AnswerViewModel by viewModels()

    /**
     * Built at field initialisation with bound method references; positions passed to
     * onLikeClicked are read as indices into the view model's current items.
     */
    private val adapter = WaquV2AnswerAdapter(::onLikeClicked, ::openDetail, ::openReply)

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.answerMenu.setMaxTitle(getString(R.string.my_answer))
        applyAnswerChrome()
        mDatabind.answerList.apply {
            addItemDecoration(SpacingItemDecoration(1, 5, false))
            layoutManager = LinearLayoutManager(this@WaquV2AnswerActivity)
            adapter = this@WaquV2AnswerActivity.adapter
        }
        mDatabind.answerRefresh.setOnRefreshListener { onRefreshRequested() }
        // Of the five listener arguments only the view and the vertical offset are used.
        mDatabind.answerScroll.setOnScrollChangeListener { v, _, scrollY, _, _ -> onScrollChanged(v, scrollY) }
    }

    override fun createObserver() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
        // First load uses whatever currentPage already holds.
        viewModel.loadPage(viewModel.currentPage)
    }

    override fun onResume() {
        super.onResume()
        applyAnswerChrome()
        // Runs on every resume, so returning from the detail screen or reply popup reloads the
        // current page; on first launch this follows the load in createObserver.
        viewModel.loadPage(viewModel.currentPage)
    }

    /**
     * Each lookup uses a safe call, so a menu layout lacking one of these ids simply skips that
     * step.
     */
    private fun applyAnswerChrome() {
        val appBackground = ContextCompat.getColor(this, R.color.app_background)
        val appWindow = ContextCompat.getColor(this, R.color.app_window)
        val appTextColor = ContextCompat.getColor(this, R.color.app_text)
        mDatabind.root.setBackgroundColor(appBackground)
        mDatabind.answerMenu.setBackgroundColor(appWindow)
        mDatabind.answerMenu.findViewById<View>(R.id.iv_online_user)?.setBackgroundColor(appWindow)
        mDatabind.answerMenu.findViewById<TextView>(R.id.title)?.apply {
            setTextColor(appTextColor)
            typeface = Typeface.DEFAULT
            gravity = Gravity.START
            // Stretching the title to full width is what lets START gravity place it at the left
            // edge of the bar.
            layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        mDatabind.answerMenu.findViewById<ImageView>(R.id.iv_user)?.apply {
            setImageResource(R.drawable.ic_settings)
            // Clearing the tint shows the settings drawable in its own colours.
            ImageViewCompat.setImageTintList(this, null)
        }
        applySystemBarAppearance(appWindow)
    }

    private fun applySystemBarAppearance(appWindow: Int) {
        window.statusBarColor = appWindow
        window.navigationBarColor = appWindow
        // Contrast enforcement properties exist only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        // The light flags are OR-ed into the existing bits, and the insets controller sets the
        // same appearance, giving dark bar icons over the app_window colour.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
    }

    private fun onRefreshRequested() {
        // The spinner is dropped at once; render clears it again when the new state arrives.
        mDatabind.answerRefresh.isRefreshing = false
        viewModel.currentPage = 1
        viewModel.loadPage(viewModel.currentPage)
    }

    // Loads the next page once the scroll content has reached its bottom.
    private fun onScrollChanged(view: View, scrollY: Int) {
        val contentView = mDatabind.answerScroll.getChildAt(0) ?: return
        // Exact equality: with a 2000 px child and an 800 px viewport this fires only at scrollY
        // 1200. The prefix increment bumps the shared page before loading, so page 1 requests page
        // 2.
        if (scrollY + view.height == contentView.height) {
            viewModel.loadPage(++viewModel.currentPage)
        }
    }

    private fun onLikeClicked(position: Int) {
        // getOrNull ignores a position no longer in the list; items without businessType or
        // commentId are also ignored.
        val item = viewModel.uiState.value.items.getOrNull(position) ?: return
        val businessType = item.businessType ?: return
        val commentId = item.commentId ?: return
        // Launched in the view model's scope, so the toggle keeps running if the activity is
        // destroyed mid-request.
        viewModel.viewModelScope.launch { viewModel.toggleLike(item, position, businessType, commentId) }
    }

    private fun openDetail(item: CommentedInfoBean) {
        val commentId = item.commentId ?: return
        // Only commentId is required; missing businessType falls back to 1 and missing ids to 0L.
        startActivity(
            Intent(this, WaquV2AnswerInfoActivity::class.java)
                .putExtra("businessType", item.businessType ?: 1)
                .putExtra("businessId", item.businessId ?: 0L)
                .putExtra("commentId", commentId)
                .putExtra("replyCommentId", item.replyCommentId ?: 0L),
        )
    }

    private fun openReply(item: CommentedInfoBean) {
        val businessType = item.businessType ?: return
        val businessId = item.businessId ?: return
        val commentId = item.commentId ?: return
        // A fresh config is built for each popup rather than shared between them.
        val config = app.popup.core.PopupConfig().apply {
            autoDismiss = true
            dismissOnOutsideTouch = true
            anchorView = null
            animator = null
            hasShadow = true
            fullScreenImmersive = true
            enableDrag = true
            hasBlur = false
            attachToDecor = true
            keepOpen = true
            destroyOnDismiss = false
            focusable = true
            adjustForKeyboard = true
        }
        WaquV2SendInputPopup(
            this,
            businessType,
            businessId,
            commentId,
            item.userName.orEmpty(),
        ).apply {
            popupInfo = config
            show()
        }
    }

    private fun render(state: WaquV2AnswerUiState) {
        mDatabind.answerRefresh.isRefreshing = false
        // The adapter's list is replaced wholesale and fully rebound, so each state carries every
        // loaded item.
        adapter.items.clear()
        adapter.items.addAll(state.items)
        adapter.notifyDataSetChanged()
        // An empty state hides the scroll container and shows the empty view; a non-empty state
        // does the reverse.
        mDatabind.answerScroll.visibility = if (state.items.isNotEmpty()) View.VISIBLE else View.GONE
        mDatabind.answerEmpty.root.visibility = if (state.items.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Static entry points that forward to the private handlers; the scroll one discards the
     * horizontal and previous offsets.
     */
    companion object {
        /** The pull-to-refresh entry point of the merged refresh listener. */
        fun refreshAnswers(activity: WaquV2AnswerActivity) = activity.onRefreshRequested()

        /** The scroll entry point of the merged scroll listener (ScrollChangeDispatcher kind 0). */
        @JvmStatic
        fun onScrollChanged(activity: WaquV2AnswerActivity, view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
            activity.onScrollChanged(view, scrollY)
    }
}
