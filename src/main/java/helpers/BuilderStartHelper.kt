package helpers

/** Whether an answer's code is one of a list of codes (the auth-invalid codes of the API caller). */
object BuilderStartHelper {
    @JvmStatic
    fun containsCode(code: Int, codes: Collection<Int>): Boolean = code in codes

    @JvmStatic
    fun contains(code: Int, codes: Collection<Int>): Boolean = containsCode(code, codes)
}
