/*
 * Drops the activity's subtitle tip popup; activity is lateinit and must be assigned before
 * invoking.
 */
package com.fenlator.main.playing

class ClearPendingPopupAction : () -> Unit {
    lateinit var activity: PlayingActivity

    override fun invoke() {
        activity.subtitleTipPopup = null
    }
}
