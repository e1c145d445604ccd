package common

/** Shared state and small helpers of the request callbacks and the purchase screen. */
object CoroutineScopes {
    /** The last request error text, shown by the observer that set it. */
    @JvmStatic var errorMessage: String = ""

    /** [value] less one when [enabled], else [value]. */
    @JvmStatic
    fun countDown(value: Int, enabled: Boolean): Int = if (enabled) value - 1 else value

    /** The trimmed text, or null when it is null or blank. */
    @JvmStatic
    fun trimToNull(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
