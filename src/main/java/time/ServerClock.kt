package time

/**
 * The server's clock as last synchronised: the server time in milliseconds and the device's
 * elapsed-realtime at that moment. 0 means no sync yet, and callers use the device time.
 */
object ServerClock {
    @Volatile @JvmStatic var serverTimeMillis: Long = 0L
    @Volatile @JvmStatic var syncElapsedRealtime: Long = 0L
}
