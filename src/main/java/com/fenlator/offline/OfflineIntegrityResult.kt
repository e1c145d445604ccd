/*
 * Holds an integrity check's outcome: an error message and a completeness flag.
 */
package com.fenlator.offline

internal data class OfflineIntegrityResult(
    val errorMessage: String,
    val complete: Boolean
)
