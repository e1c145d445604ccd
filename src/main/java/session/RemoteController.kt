package session

/** A controller of a remote media session, as the session's command tasks drive it. */
interface RemoteController {
    /** Runs the controller's primary command (the one its command task puts first). */
    fun performPrimaryCommand()

    /** Runs the controller's secondary command. */
    fun performSecondaryCommand()

    /** Hands [items] (media items) to the controller. */
    fun submitItems(items: List<*>)
}
