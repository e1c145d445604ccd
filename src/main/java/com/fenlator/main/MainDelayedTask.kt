/*
 * Runs deferred work chosen by kind, casting target and extra to the types that kind needs, so a
 * mismatch throws ClassCastException when it runs.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.mvc.novel.player.NovelPlayerFragment

class MainDelayedTask
    (val target: Any, val extra: Any, val index: Int, val kind: Int) : Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    val activity = target as MainActivity
                    val listener = extra as MainActivity.TabPageChangeListener
                    // Moves the pager back to lastPosition, unanimated, only while the activity is
                    // usable and the pager still shows index.
                    if (!activity.destroyed && activity.isAlive() && activity.binding().viewPager.currentItem == index) {
                        activity.binding().viewPager.setCurrentItem(listener.lastPosition, false)
                    }
                }
                else -> {
                    val fragment = target as NovelPlayerFragment
                    val view = extra as View
                    fragment.onGuideHidden(index, view)
                }
            }
        }
    }
