/*
 * Hosts the notice list: it wires the RecyclerView, the scroll-driven pager and item clicks, then
 * starts the first reset load. The paging fields are shared with LoadNoticesCoroutine and
 * NoticeScrollListener, which read and write them directly. Read state reaches rows either from a
 * local click or from NoticeReadEvent on the main thread, and both paths go through markItemRead.
 */
package com.fenlator.mvc.notice

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import binder.ListItemHandler
import app.listener2.DispatchingListener
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.databinding.FragmentNoticeBinding
import com.fenlator.databinding.ItemNoticeBinding
import event.NoticeReadEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import feed.FeedAdapter
import top.lanrolia.common.ext.viewBindings
import app.notice2.NoticeBean

/**
 * 通知列表：加载与滚动分页见 [LoadNoticesCoroutine] / [NoticeScrollListener]，
 * 点击见 [NoticeItemClickListener]（标记已读、跳转详情）。
 */
class NoticeFragment : Hilt_NoticeFragment() {

    private val TAG = NoticeFragment::class.simpleName
    internal val binding by viewBindings<FragmentNoticeBinding>()
    internal val adapter by lazy { FeedAdapter<NoticeBean>() }

    /**
     * 分页状态（供协程工人读取/更新）
     */
    internal var page = 1
    /**
     * Also the hasMore threshold: any page shorter than 20 rows ends paging.
     */
    internal val pageSize = 20
    /**
     * Set while a page request runs; the loader and the scroll listener both check it before
     * starting another.
     */
    internal var loading = false
    internal var hasMore = true

    companion object {
        private const val INITIAL_INDEX = 0
    }

    override fun getRootView(): View = binding.root

    override fun initView() {
        super.initView()
        com.gyf.immersionbar.ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.titleBar, DispatchingListener(16, this))
        ViewCompat.requestApplyInsets(binding.titleBar)

        binding.ivBack.setOnClickListener(ClickDispatcher2(20, this))

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(NoticeScrollListener(this, layoutManager))

        adapter.register(ListItemHandler(NoticeItemClickListener(this)), ItemNoticeBinding::class, NoticeBean::class)

        // Launched in lifecycleScope, so the load is cancelled with the fragment; reset = true
        // starts from page 1.
        lifecycleScope.launch { LoadNoticesCoroutine(this@NoticeFragment, true).run() }
    }

    /** A reset load starts from an empty list. */
    internal fun resetPaging() {
        // Runs before the reset request is sent, so a failed reset leaves an empty list behind.
        adapter.setItems(emptyList())
    }

    internal fun onLoadFinished() {
        // Hiding the list when it is empty leaves the loader's empty layout as the only thing
        // shown.
        binding.recyclerView.visibility = if (adapter.items.isEmpty()) View.GONE else View.VISIBLE
    }

    internal fun showError(message: String?) {
        // Falls back to the no-notice text when neither the exception nor the response gave a
        // message.
        com.blankj.utilcode.util.ToastUtils.showShort(message ?: getString(com.fenlator.R.string.no_notice))
    }

    /**
     * 响应通知已读事件，将对应项标记为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeReadEvent(event: NoticeReadEvent) {
        markItemRead(event.noticeId)
    }

    /**
     * 将列表中对应通知标记为已读并刷新该项
     */
    internal fun markItemRead(noticeId: Long) {
        // Only the first row with a matching id is updated.
        val idx = adapter.items.indexOfFirst { it.noticeId == noticeId }
        if (idx < 0) return
        val item = adapter.items[idx]
        // Already-read rows return early, so a click followed by its NoticeReadEvent refreshes the
        // row only once.
        if (item.isRead.toBoolean()) return
        item.markAsRead()
        adapter.update(idx, item)
    }
}
