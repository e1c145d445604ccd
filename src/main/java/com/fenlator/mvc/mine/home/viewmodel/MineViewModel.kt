/*
 * Holds the signed-in member's profile, the menu rows and the user's playlists as state flows that
 * network calls fill. From construction it follows the current user from UserService: each new
 * user cancels the running playlist load and starts another, and a null user clears the playlist
 * flows. Playlists come from the server when connected, otherwise from a local cache, and are
 * split into the user's own and everyone else's. Concurrent menu loads share one request through
 * memberMenuCache, and overlapping member info loads are refused through isRequesting.
 */
package com.fenlator.mvc.mine.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.account.LoginApi
import config.SiteConfig
import com.fenlator.AppContext
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.mine.MineApi
import com.fenlator.net.NetClient
import com.fenlator.net.manager.NetworkMonitor
import app.network.auth.TokenOutInterceptor
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menu.AppMenuVoPublicBean
import app.media2.DataItem
import result.ApiResult
import app.settings.AppSettings
import login.MemberData
import top.lanrolia.common.AppContainer
import system.SystemUtil

class MineViewModel constructor(
    private val userService: UserService,
    private val savedStateHandle: SavedStateHandle,
    private val appContext: AppContext
) : ViewModel() {

    private val _selectedItems = MutableStateFlow<DataItem?>(null)
    private val _previewItems = MutableStateFlow<List<DataItem>>(emptyList())
    private val _otherItems = MutableStateFlow<List<DataItem>>(emptyList())
    /**
     * Starts from the stored site goods, or an empty list when none are stored.
     */
    private val _siteGoods = MutableStateFlow(AppSettings.siteGoods ?: emptyList())

    private var isRequesting = false

    private val _menuRows = MutableStateFlow<List<AppMenuVoPublicBean>>(emptyList())
    val menuRowsState: StateFlow<List<AppMenuVoPublicBean>> = _menuRows
    private val memberMenuCache = JobHolder<ApiResult<Unit>>(viewModelScope)

    private val _memberInfo = MutableStateFlow<MemberData?>(null)
    val memberInfoState: StateFlow<MemberData?> = _memberInfo

    private var playlistJob: Job? = null
    private val _userInfo = MutableLiveData<MemberData?>(null)
    val userInfo: MutableLiveData<MemberData?> = _userInfo

    /**
     * With one extra slot and DROP_OLDEST, emit never suspends; a slow collector only sees the
     * newest member.
     */
    private val _refreshChannel = MutableSharedFlow<MemberData>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val refreshFlow = _refreshChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels the handler for a user that is replaced before it finishes, so
            // only the latest user's playlist job is kept in playlistJob.
            userService.currentUserState().collectLatest { userInfo ->
                userInfo?.also {
                    val uid = it.userId
                    playlistJob?.cancel()
                    playlistJob = updatePlaylist(uid)
                } ?: run {
                    with(_selectedItems) { value = null }
                    with(_previewItems) { value = emptyList() }
                    with(_otherItems) { value = emptyList() }
                }
            }
        }
    }

    private suspend fun loadMemberMenuListV3(): ApiResult<Unit> {
        val result = runCatching {
            val api = MineApi.get()
            val tag = SiteConfig.siteCode
            api.getMenuList(
                when (tag.isBlank()) {
                    true  -> "default"
                    false -> tag
                },
                "mine_rows_menu",
                "android",
                "3192",
                SystemUtil.getChannelIdFromApp()
            )
        }
        val res = result.getOrNull()
        return if (res != null && res.isSuccess()) {
            _menuRows.value = res.getResponseData().toMenuVoList()
            ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            // Prefers the thrown exception's message, then the server's msg; both may be null.
            ApiResult.fail(result.exceptionOrNull()?.message ?: res?.msg)
        }
    }

    // Online: fetch from the server and refresh the cache; offline: fall back to the cached list
    private fun updatePlaylist(uid: Long): Job = viewModelScope.launch {
        if (NetworkMonitor.getInstance(appContext).isConnected()) {
            val res = runCatching { MineApi.get().getUserPlaylist(uid, PLAYLIST_LIMIT, System.currentTimeMillis()) }.getOrNull()
            // Only code 200 updates the flows and the cache; any other answer leaves the previous
            // lists in place.
            if (res != null && res.code == 200) {
                val list = res.playlists
                splitPlaylistsByUid(uid, list)
                NetClient.instance().putCache("my_playlist", list)
            }
            // When online, the cache is never read, even if the request failed.
            return@launch
        }
        NetClient.instance().getCachedList("my_playlist", DataItem::class.java)?.also { splitPlaylistsByUid(uid, it) }
    }

    private fun splitPlaylistsByUid(uid: Long, rawList: List<DataItem>) {
        val selected = rawList.filter { it.userId == uid }

        _selectedItems.value = selected.firstOrNull()

        // The preview drops the last of the user's own playlists, so 3 own lists give the first 2
        // (the first one is also the selected item), and 1 or 0 give none.
        _previewItems.value = selected.take((selected.size - 1).coerceAtLeast(0))


        _otherItems.value  = rawList.filter { it.userId != uid }
    }

    // ---------------- 业务方法 ----------------

    suspend fun loadMemberInfo(): ApiResult<Unit> {
        // Rejects a call while another is in flight; the finally block clears the flag on success,
        // failure or cancellation.
        if (isRequesting) return ApiResult.fail(appContext.getString(2131953667))
        isRequesting = true
        return try {
            val result = runCatching { LoginApi.api.getMemberInfo() }
            val res = result.getOrNull()
            if (res == null || !res.isSuccess()) {
                ApiResult.fail(result.exceptionOrNull()?.message ?: res?.msg)
            } else {
                val body = res.data
                // The flow is set even to null, but only a non-null member is pushed to
                // refreshFlow.
                _memberInfo.value = body
                if (body != null)
                    _refreshChannel.emit(body)

                ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            }
        } finally {
            isRequesting = false
        }
    }

    suspend fun loadMemberMenuListCached(): ApiResult<Unit> {
        // Offline, this reports success without requesting, and the menu rows keep their last
        // value.
        if (!NetworkMonitor.getInstance(appContext).isConnected()) return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        val holder = memberMenuCache
        val block: suspend () -> ApiResult<Unit> = ::loadMemberMenuListV3
        // Share one running request between concurrent callers
        val deferred = synchronized(holder.lock) {
            // Reuses the active request if there is one; otherwise starts a new async in the
            // holder's scope, so every concurrent caller awaits the same result.
            holder.job?.takeIf { it.isActive } ?: holder.scope.async { block() }.also { job ->
                holder.job = job
                job.invokeOnCompletion {
                    synchronized(holder.lock) {
                        // Clears the slot only if it still holds this job, so a newer request
                        // stored meanwhile is not dropped.
                        if (holder.job === job) holder.job = null
                    }
                }
            }
        }
        return deferred.await()
    }

    fun setSelectedTab(index: Int) {
        // Negative indexes are clamped to 0; the tab is kept both in the saved state and in
        // AppSettings.
        val tab = if (index < 0) 0 else index
        savedStateHandle["mine_selected_tab"] = tab
        AppSettings.mineSelectedTab = tab
    }

    suspend fun loadUserInfo(): ApiResult<MemberData?> {
        val result = runCatching {
            val res = MineApi.get().getMemberInfo()
            // A failed response is passed to handleErrorStatus and is still returned, so the
            // checks below see it.
            if (!res.isSuccess()) TokenOutInterceptor().handleErrorStatus(res.code, res.msg)
            res
        }
        if (result.isSuccess) {
            val session = result.getOrThrow()
            if (session.isSuccess()) {
                val info = session.data
                // A null member also counts as failure here, since null is not equal to 0.
                if (info?.status != 0) {
                    // Picks a code that can never match the success code: if successCode is -1 the
                    // code is Int.MIN_VALUE, otherwise it is -1.
                    val code = if (-1 != AppContainer.getInstance().apiCaller.successCode) -1 else Int.MIN_VALUE
                    return ApiResult(code, null, "login fail")
                }
                val data = session.data
                // postValue lets this run off the main thread; observers get the value later on
                // the main thread.
                userInfo.postValue(data)
                return ApiResult(AppContainer.getInstance().apiCaller.successCode, data, null)
            }
        }
        // Reached on a thrown exception or a non-success response; the message comes from the
        // exception first, then from the response's msg.
        return ApiResult.fail(result.exceptionOrNull()?.message ?: result.getOrNull()?.msg)
    }

    companion object {
        /** How many of the user's playlists one request asks for. */
        private const val PLAYLIST_LIMIT = 1000

        /** The member menu rows (loadMemberMenuListV3) under the name its suspend frame calls. */
        @JvmStatic
        suspend fun loadMenuRows(viewModel: MineViewModel): ApiResult<Unit> = viewModel.loadMemberMenuListV3()
    }
}
