/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and DOM storage on, and
 * routes each navigation by its URL scheme. Both shouldOverrideUrlLoading overloads pass the URL
 * to handleUrl. For weixin and alipays links, handleUrl launches another app with a browsable
 * intent and closes this screen once the launch works. waqu links close the screen, and every
 * other link loads in the WebView. The activity also finishes itself in onStop, so it does not
 * stay alive in the background.
 */
package com.fenlator.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.databinding.ActivityBrowserBinding
import top.lanrolia.common.ext.viewBindings
import top.lanrolia.common.ui.activity.BaseActivity

class BrowserActivity : BaseActivity() {
    val binding by viewBindings<ActivityBrowserBinding>()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.browser.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            setSupportZoom(true)
        }

        binding.browser.webViewClient =
            object : WebViewClient() {

                // Older platforms call this String overload and API 24 and up call the request
                // overload below, so both send the URL through handleUrl to route it the same way
                // on every level.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    return handleUrl(url)
                }

                @RequiresApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return handleUrl(request?.url?.toString())
                }

                // 按 scheme 处理：weixin/alipays 交给外部应用，waqu 关闭页面，其余由 WebView 加载
                private fun handleUrl(url: String?): Boolean {
                    val scheme = url?.substringBefore(':', "")?.takeIf { it.matches(Regex("[A-Za-z][A-Za-z0-9+.-]*")) }?.lowercase()
                    when (scheme) {
                        "weixin", "alipays" -> {
                            // scheme is non-null only when url was non-null, so this cannot throw
                            // here.
                            val targetUrl = requireNotNull(url)
                            val result = runCatching {
                                // Adding the browsable category and clearing component and
                                // selector makes the parsed intent resolve only by implicit
                                // matching, so the link cannot name a specific component to start.
                                val intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                startActivity(intent)
                            }
                            // If the URI fails to parse or no app handles it, the user sees a
                            // toast and the page stays open.
                            if (result.exceptionOrNull() != null) {
                                ToastUtils.showShort(getString(R.string.link_open_failed))
                            }
                            if (result.isSuccess) {
                                binding.browser.stopLoading()
                                binding.browser.removeAllViews()
                                finish()
                            }
                            // This returns true whatever the outcome, so the WebView never tries
                            // to load these schemes itself.
                            return true
                        }

                        "waqu" -> {
                            finish()
                            return true
                        }

                        else -> return false
                    }
                }
            }

        binding.browser.loadUrl("${intent.getStringExtra("url")}")
    }

    /**
     * Whenever the screen stops, loading stops and the activity finishes, so returning to it opens
     * a new instance.
     */
    override fun onStop() {
        super.onStop()
        binding.browser.stopLoading()
        binding.browser.removeAllViews()
        finish()
    }
}
