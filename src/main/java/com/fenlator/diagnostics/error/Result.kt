/*
 * Outcome of ApiClient.request: a parsed value, a Transient failure (5xx, 429, exceptions, listed
 * messages) or a Permanent one.
 */
package com.fenlator.diagnostics.error

sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>()
    data class Transient(val reason: String) : Result<Nothing>()
    data class Permanent(val reason: String) : Result<Nothing>()
}
