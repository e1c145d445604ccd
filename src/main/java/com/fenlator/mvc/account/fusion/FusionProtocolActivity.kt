/*
 * Shows a web page full screen under a plain title bar, with the whole layout built in code from
 * intent extras. The "url" extra is required; "name" fills the title and "orientation" sets the
 * screen orientation, defaulting to portrait. The root is padded by the system-bar and keyboard
 * insets, so the page is not drawn under them. The WebView is kept in a field only so that
 * onDestroy can stop and destroy it.
 */
package com.fenlator.mvc.account.fusion

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class FusionProtocolActivity : Activity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        // A missing or blank url closes the screen before any view is created.
        if (url.isNullOrBlank()) {
            finish()
            return
        }

        // With no "orientation" extra the screen is locked to portrait.
        setRequestedOrientation(intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))

        // 创建简单UI：WebView + 顶部标题栏
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)

        val header = TextView(this)
        // With no "name" extra the title bar is shown empty.
        header.text = intent.getStringExtra("name") ?: ""
        header.gravity = android.view.Gravity.CENTER_VERTICAL
        header.setTextColor(android.graphics.Color.parseColor("#222222"))
        header.textSize = 16f
        header.setPadding(dpToPx(16), 0, dpToPx(16), 0)
        header.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(56)
        )

        val web = WebView(this)
        // Zero height with weight 1 lets the WebView take all the height left below the 56dp
        // header.
        web.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.webViewClient = WebViewClient()
        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.setSupportZoom(false)

        web.loadUrl(url)
        webView = web

        root.addView(header)
        root.addView(web)

        // Apply the system bar and IME insets as padding
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val types = WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()
            // Combining the two types gives the larger value per side, so the bottom padding grows
            // to the keyboard height when the keyboard is open.
            val systemInsets = insets.getInsets(types)

            v.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                top = systemInsets.top,
                bottom = systemInsets.bottom
            )

            // Return a Consumed WindowInsetsCompat to prevent the insets from
            // dispatching further down the view hierarchy.
            WindowInsetsCompat.CONSUMED
        }

        setContentView(root)
        // Asks for a fresh inset pass so the listener runs for the newly set content.
        ViewCompat.requestApplyInsets(root)
    }

    override fun onDestroy() {
        // The view is stopped and destroyed before super.onDestroy, and the field is cleared so
        // nothing touches the destroyed view.
        webView?.stopLoading()
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel; for example, 56dp at density 2.75 gives 154.5,
        // which becomes 154.
        return (dp * density + 0.5f).toInt()
    }
}
