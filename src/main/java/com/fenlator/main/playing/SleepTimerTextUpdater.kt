package com.fenlator.main.playing

import com.fenlator.ui.popup.PopupConstants

/**
 * Translates a sleep-timer remaining time (in ms) into the display string
 * shown in the sleep-timer label.
 *
 * When no time remains (remainingTime <= 0), the label shows the timer-off
 * text. Otherwise, it shows the remaining time rounded up to whole minutes,
 * at least one minute.
 */
class SleepTimerTextUpdater(private val activity: PlayingActivity) {

    fun update(remainingTime: Long) {
        if (remainingTime <= 0L) {
            PopupConstants.DEFAULT
        }
        val timerText = activity.binding.controls.root.findViewById<android.widget.TextView>(com.fenlator.R.id.timer_text)
        val pausedText = if (remainingTime > 0L) {
            // Adding 59999 before dividing rounds up: 1 ms gives 1 minute, 60000 ms gives 1, 60001
            // ms gives 2.
            activity.getString(2131953476, ((remainingTime + 59999L) / 60000L).coerceAtLeast(1L))
        } else {
            activity.getString(2131953477)
        }
        timerText.text = pausedText
    }
}
