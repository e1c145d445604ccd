package util

/** Checks of answer codes against the configured code lists. */
object BuilderStartHelper {
    /** Whether [code] is one of [codes]. */
    @JvmStatic
    fun containsCode(code: Int, codes: List<Int>): Boolean = code in codes

    @JvmStatic
    fun contains(code: Int, codes: List<Int>): Boolean = containsCode(code, codes)
}
