package app.cert

import java.security.cert.X509Certificate

/** Finds the trusted CA certificate that issued and signed a certificate. */
interface CertificateIssuerLookup {
    fun findIssuer(certificate: X509Certificate): X509Certificate?
}
