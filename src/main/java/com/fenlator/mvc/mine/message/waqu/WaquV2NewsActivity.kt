/*
 * Runs the message centre screen. initView wires the list, pull-to-refresh and the four header
 * buttons, and every onResume calls loadNews, which fills the unread badges and the conversation
 * list. Tapping a conversation fires a read request and opens WaquV2InnerMessageActivity for it,
 * while "read all" reloads only after the server accepts it. The companion's static functions are
 * the entry points for clicks and refresh, and they forward to the private members.
 */
package com.fenlator.mvc.mine.message.waqu

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.MessageBean
import app.model2.MessageCountBean
import app.network.auth.NetworkModule
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityWaquV2NewsBinding
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Message centre (M1): unread counts of replies, likes and activities, the list of conversations,
 * mark one read on open and read all.
 */
class WaquV2NewsActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2NewsBinding>() {

    private val adapter = WaquV2NewsAdapter { item -> openMessage(item) }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.newsMenu.setMaxTitle(getString(R.string.mine_tab_message))
        mDatabind.newsList.layoutManager = LinearLayoutManager(this)
        mDatabind.newsList.adapter = adapter
        mDatabind.newsRefresh.setOnRefreshListener { refreshNews(this) }
        // The three counters open their detail pages and read-all runs readAll, all through
        // onViewClick's id switch.
        mDatabind.newsReview.setOnClickListener { onViewClick(this, it) }
        mDatabind.newsLike.setOnClickListener { onViewClick(this, it) }
        mDatabind.newsActive.setOnClickListener { onViewClick(this, it) }
        mDatabind.newsReadAll.setOnClickListener { onViewClick(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the badges and the list when the user comes back from a
        // conversation or a detail page.
        refreshNews(this)
    }

    private fun loadNews() {
        lifecycleScope.launch {
            val api = NetworkModule.getApiService()
            // Counts come first and then the list, one after the other in the same coroutine; a
            // failed or non-200 counts answer leaves the badges as they were.
            val counts = runCatching { api.queryMessageUnread() }.getOrNull()
            if (counts != null && counts.getCode() == 200) showCounts(counts.getData())
            val list = runCatching { api.queryMessageList(mapOf("pageNum" to "1", "pageSize" to "50")) }.getOrNull()
            // The spinner stops after the list call, whatever its result.
            mDatabind.newsRefresh.isRefreshing = false
            // Any failure shows an empty list and the empty view instead of keeping old rows.
            val rows = if (list != null && list.getCode() == 200) list.getData()?.rows ?: emptyList() else emptyList()
            adapter.setItems(rows)
            mDatabind.newsList.isVisible = rows.isNotEmpty()
            mDatabind.newsEmpty.root.isVisible = rows.isEmpty()
        }
    }

    private fun showCounts(counts: MessageCountBean?) {
        bindCount(mDatabind.newsReviewNum, counts?.commentCount)
        bindCount(mDatabind.newsLikeNum, counts?.likeCount)
        bindCount(mDatabind.newsActiveNum, counts?.activityCount)
    }

    private fun bindCount(view: android.widget.TextView, count: String?) {
        // A missing or non-numeric count counts as 0 and hides the badge; "7" shows 7 and "150"
        // shows "99+".
        val value = count?.toIntOrNull() ?: 0
        view.isVisible = value > 0
        view.text = if (value > 99) "99+" else value.toString()
    }

    /** Opening a conversation marks it read first; the list reloads on return. */
    private fun openMessage(item: MessageBean) {
        val type = item.type?.toInt() ?: 0
        val objectId = item.objectId ?: 0L
        lifecycleScope.launch {
            // The read request is not awaited and its failure is ignored; the conversation opens
            // at once.
            runCatching { NetworkModule.getApiService().readMessage(type, objectId) }
        }
        // The message's objectId is passed as the identityId that the conversation page loads, or
        // 0 when absent.
        startActivity(Intent(this, WaquV2InnerMessageActivity::class.java).putExtra("identityId", objectId))
    }

    private fun readAll() {
        lifecycleScope.launch {
            val res = runCatching { NetworkModule.getApiService().messageListReadAll() }.getOrNull()
            // Only a 200 answer reloads; on failure the badges and list stay unchanged and no
            // message is shown.
            if (res != null && res.getCode() == 200) loadNews()
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: WaquV2NewsActivity, v: View?) = activity.finish()

        @JvmStatic
        fun refreshNews(activity: WaquV2NewsActivity) = activity.loadNews()

        @JvmStatic
        fun onViewClick(activity: WaquV2NewsActivity, view: View) {
            when (view.id) {
                R.id.news_review -> activity.startActivity(Intent(activity, WaquV2AnswerActivity::class.java))
                R.id.news_like -> activity.startActivity(Intent(activity, WaquV2ThumbedUpActivity::class.java))
                R.id.news_active -> activity.startActivity(Intent(activity, WaquV2ActiveActivity::class.java))
                R.id.news_read_all -> activity.readAll()
            }
        }
    }
}
