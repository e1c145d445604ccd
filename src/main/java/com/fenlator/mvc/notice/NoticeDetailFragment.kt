/*
 * Shows one notice in a WebView: z reads the id from the host intent, styles the system bars, and
 * enables JavaScript and an image bridge. It then starts two lifecycle-scoped coroutines that run
 * side by side, one running ObserveNoticeCoroutine and one asking the activity-shared
 * NoticeViewModel for the notice. A successful fetch reveals the WebView and reports the notice as
 * read on two endpoints, posting NoticeReadEvent if either accepts.
 */
package com.fenlator.mvc.notice

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentNoticeDetailBinding
import com.fenlator.mvc.notice.viewmodel.NoticeViewModel
import event.NoticeReadEvent
import kotlinx.coroutines.launch
import app.network.auth.NetworkModule
import org.greenrobot.eventbus.EventBus

class NoticeDetailFragment : BaseFragment2() {
    internal val TAG = NoticeDetailFragment::class.java.simpleName
    internal val binding by top.lanrolia.common.ext.ViewBindingLazy(FragmentNoticeDetailBinding::class) { layoutInflater }
    internal val viewModel by activityViewModels<NoticeViewModel>()

    private var noticeId: Long = 0L

    override fun v(): View? {
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun z() {
        super.z()
        // Falls back to the "id" extra when "noticeId" is missing or not positive
        noticeId = getIntent().getLongExtra("noticeId", 0L).takeIf { it > 0L }
            ?: getIntent().getLongExtra("id", 0L)
        com.fenlator.ext.ToastUtils2.logInfo(TAG)
        // If neither extra is positive, for example both are absent so each read gives 0, setup
        // stops here before any view or network work.
        if (noticeId <= 0L) {
            finish()
            return
        }
        configWindowInsets {
            showStatusBar()
            // Reads the theme's colorBackground to tint the navigation bar; recycle must follow
            // getColor to release the TypedArray.
            val typedArray = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
            val color = typedArray.getColor(0, 0)
            typedArray.recycle()
            setNavigationBarColor(color)
        }
        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        val toolbar: View? = binding.toolbar
        if (toolbar != null) {
            immersionBar.titleBar(toolbar)
        }
        immersionBar.init()

        binding.noticeBack.setOnClickListener {
            getActivity()?.onBackPressed()
        }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        // Page script reaches openImage under the name imageListener, which works only with
        // JavaScript enabled above.
        binding.webview.addJavascriptInterface(NoticeImageBridge(requireContext()), "imageListener")
        binding.webview.webViewClient = ChapterAdapter(this)

        // These are launched separately so the observer keeps running while fetchNotice suspends,
        // and both end with the fragment's lifecycle.
        lifecycleScope.launch {
            ObserveNoticeCoroutine(this@NoticeDetailFragment).run()
        }
        lifecycleScope.launch {
            fetchNotice()
        }
    }

    private fun showLoading() {
        binding.webview.visibility = View.INVISIBLE
    }

    private fun showContent() {
        binding.webview.visibility = View.VISIBLE
    }

    private fun showError(message: String?) {
        binding.webview.visibility = View.INVISIBLE
        com.blankj.utilcode.util.ToastUtils.showShort(message ?: getString(com.fenlator.R.string.no_notice))
    }

    /**
     * The WebView stays hidden until the result arrives. A failure shows result.msg, or the
     * no_notice string when msg is null, and skips the read report.
     */
    private suspend fun fetchNotice() {
        showLoading()
        val result = viewModel.fetchNotice(noticeId)
        if (!result.isSuccess) {
            showError(result.msg)
        } else {
            showContent()
            markNoticeRead(noticeId)
        }
    }

    /**
     * Each call is wrapped on its own, so a throw or a not-ok reply from the first still lets the
     * second run. A throw counts as not ok.
     */
    private suspend fun markNoticeRead(noticeId: Long) {
        val messageReadOk = runCatching {
            NetworkModule.getApiService().readMessage(1, noticeId)
        }.getOrNull()?.isOk() == true

        val noticeReadOk = runCatching {
            NetworkModule.getApiService().readNotice(noticeId)
        }.getOrNull()?.isOk() == true

        // 如果任何一个接口成功，就发布事件
        if (messageReadOk || noticeReadOk) {
            EventBus.getDefault().post(NoticeReadEvent(noticeId))
        }
    }

    class NoticeImageBridge(
        val context: Context,
    ) {
        val images = ArrayList<String>()

        @JavascriptInterface
        fun openImage(imageUrl: String?) {
            // Null or blank URLs are ignored, and images then holds only the most recently tapped
            // URL.
            val url = imageUrl?.takeIf { it.isNotBlank() } ?: return
            images.clear()
            images.add(url)
            // JavaScript interface calls arrive off the main thread, so starting the activity is
            // posted to the main looper.
            Handler(Looper.getMainLooper()).post(Runnable { NoticeDetailActivity.startActivity(context, url) })
        }
    }

    companion object {
        /** [markNoticeRead] under the name its suspend frame (MarkNoticeReadContinuation) calls. */
        @JvmStatic
        suspend fun accessMarkNoticeRead(fragment: NoticeDetailFragment, noticeId: Long) = fragment.markNoticeRead(noticeId)
    }
}
