package support

/** Fixed values of the encrypted preference store. */
object CryptoConstants {
    /** The 8-byte initialisation vector of the store's DES/CBC cipher. */
    @JvmField val IV: ByteArray = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
}
