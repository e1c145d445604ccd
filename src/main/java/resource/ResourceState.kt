/*
 * Marks a value as loading with a message, as loaded with its data, or as failed with an
 * ApiException.
 */
package resource

import net.jalvovia.ApiException

sealed class ResourceState<out T> {
    data class Loading(val loadingMessage: String) : ResourceState<Nothing>()
    data class Success<T>(val data: T) : ResourceState<T>()
    data class Error(val error: ApiException) : ResourceState<Nothing>()
}
