package app.crashreport

// Converts a signed byte to a zero-padded two-digit lowercase hex string (e.g. -1 -> "ff").
object HexByteFormatter : (Any?) -> Any? {

    /**
     * Wider numbers keep their low 8 bits, for example 256 becomes "00". Null or non-Number input
     * throws.
     */
    override fun invoke(p1: Any?): Any? = "%02x".format((p1 as Number).toByte())

}
