/*
 * Hosts the login flow as a sheet that slides up from the bottom and slides back down when closed.
 * On first creation, onCreate places the content one full height below its place and adds
 * LoginRouteFragment. That fragment starts the slide-in once its own child is committed, using
 * transitionStarted so the reveal runs at most once. finish is overridden to animate out first,
 * with exiting blocking repeats, and finishImmediately does the real finish with no window
 * animation.
 */
package com.fenlator.mvc.account.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import com.fenlator.R
import locale.LocaleHelper

class LoginContainerActivity : LoginBaseActivity() {

    /**
     * Set in onCreate; finish and onDestroy check isInitialized because they can run before it is
     * set.
     */
    lateinit var animatedContent: View
    /**
     * Set when the slide-out begins; it blocks a second finish and any later slide-in.
     */
    var exiting = false
    /**
     * True once the slide-in has started, or after recreation, so the reveal is never run twice.
     */
    var transitionStarted = false

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this screen goes through the context returned by
        // LocaleHelper.wrap.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_container)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status bar icons are used when R.bool.is_dark_theme is false.
        controller.isAppearanceLightStatusBars = !resources.getBoolean(R.bool.is_dark_theme)
        animatedContent = findViewById(R.id.content_container)
        // Pad the content by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(animatedContent) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemInsets.left,
                right = systemInsets.right,
                top = systemInsets.top,
                bottom = systemInsets.bottom
            )
            // The insets are returned unconsumed, so the fragments inside still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(animatedContent)
        // On recreation the fragment manager restores the fragments, and the content stays at its
        // normal position because the slide-in is marked as done.
        if (savedInstanceState == null) {
            // Views are not yet laid out here, so the height normally comes from a
            // getContentHeight fallback.
            animatedContent.translationY = getContentHeight()
            supportFragmentManager.commit {
                // As the primary navigation fragment, back first returns from the route's QR page.
                val route = LoginRouteFragment()
                add(R.id.content_container, route)
                setPrimaryNavigationFragment(route)
            }
        } else {
            transitionStarted = true
        }
        // The window's own enter animation is turned off because the content animates itself.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    fun getContentHeight(): Float {
        // Falls back from the content height to the decor height to the screen height; before
        // layout both views report 0, so the screen height is used.
        val height = animatedContent.height
            .takeIf { it > 0 }
            ?: window.decorView.height.takeIf { it > 0 }
            ?: resources.displayMetrics.heightPixels
        return height.toFloat()
    }

    /**
     * Sends transition-based closing through the sliding finish.
     */
    override fun finishAfterTransition() {
        finish()
    }

    override fun finish() {
        if (exiting) return
        // With no laid-out content there is nothing to slide, so the activity closes at once.
        if (!::animatedContent.isInitialized || animatedContent.height == 0) {
            finishImmediately()
            return
        }
        exiting = true
        // The content slides down by its own height over 300ms, and only when the slide ends does
        // the activity really finish.
        animatedContent.animate()
            .translationY(animatedContent.height.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { finishImmediately() }
            .start()
    }

    fun finishImmediately() {
        // Calls the platform finish directly, bypassing the animated override and its exiting
        // guard.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        if (::animatedContent.isInitialized) {
            // Cancels any slide still running so it does not animate a destroyed view.
            animatedContent.animate().cancel()
        }
        super.onDestroy()
    }
}
