package com.fenlator.ui.popup

/**
 * The player's timed-close (sleep timer) choice. Only its timer options are named by the code
 * (PopupConstants loads their class).
 */
class WaquV2TimingClosePopup private constructor() {

    /** One timed-close choice, in minutes (0 turns the timer off). */
    class TimerOption(val minutes: Int) {
        companion object
    }
}
