package playback

/** A piece of work handed to a [PlaybackHost.Dispatcher] and run later on its thread. */
fun interface PendingWork {
    fun execute()
}
