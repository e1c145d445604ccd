/*
 * Collects the detail view model's notice state and draws each non-null value into the detail
 * fragment. Title, tag and date are read from the notice, each with a fallback. The HTML body is
 * wrapped in a page styled with a resolved text color and loaded into the WebView, and the share
 * button is bound again to the latest notice. Collection suspends for as long as the calling
 * coroutine is alive.
 */
package com.fenlator.mvc.notice

import app.ui.binders.DispatchClickListener
import androidx.core.content.ContextCompat
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.notice2.NoticeBean

/**
 * [NoticeDetailFragment] 中 viewModel.state 的协程收集。
 */
class ObserveNoticeCoroutine(private val fragment: NoticeDetailFragment) {

    suspend fun run() {
        fragment.viewModel.state.collect(NoticeDetailCollector(fragment))
    }

    private class NoticeDetailCollector(private val fragment: NoticeDetailFragment) : FlowCollector<NoticeBean?> {
        override suspend fun emit(value: NoticeBean?) {
            // A null emission leaves the previous content on screen.
            val notice = value ?: return
            notice.toString()
            ToastUtils2.logInfo(fragment.TAG)
            fragment.binding.tvTitle.text = notice.noticeTitle.orEmpty()
            fragment.binding.itemNoticeTag.text =
                notice.noticeTypeName?.takeIf { it.isNotBlank() } ?: fragment.getString(R.string.notice)
            // A non-blank createTime keeps only the text before its first space; otherwise
            // releaseTime is formatted, and a missing or zero value gives an empty string.
            fragment.binding.itemNoticeTime.text = notice.createTime?.takeIf { it.isNotBlank() }?.substringBefore(" ")
                ?: (notice.releaseTime ?: 0L).let { ts ->
                    if (ts <= 0L) ""
                    else {
                        // 秒级时间戳转换为毫秒
                        val millis = if (ts < 1_000_000_000_000L) ts * 1000 else ts
                        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
                    }
                }
            val content = notice.noticeContent.orEmpty()
            val textColor = ContextCompat.getColor(fragment.requireContext(), 2131100862)
            // Masking drops the alpha byte so CSS gets six hex digits, e.g. 0xFF333333 becomes
            // #333333.
            val textColorHex = String.format("#%06X", textColor and 0x00FFFFFF)
            // noticeContent goes into the body as is, so any HTML tags in it render as markup.
            fragment.binding.webview.loadDataWithBaseURL(
                null,
                """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0">
                <style>
                    body { margin: 0; padding: 0; color: $textColorHex; font-size: 16px; line-height: 1.75; word-break: break-word; }
                    img { max-width: 100%; height: auto; display: block; margin: 0 auto; }
                    p { margin: 0 0 14px; }
                </style>
            </head>
            <body>$content</body>
            </html>
        """.trimIndent(),
                "text/html",
                "UTF-8",
                null
            )
            // Binding on every emission keeps the share action on the notice currently shown.
            fragment.binding.noticeShare.setOnClickListener(DispatchClickListener(fragment, 12, notice))
        }
    }
}
