package timesync

/**
 * The server's clock as last synchronised: the server time in ms and the elapsedRealtime() at that
 * moment. A serverTimeMillis of 0 means no synchronisation yet, and callers use the device time.
 */
object ServerTime {
    @Volatile
    var serverTimeMillis: Long = 0L

    @Volatile
    var syncElapsedRealtime: Long = 0L
}
