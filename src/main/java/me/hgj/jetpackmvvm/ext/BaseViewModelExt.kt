// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), a library that no registry serves: only what the
// app's code calls, written from its callers.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.jalvovia.ApiException
import net.jalvovia.BaseResponse
import resource.ResourceState

/**
 * Runs [block] in the ViewModel's scope and posts its outcome to [result]: Success with the data
 * when the server answered ok, else Error with the server's code and message, or with the failure.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<out T>,
    result: MutableLiveData<ResourceState<T>>,
) {
    viewModelScope.launch {
        val state: ResourceState<T> = try {
            val response = block()
            if (response.isOk()) ResourceState.Success(response.getData())
            else ResourceState.Error(ApiException(response.getCode(), response.getMsg()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ResourceState.Error(e.toApiException())
        }
        result.value = state
    }
}

/** Like [request], for a [block] that returns the data itself: any value it returns is a success. */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    result: MutableLiveData<ResourceState<T>>,
) {
    viewModelScope.launch {
        val state: ResourceState<T> = try {
            ResourceState.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ResourceState.Error(e.toApiException())
        }
        result.value = state
    }
}

/** Hands the data of a Success to [onSuccess]; an Error is dropped. A trailing lambda is [onSuccess]. */
fun <T> parseState(resultState: ResourceState<T>, onSuccess: (T) -> Unit) = parseState(resultState, onSuccess, null)

/** Hands the data of a Success to [onSuccess] and the exception of an Error to [onError]. */
fun <T> parseState(
    resultState: ResourceState<T>,
    onSuccess: (T) -> Unit,
    onError: ((ApiException) -> Unit)? = null,
) {
    when (resultState) {
        is ResourceState.Success -> onSuccess(resultState.data)
        is ResourceState.Error -> onError?.invoke(resultState.error)
        is ResourceState.Loading -> Unit
    }
}

/** [parseState] called on the state, with the error handler typed as the caller wants it. */
@Suppress("UNCHECKED_CAST")
fun <T, E : ApiException> ResourceState<T>.parse(onSuccess: (T) -> Unit, onError: (E) -> Unit) {
    parseState(this, onSuccess) { onError(it as E) }
}

private fun Throwable.toApiException(): ApiException =
    this as? ApiException ?: ApiException(-1, message ?: toString(), this)
