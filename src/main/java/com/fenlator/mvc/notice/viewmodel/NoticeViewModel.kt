/*
 * Fetches one notice's detail by id and exposes it through state. The network call runs inside
 * runCatching, so a thrown error becomes a failed ApiResult carrying that error's message instead
 * of escaping to the caller.
 */
package com.fenlator.mvc.notice.viewmodel

import androidx.lifecycle.ViewModel
import com.fenlator.mvc.notice.NoticeApi
import kotlinx.coroutines.flow.MutableStateFlow
import result.ApiResult
import app.notice2.NoticeBean

class NoticeViewModel : ViewModel() {

    private val tag = NoticeViewModel::class.simpleName
    private val pageFlow = MutableStateFlow(1)
    private val itemsFlow = MutableStateFlow(emptyList<Any>())
    private val shownItemsFlow = MutableStateFlow(emptyList<Any>())
    private val mutableState = MutableStateFlow<NoticeBean?>(null)
    val state = mutableState
    private val cache = mutableMapOf<Any, Any>()

    suspend fun fetchNotice(id: Long): ApiResult<Unit> {
        val result = runCatching { NoticeApi.getApi().fetchNoticeDetail(id) }
        val notice = result.getOrNull()
        // A thrown call leaves notice null, which fails this check just as a code other than 200
        // does, so state stays unchanged. Only a 200 stores data and returns the app's success
        // code.
        return if (notice?.code == CODE_SUCCESS) {
            mutableState.value = notice.data
            ApiResult(top.lanrolia.common.AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            ApiResult.fail(result.exceptionOrNull()?.message)
        }
    }

    companion object {
        private const val CODE_SUCCESS = 200
    }
}
