/*
 * Opens a URL full screen in a WebView built in code. startActivity packs the URL into the intent
 * under EXTRA_URL and onCreate reads it back; a click on the view finishes the activity.
 */
package com.fenlator.mvc.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows one image of a notice full screen; a tap closes it. */
class NoticeDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.loadWithOverviewMode = true
        web.settings.useWideViewPort = true
        web.setOnClickListener { finish() }
        setContentView(web)
        // With no URL extra, the WebView stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { web.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, NoticeDetailActivity::class.java).putExtra(EXTRA_URL, url)
            // A context that is not an Activity, such as the application, needs NEW_TASK to start
            // an activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
