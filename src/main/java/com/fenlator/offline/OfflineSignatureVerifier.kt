/*
 * Checks an offline authorization's RSA signature against a public key built into the code.
 * verifyAuthorization decodes the key and signature, rebuilds the signed text with buildPayload,
 * and hands all three to verifySignature. The payload includes this app's package name and a hash
 * of the device's ANDROID_ID, so a signature only checks out on the device and app it names.
 * Decode or crypto failures give false rather than an exception.
 */
package com.fenlator.offline

import top.lanrolia.common.AppContainer
import android.provider.Settings
import android.util.Base64
import app.offline.entity.OfflineAuthorizationEntity
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object OfflineSignatureVerifier {

    // RSA public key that authorization signatures are checked against
    private const val PUBLIC_KEY_BASE64 =
        "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAtCjgMFjt/raLu7j7WJb4tOARnqy9I2tN/eqxBQ+f5ZCsZZlI/EOgIUBFoiip3XJVknnn84KX1VFEZrJ0gw73RDfCeaMO9xfalEkVZhkDxscfZ5lwh+WLxyfXMXy6rQO1i1VVlgfbGvoyHlVt9s/3gq+8wxvSwMpAynMmdZwBaLC6JWTtjAY0y27VX5xOJlnypJVvbCnekRBXyY1Ol2Pb4bEsB/Qatoiobbw5ND8H3CJxb/jmAxCv3KCEaIVm7Eep0BgZCS1OjrZTdjziJF2awD0lSSp53OV78YjCVzaFRH4pjR08pszQGJ8dxR3ZbfYuWeY5Ro5yxGGVOQGxWieXtnqX+4in5T/HKvfLl+RvwmJucJWtNdXVrtMUD4csrkv0J+003dqIk2oVayLAny+xS+p01oK9IOdhoSt28I8CRELFvRAcfall7v4W0HPuE2FDyv6lOpQ6fVQscHNRS4Pl5dT/q1y+xyuA5GOv6h238ff268XhjOgsLGAHD2kMNAgHAgMBAAE="

    fun verifyAuthorization(authorization: OfflineAuthorizationEntity): Boolean {
        val signature = authorization.signature
        // A blank signature fails before any decoding is attempted.
        if (signature.isBlank() || PUBLIC_KEY_BASE64.isBlank()) {
            return false
        }
        // Malformed Base64 in the key or signature makes Base64.decode throw
        // IllegalArgumentException, which runCatching turns into false.
        return runCatching {
            // Removing PEM markers and whitespace leaves bare Base64 of the X.509
            // SubjectPublicKeyInfo bytes.
            val publicKeyBytes = PUBLIC_KEY_BASE64
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("\\s".toRegex(), "")
                .let { Base64.decode(it, Base64.DEFAULT) }
            val payload = buildPayload(authorization)
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            verifySignature(publicKeyBytes, payload, signatureBytes)
        }.getOrDefault(false)
    }

    // Text covered by the authorization signature, fields joined with '|'
    fun buildPayload(authorization: OfflineAuthorizationEntity): String {
        val context = AppContainer.getApplication()
        // The field order and the '|' separator must match the signed text byte for byte. A null
        // expiresAt is written as 0, giving a segment like "...|1700|0|policyVersion".
        return listOf(
            authorization.siteId,
            authorization.ownerUserId,
            context.packageName,
            deviceIdHash(),
            authorization.businessType,
            authorization.businessId,
            authorization.chapterId,
            authorization.assetKind,
            authorization.grantType,
            authorization.issuedAt,
            authorization.expiresAt ?: 0L,
            authorization.policyVersion,
        ).joinToString(separator = "|")
    }

    fun deviceIdHash(): String {
        val context = AppContainer.getApplication()
        // A missing ANDROID_ID becomes an empty string, which is still hashed. The result is
        // always 64 lowercase hex characters.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return MessageDigest.getInstance("SHA-256")
            .digest(androidId.toByteArray())
            .joinToString(separator = "") { "%02x".format(it) }
    }

    fun verifySignature(publicKeyBytes: ByteArray, payload: String, signatureBytes: ByteArray): Boolean {
        return runCatching {
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(publicKeyBytes))
            // Uses SHA-256 with PKCS#1 v1.5 RSA over the payload's UTF-8 bytes. A bad key encoding
            // or a signature mismatch yields false.
            Signature.getInstance("SHA256withRSA").run {
                initVerify(publicKey)
                update(payload.toByteArray())
                verify(signatureBytes)
            }
        }.getOrDefault(false)
    }
}
