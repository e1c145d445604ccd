package util

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/** The preference store's cipher: DES/CBC/PKCS5Padding with an 8-byte key and IV. */
object AesCipher {
    /** Encrypts ([encrypt] true) or decrypts [data]; null when the cipher fails. */
    @JvmStatic
    fun process(data: ByteArray, key: ByteArray, iv: ByteArray, encrypt: Boolean): ByteArray? = try {
        val secret = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key))
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, secret, IvParameterSpec(iv))
        cipher.doFinal(data)
    } catch (e: Exception) {
        null
    }
}
