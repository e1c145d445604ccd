package helpers

/**
 * Whether an answer's code is one of a list of codes (the auth-invalid codes of the API caller);
 * and the end of a toString built in a StringBuilder.
 */
object BuilderStartHelper {
    @JvmStatic
    fun containsCode(code: Int, codes: Collection<Int>): Boolean = code in codes

    @JvmStatic
    fun contains(code: Int, codes: Collection<Int>): Boolean = containsCode(code, codes)

    /** Appends [value] and [suffix] to [builder] and returns the text built. */
    @JvmStatic
    fun finishWith(builder: StringBuilder, value: Boolean, suffix: String?): String =
        builder.append(value).append(suffix).toString()
}
