package app.listener3

/**
 * Handles taps on a view through SwitchTouchListener (kind 0): [isDoubleTap] is true while the tap
 * comes within 300 ms of the previous one, whose time is kept in [lastTapTime].
 */
abstract class TapHandler {
    var lastTapTime: Long = 0L
    var isDoubleTap: Boolean = false

    abstract fun handleTap()
}
