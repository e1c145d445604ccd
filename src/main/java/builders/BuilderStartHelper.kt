package builders

/** The end of a data class's toString: appends the last field's value and the closing text. */
object BuilderStartHelper {
    /** ("ColorPreset(...nightMode=", true, ")") gives "ColorPreset(...nightMode=true)". */
    @JvmStatic
    fun finishWith(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
