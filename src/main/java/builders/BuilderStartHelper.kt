package builders

/** The end of a data class's toString under the name ReaderColorPresets calls: helpers.BuilderStartHelper's. */
object BuilderStartHelper {
    /** ("ColorPreset(...nightMode=", true, ")") gives "ColorPreset(...nightMode=true)". */
    @JvmStatic
    fun finishWith(builder: StringBuilder, value: Boolean, suffix: String): String =
        helpers.BuilderStartHelper.finishWith(builder, value, suffix)
}
