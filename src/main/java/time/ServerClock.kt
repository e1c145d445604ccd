package time

import android.os.SystemClock

/**
 * The server's clock as last synchronised: the server time in milliseconds and the device's
 * elapsed-realtime at that moment. 0 means no sync yet, and callers use the device time.
 */
object ServerClock {
    @Volatile @JvmStatic var serverTimeMillis: Long = 0L
    @Volatile @JvmStatic var syncElapsedRealtime: Long = 0L

    /** The server time now: the synced time plus the elapsed realtime since; the device time before any sync. */
    @JvmStatic
    fun currentTimeMillis(): Long {
        val synced = serverTimeMillis
        return if (synced > 0L) SystemClock.elapsedRealtime() - syncElapsedRealtime + synced else System.currentTimeMillis()
    }
}
