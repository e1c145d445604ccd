/*
 * Immutable token and key pair, compared by value.
 */
package app.crashreport

data class UploadTarget(val token: String, val key: String)
