package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Indexes CA certificates by subject name so a certificate's issuer name finds its candidates
 * directly. Several CAs may share one subject, hence a set per name.
 */
class CertificateIssuerFinder(
    vararg caCerts: X509Certificate
): CertificateIssuerLookup {
    val certsByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>>
        = mutableMapOf()

    init {
        for (cert in caCerts) {
            certsByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() }
                .add(cert)
        }
    }

    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        // A null result means no known CA has a subject matching the issuer name.
        val candidateIssuers = certsByIssuer[certificate.issuerX500Principal] ?: return null
        var issuer: X509Certificate? = null
        // Find the CA certificate whose public key verifies the signature of the certificate.
        for (current in candidateIssuers) {
            // The first candidate whose public key verifies the signature wins. Any exception
            // counts as a mismatch, so null means no candidate verified.
            try {
                // Simply verify if the CA's public key can verify the signature of the certificate
                certificate.verify(current.publicKey)
                issuer = current
                break
            } catch (e: Exception) {
                continue
            }
        }
        return issuer
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is CertificateIssuerFinder && other.certsByIssuer == certsByIssuer

    override fun hashCode(): Int = certsByIssuer.hashCode()
}
