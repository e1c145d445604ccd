package v1

/**
 * Work left for later under [key]: when it runs, the owner of its [callback] is told that the
 * work under [key] is no longer pending (false). Without a callback nothing is told.
 */
class PendingAction(val key: Any?, val callback: Callback?) {

    /** Ties the pending work to the [owner] that tracks it. */
    class Callback(val owner: Owner)

    /** Tracks which keys have work pending. */
    fun interface Owner {
        fun dispatch(key: Any?, pending: Boolean)
    }
}
