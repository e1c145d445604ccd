/*
 * Runs one of two jobs chosen by kind. Kind 0 sets the title text to match the current dark mode
 * on every run. It then rebuilds the top tab navigator only when flag differs from the activity's
 * boolCache and stores flag there, so a repeated run with the same flag skips the rebuild. Any
 * other kind passes flag to an audio renderer listener.
 */
package com.fenlator.main

import android.widget.TextView
import com.fenlator.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import androidx.media3.exoplayer.audio.AudioRendererEventListener

/**
 * Kind 0 needs a MainActivity target, other kinds the player's AudioRendererEventListener.
 */
class MainSetupTask(val target: Any, val flag: Boolean, val kind: Int) : Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    val activity = target as MainActivity
                    if (!activity.isDestroyed && !activity.isFinishing && activity.isAlive()) {
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            // A failure while looking up or setting the title is printed and
                            // swallowed, so the navigator step below still runs.
                            try {
                                val label = activity.findViewById<TextView>(R.id.titleTextView)
                                if (label != null) {
                                    val service = activity.darkModeService
                                    // The label shows switchDayMode while dark mode is on and the
                                    // goal string otherwise.
                                    label.text = (if (service.isDarkMode(activity)) activity.getString(R.string.switchDayMode) else activity.getString(R.string.goal))
                                }
                            } catch (exc: Exception) {
                                exc.printStackTrace()
                            }
                        }
                        // boolCache is set to flag after each rebuild below, so this compares
                        // against the flag of the last rebuild done here.
                        if (!activity.destroyed && activity.isAlive() && activity.boolCache != flag) {
                            val navigator = CommonNavigator(activity)
                            navigator.isAdjustMode = true
                            navigator.isEnablePivotScroll = true
                            navigator.scrollPivotX = 0.5f
                            navigator.adapter = MainTabAdapter(activity)
                            activity.commonNavigator = navigator
                            activity.binding().topNavigator.navigator = activity.commonNavigator
                            val position = activity.binding().viewPager.currentItem
                            // The new navigator is told the pager's current page so its selection
                            // matches the page already shown.
                            activity.binding().topNavigator.navigator?.onPageSelected(position)
                            activity.boolCache = flag
                        }
                    }
                }
                else -> {
                    val listener = target as AudioRendererEventListener
                    // The player stores the skip-silence flag and tells its listeners only when it
                    // changed.
                    listener.onSkipSilenceEnabledChanged(flag)
                }
            }
        }
    }
