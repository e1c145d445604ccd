package app.text

/** Text of a metadata field for display: absent text shows as empty. */
object TextFormatter {
    @JvmStatic
    fun format(text: CharSequence?): String = text?.toString() ?: ""
}
