/*
 * Runs one deferred action chosen by the integer type code, applied to an untyped target whose
 * class must match that code. Type 0 refreshes one feed row, type 1 switches a MineFragment's
 * pager and tab, type 2 passes value to remove on the j member of a k0_2, and any other code maps
 * an AudioManager volume direction onto calls on A1_2's g. run casts target without checking, so a
 * mismatched type and target throws ClassCastException when the action runs.
 */
package com.fenlator.mvc.feed.home.fragment

import E0.Z_2
import android.media.AudioManager
import com.fenlator.mvc.mine.home.MineFragment
import v1.A1_2
import v1.k0_2

class DeferredAction : Runnable {
    val type: Int
    val target: Any?
    val value: Int

    /**
     * General form: value comes first, then the type code and a target of the class that code
     * expects.
     */
    constructor(value: Int, type: Int, target: Any?) {
        this.type = type
        this.target = target
        this.value = value
    }

    /**
     * Shorthand for a type 0 row refresh, where value is the adapter position in the fragment's
     * list.
     */
    constructor(value: Int, fragment: FeedChildFragment) {
        this.value = value
        type = 0
        target = fragment
    }

    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as FeedChildFragment
                // The position may be stale once the list has changed before run executes; with 3
                // items, value 5 or -1 is skipped instead of being passed to notifyItemChanged.
                if (value >= 0) {
                    val adapter = fragment.adapter
                    if (value < adapter.items.size) {
                        adapter.notifyItemChanged(value)
                    }
                }
            }

            1 -> {
                val fragment = target as MineFragment
                // Skipped if the fragment is no longer attached; tabSwitching is true only while
                // the pager and tab are being changed here and is reset afterwards.
                if (fragment.isAdded) {
                    fragment.tabSwitching = true
                    fragment.binding().viewPager.setCurrentItem(value)
                    val tab = fragment.binding().tabLayout.getTabAt(value)
                    tab?.select()
                    fragment.tabSwitching = false
                }
            }

            2 -> (target as k0_2).j.remove(value)
            else -> {
                val player = (target as A1_2).g
                // Commands 26 and 34: adjust device volume, without and with flags
                if (player.T0(26) || player.T0(34)) {
                    when (value) {
                        AudioManager.ADJUST_MUTE -> {
                            // Each direction prefers the command 34 call, which takes the extra
                            // argument 1, and falls back to the plain command 26 call; if neither
                            // command is available, nothing happens.
                            if (player.T0(34)) {
                                player.J(1, true)
                            } else {
                                player.q0(true)
                            }
                        }
                        AudioManager.ADJUST_LOWER -> {
                            if (player.T0(34)) {
                                player.f0(1)
                            } else {
                                player.L()
                            }
                        }
                        AudioManager.ADJUST_RAISE -> {
                            if (player.T0(34)) {
                                player.O(1)
                            } else {
                                player.B0()
                            }
                        }
                        AudioManager.ADJUST_UNMUTE -> {
                            if (player.T0(34)) {
                                player.J(1, false)
                            } else {
                                player.q0(false)
                            }
                        }
                        // Toggle passes the negation of e1() to the same calls that handle
                        // explicit mute and unmute.
                        AudioManager.ADJUST_TOGGLE_MUTE -> {
                            if (player.T0(34)) {
                                player.J(1, !player.e1())
                            } else {
                                player.q0(!player.e1())
                            }
                        }
                        else -> Z_2.k(value, "onAdjustVolume: Ignoring unknown direction: ", "VolumeProviderCompat")
                    }
                }
            }
        }
    }
}
