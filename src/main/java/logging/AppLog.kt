package logging

import android.util.Log

/**
 * The app's own log: each line goes to logcat under its tag and is kept (the last [MAX_LINES])
 * until [clear], which logout calls so no user's records stay behind.
 */
object AppLog {
    private const val MAX_LINES = 200
    private val lines = ArrayDeque<String>()

    @JvmStatic
    fun log(message: String, tag: String) {
        Log.d(tag, message)
        synchronized(lines) {
            lines.addLast("$tag: $message")
            if (lines.size > MAX_LINES) lines.removeFirst()
        }
    }

    @JvmStatic
    fun clear() {
        synchronized(lines) { lines.clear() }
    }
}
