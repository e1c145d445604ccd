package playback

/**
 * Hands a popup the screen that opened it; kind tells the opener's action (4: the player's more
 * button).
 */
class PlaybackController(val kind: Int, val activity: Any) {
    /** The screen that opened the popup. */
    val host: Any get() = activity
}
