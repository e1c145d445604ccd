package ranges

/** Long bounds as the Java callers name them (Kotlin's coerceIn, coerceAtLeast and coerceAtMost). */
object MathUtils {
    /** [value] within [min]..[max]. */
    @JvmStatic fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    /** The larger of [a] and [b]. */
    @JvmStatic fun max(a: Long, b: Long): Long = a.coerceAtLeast(b)

    /** The smaller of [a] and [b]. */
    @JvmStatic fun min(a: Long, b: Long): Long = a.coerceAtMost(b)
}
