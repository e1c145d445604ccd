package com.fenlator.mvc.notice

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The notice page's WebViewClient: once the notice HTML is loaded, every image in it opens through
 * the page's "imageListener" bridge (NoticeDetailFragment.NoticeImageBridge) when tapped.
 */
class ChapterAdapter(private val fragment: NoticeDetailFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.evaluateJavascript(
            "(function(){var imgs=document.getElementsByTagName('img');" +
                "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imageListener.openImage(this.src);};}})();",
            null
        )
    }
}
