/*
 * Counts the get-code button down once per second, keeping it disabled and showing the remaining
 * seconds, then re-enables it with its label and clears countdownJob.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.R
import kotlinx.coroutines.delay

internal suspend fun WaquLoginFragment.startV2Countdown() {
    // Clamped again, e.g. 60 shows 59s first and reaches the label after 59 one-second waits.
    val durationSeconds = countdownSeconds.coerceIn(30, 300)
    var remainingSeconds = durationSeconds
    while (remainingSeconds > 0) {
        remainingSeconds -= 1
        if (remainingSeconds < 0) remainingSeconds = 0

        val secondsText = if (remainingSeconds == 0) {
            getString(R.string.negative_words_get_code)
        } else {
            "${remainingSeconds}s"
        }
        binding.loginGet.isEnabled = remainingSeconds == 0
        binding.loginGet.text = secondsText

        if (remainingSeconds > 0) {
            // No wait after reaching zero, so the loop ends at once.
            delay(1000L)
        }
    }
    countdownJob = null
}
