/*
 * Shows inline HTML from the "content" extra, or the page at the "url" extra when content is null
 * or empty, with the "title" extra as the menu title. After each page finishes loading, the inner
 * WebViewClient can inject JavaScript. That script replaces a fixed brand text in the page with
 * the name passed under EXTRA_LEGAL_BRAND_NAME.
 */
package com.fenlator.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.databinding.ActivityBrowserV2Binding
import json.JsonText

open class BrowserV2Activity :
    BaseActivityV2<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, ActivityBrowserV2Binding>() {
    companion object {
        /**
         * Intent extra key read in onPageFinished. When the extra is absent or empty, pages are
         * left exactly as loaded.
         */
        const val EXTRA_LEGAL_BRAND_NAME: String = "legalBrandName"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        applyWaquV2Chrome()
        mDatabind.browserMenu.setMaxTitle(intent.getStringExtra("title"))
        mDatabind.browserPage.settings.javaScriptEnabled = true
        mDatabind.browserPage.settings.domStorageEnabled = true
        mDatabind.browserPage.settings.javaScriptCanOpenWindowsAutomatically = true
        mDatabind.browserPage.settings.loadWithOverviewMode = true
        mDatabind.browserPage.settings.setSupportZoom(true)
        mDatabind.browserPage.settings.defaultTextEncodingName = "utf-8"
        mDatabind.browserPage.webViewClient =
            BrowserV2WebViewClient()
        val content: String? = intent.getStringExtra("content")
        if (content == null || content.isEmpty()) {
            mDatabind.browserPage.loadUrl(intent.getStringExtra("url"))
        } else {
            // A null base URL loads the inline HTML with about:blank as its origin, so relative
            // links and resources in content have nothing to resolve against.
            mDatabind.browserPage.loadDataWithBaseURL(
                null,
                content,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        applyWaquV2Chrome()
    }

    override fun onResume() {
        super.onResume()
        applyWaquV2Chrome()
    }

    private fun applyWaquV2Chrome() {
    }

    override fun createObserver() {
    }

    inner class BrowserV2WebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // This runs after every finished load, later navigations included, so each page shown
            // gets the rewrite. The first comparison is between two constants and is always true,
            // so the rewrite depends only on the brand being non-empty and different from the
            // fixed text.
            val legalBrand: String? = intent.getStringExtra(EXTRA_LEGAL_BRAND_NAME)
            if ("huafm" != "waqu"
                && !legalBrand.isNullOrEmpty()
                && legalBrand != "蛙趣FM"
            ) {
                // The script walks every text node under body, plus the document title, and
                // replaces each occurrence with split/join. With brand "B", a node reading "by
                // <fixed text> and <fixed text>" becomes "by B and B".
                view.evaluateJavascript(
                    """(function(){var brand=${JsonText.quote(legalBrand)};var walker=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT);var node;while((node=walker.nextNode())){if(node.nodeValue&&node.nodeValue.indexOf('蛙趣FM')!==-1){node.nodeValue=node.nodeValue.split('蛙趣FM').join(brand);}}if(document.title){document.title=document.title.split('蛙趣FM').join(brand);}})();""",
                    null
                )
            }
        }
    }
}
