package com.fenlator.offline

/**
 * errorMessage is non-null, so a value is required even when complete.
 */
internal data class OfflineIntegrityResult(
    val complete: Boolean,
    val errorMessage: String
)
