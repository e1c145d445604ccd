/*
 * Shows SplashFragment full-screen, then hands off to MainActivity once the fragment reports it
 * has finished. onCreate installs the fragment and hides the action bar and system bars;
 * onWindowFocusChanged hides the bars again whenever focus returns. onSplashFinished runs its
 * hand-off at most once per instance.
 */
package com.fenlator.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import com.fenlator.R
import com.fenlator.mvc.splash.home.SplashFragment
import kotlinx.coroutines.Job

/**
 * 启动页面
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : HiltSplashActivity(), SplashFragment.OnSplashListener {

    /**
     * Set on the first onSplashFinished so a repeated callback cannot start MainActivity twice.
     */
    var navigated = false

    override fun onSplashFinished(job: Job?) {
        if (navigated || isFinishing) return
        navigated = true
        // The job passed in may be null, in which case nothing is cancelled.
        job?.cancel()
        // Forwards the launching intent's extras to MainActivity.
        startActivity(Intent(this, MainActivity::class.java).putExtras(intent))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @Suppress("DEPRECATION")
    fun hideSystemBars() {
        // API 30 and above use the insets controller; older versions fall back to the deprecated
        // systemUiVisibility flags, which is why deprecation warnings are suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.splash_container, SplashFragment())
            .commitAllowingStateLoss()
        supportActionBar?.hide()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        hideSystemBars()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemBars()
    }
}
