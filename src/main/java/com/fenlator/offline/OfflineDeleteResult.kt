/*
 * Holds the outcome of a delete: a success flag, file and byte counts, and an optional error.
 */
package com.fenlator.offline

data class OfflineDeleteResult(
    val success: Boolean,
    val deletedFiles: Int = 0,
    val deletedBytes: Long = 0L,
    val errorMessage: String? = null,
)
