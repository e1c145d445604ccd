package playback

/** Counts tasks still pending; [callback] is told once the count comes down to zero. */
class TaskCounter(
    @JvmField var pendingCount: Int,
    @JvmField val callback: Callback,
) {
    fun interface Callback {
        fun onFinished()
    }
}
