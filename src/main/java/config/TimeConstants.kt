package config

/** Time spans the player's popups wait between showings, in milliseconds. */
object TimeConstants {
    /**
     * The least time from one buy tips popup to the next (added to the time it was shown). No
     * caller or setting gives the span; ten minutes is this file's choice.
     */
    const val BUY_TIPS_INTERVAL = 10 * 60 * 1000L
}
