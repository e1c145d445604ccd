package com.fenlator.mvc.drama.detail.viewmodel

import androidx.lifecycle.lifecycleScope
import com.fenlator.mvc.drama.detail.waqu.showShareCoroutine
import com.fenlator.mvc.drama.detail.waqu.refreshDetailCount
import kotlinx.coroutines.launch
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import barrage.DetailCountBean
import com.fenlator.ext.ToastUtils2.log
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import com.fenlator.service.likesong.LikeSongProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import app.bean.CommentReplyBo
import app.media2.MediaBean
import app.media2.MediaChapterBean
import apiresult.ApiResult
import app.network.auth.NetworkModule
import top.lanrolia.common.AppContainer
import time.ServerClock

class DramaDetailViewModel(
    val userService: UserService,
) : ViewModel() {

    val tag: String? = DramaDetailViewModel::class.simpleName

    var likeSongService: LikeSongProcessor? = null

    var dramaId: Long = 0L
    var useServerTime: Boolean = false
    var isRefreshing: Boolean = false
    var pageIndex: Int = 0

    private val _detail = MutableStateFlow<MediaBean?>(null)
    val detailFlow: StateFlow<MediaBean?> = _detail
    
    private val _episodes = MutableStateFlow<List<MediaChapterBean>>(emptyList())
    val episodesFlow: StateFlow<List<MediaChapterBean>> = _episodes
    
    private val _recommends = MutableStateFlow<List<HomeInfoBean>>(emptyList())
    val recommendsFlow: StateFlow<List<HomeInfoBean>> = _recommends

    private val _relatedState = MutableStateFlow<List<HomeInfoBean>>(emptyList())
    private val _selectedState = MutableStateFlow<Any?>(null)

    /** The episode the episode list marks as current. */
    val episodeState = androidx.lifecycle.MutableLiveData<episode.EpisodeState>()

    private val _loadingState = MutableStateFlow(false)
    
    private val _pagingFlow = MutableStateFlow(Pair(0, 0)) // loaded count, total count

    private val _relatedFlow = MutableStateFlow<List<HomeInfoBean>>(emptyList())
    val relatedState: StateFlow<List<HomeInfoBean>> = _relatedFlow

    suspend fun loadEpisodes(businessType: Int): ApiResult<List<MediaChapterBean>> {
        log(tag)
        _loadingState.value = true
        return try {
            // Server-corrected timestamp when enabled
            val version = if (useServerTime) {
                val ntp = ServerClock.serverTimeMillis
                // Server-corrected time is elapsedRealtime minus offset plus time. For example,
                // 1_000 - 400 + 1_000_000 gives 1_000_600. When time is 0 or less it falls back to
                // the wall clock, and when useServerTime is false the version is null.
                if (ntp > 0) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + ntp else System.currentTimeMillis()
            } else null
            // The detail fetched here is used only for the title and is not stored in _detail. An
            // exception from this call is caught below.
            val detail = _detail.value ?: DramaApi.api.getDetailInfo(dramaId, businessType).data
            val title = detail?.name.orEmpty()
            val list = mutableListOf<MediaChapterBean>()
            var pageNum = 1
            val perPage = 20
            // Pages through the list until an error, an empty page or a short page
            while (true) {
                val pageResult = runCatching {
                    DramaApi.api.getEpisodes(
                        dramaId = dramaId,
                        businessType = businessType,
                        pageNum = pageNum,
                        pageSize = perPage,
                        version = version
                    )
                }
                // A failed page stops paging without throwing. The result is still a success
                // carrying the pages gathered so far, which is empty if page 1 fails.
                if (pageResult.isFailure || pageResult.getOrThrow().code != 200) {
                    log(tag)
                    break
                }
                val pageData = pageResult.getOrThrow().data
                val pageList = pageData?.rows ?: emptyList()
                if (pageList.isEmpty()) {
                    log(tag)
                    break
                }
                val chapters = pageList.map {
                    // Every chapter takes the drama title as its name. Null episodeName and
                    // coverUrl become empty strings.
                    it.copy(name = title, chapterName = it.chapterName.orEmpty(), coverImgUrl = it.coverImgUrl.orEmpty())
                }
                val loadedIds = list.map { it.chapterId }.toHashSet()
                // loadedIds.add returns false for an id already held, so the filter drops repeats
                // from earlier pages and within this page.
                list += chapters.filter { loadedIds.add(it.chapterId) }
                // When the page body is null, the total falls back to the loaded count, so the
                // pair reads as complete.
                _pagingFlow.value = Pair(list.size, pageData?.total ?: list.size)
                log(tag)
                // A full page of 20 always triggers one more request. If the total is an exact
                // multiple, the loop ends on the empty page that follows.
                if (pageList.size < perPage) {
                    break
                }
                pageNum++
            }
            // An empty result leaves the previously published episodes in place.
            if (list.isNotEmpty()) {
                _episodes.value = list.distinctBy { it.chapterId }
                log(tag)
            }
            _loadingState.value = false
            ApiResult(AppContainer.getInstance().apiCaller.successCode, list.distinctBy { it.chapterId }, null)
        } catch (e: Exception) {
            log(tag)
            // The loading flag is cleared on this path as well, so an exception never leaves it
            // set.
            _loadingState.value = false
            ApiResult.fail(e.message)
        }
    }

    suspend fun refreshEpisodes(businessType: Int, pageNum: Int?): ApiResult<Unit> {
        log(tag)
        val detailResult = runCatching { DramaApi.api.getDetailInfo(dramaId, businessType) }
        val episodesResult = runCatching {
            val version = if (useServerTime) {
                val ntp = ServerClock.serverTimeMillis
                if (ntp > 0) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + ntp else System.currentTimeMillis()
            } else null
            DramaApi.api.getEpisodes(
                dramaId = dramaId,
                businessType = businessType,
                pageNum = pageNum,
                version = version
            )
        }
        // Detail is checked before episodes, so a detail failure hides any episode failure. A
        // reply that arrived but was rejected gives a null message.
        if (detailResult.isFailure || detailResult.getOrThrow().code != 200) {
            log(tag)
            return ApiResult.fail(detailResult.exceptionOrNull()?.message)
        }
        if (episodesResult.isFailure || episodesResult.getOrThrow().code != 200) {
            log(tag)
            return ApiResult.fail(episodesResult.exceptionOrNull()?.message)
        }
        val detail = detailResult.getOrThrow().data
        // The collect flag is filled in before publishing, so observers get a single update.
        _detail.value = refreshSubscribe(detail, businessType)
        val pageList = episodesResult.getOrThrow().data?.rows ?: emptyList()
        log(tag)
        val title = detail?.name.orEmpty()
        val list = pageList.map {
            it.copy(name = title, chapterName = it.chapterName.orEmpty(), coverImgUrl = it.coverImgUrl.orEmpty())
        }
        _episodes.value = list
        log(tag)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
    }

    suspend fun fetchEpisodes(businessType: Int, pageNum: Int?): ApiResult<Unit> {
        val result = runCatching {
            val version = if (useServerTime) {
                val ntp = ServerClock.serverTimeMillis
                if (ntp > 0) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + ntp else System.currentTimeMillis()
            } else null
            DramaApi.api.getEpisodes(
                dramaId = dramaId,
                businessType = businessType,
                pageNum = pageNum,
                version = version
            )
        }
        if (result.isFailure) {
            log(tag)
            return ApiResult.fail(result.exceptionOrNull()?.message)
        }
        val resp = result.getOrThrow()
        if (resp.code != 200) {
            val code = resp.code
            val msg = resp.msg
            // A rejected reply whose code equals the success code is mapped to Int.MIN_VALUE, so
            // it never carries the success code.
            return ApiResult(if (code == AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code, null, msg)
        }
        // The title comes from the cached detail and is empty until a detail is loaded. loadAll
        // loads the detail first.
        val title = _detail.value?.name.orEmpty()
        val pageList = resp.data?.rows ?: emptyList()
        val chapters = pageList.map {
            it.copy(name = title, chapterName = it.chapterName.orEmpty(), coverImgUrl = it.coverImgUrl.orEmpty(), url = it.url.orEmpty(), srtUrl = it.srtUrl.orEmpty())
        }
        _episodes.value = chapters
        log(tag)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
    }

    suspend fun requestEpisodes(
        businessType: Int,
        pageNum: Int,
        pageSize: Int,
        episodeStatus: Int?,
        episodeOrder: Int?,
        refresh: Boolean
    ): ApiResult<List<MediaChapterBean>> {
        log(tag)
        return try {
            val version = if (useServerTime) {
                val ntp = ServerClock.serverTimeMillis
                if (ntp > 0) SystemClock.elapsedRealtime() - ServerClock.syncElapsedRealtime + ntp else System.currentTimeMillis()
            } else null
            val detail = _detail.value ?: DramaApi.api.getDetailInfo(dramaId, businessType).data
            val title = detail?.name.orEmpty()
            val resp = DramaApi.api.getEpisodes(
                dramaId = dramaId,
                businessType = businessType,
                pageNum = pageNum,
                pageSize = pageSize,
                episodeStatus = episodeStatus,
                episodeOrder = episodeOrder,
                version = version
            )
            if (resp.code != 200) {
                val code = resp.code
                val msg = resp.msg
                return ApiResult(if (code == AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code, null, msg)
            }
            val list = (resp.data?.rows ?: emptyList()).map {
                it.copy(name = title, chapterName = it.chapterName.orEmpty(), coverImgUrl = it.coverImgUrl.orEmpty())
            }
            // Without refresh the flow is left unchanged, and the page is only returned to the
            // caller.
            if (refresh) {
                _episodes.value = list
            }
            ApiResult(AppContainer.getInstance().apiCaller.successCode, list, null)
        } catch (e: Exception) {
            log(tag)
            ApiResult.fail(e.message)
        }
    }

    suspend fun loadRecommends(businessType: Int, categoryId: Int?, pageNum: Int): ApiResult<Unit> {
        log(tag)
        val result = runCatching {
            DramaApi.api.getRecommends(dramaId, businessType, categoryId, pageNum, null)
        }
        if (result.isSuccess) {
            val resp = result.getOrThrow()
            if (resp.code == 200) {
                // Each call replaces the recommendations with the page fetched.
                _recommends.value = resp.data?.rows ?: emptyList()
                log(tag)
                return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            }
        }
        log(tag)
        return ApiResult.fail(result.exceptionOrNull()?.message)
    }

    suspend fun fetchBusinessInfo(businessType: Int): DetailCountBean? {
        val body = hashMapOf(
            "businessType" to businessType.toString(),
            "businessId" to dramaId.toString()
        )
        val resp = runCatching { NetworkModule.getApiService().queryUpsOrForwardCount(body) }.getOrNull()
        // Returns null both when the call throws and when the reply is not isOk.
        return if (resp != null && resp.isOk()) resp.getData() else null
    }

    suspend fun loadDetail(businessType: Int): ApiResult<Unit> {
        val result = runCatching { DramaApi.api.getDetailInfo(dramaId, businessType) }
        if (result.isFailure) {
            log(tag)
            return ApiResult.fail(result.exceptionOrNull()?.message)
        }
        val resp = result.getOrThrow()
        if (resp.code != 200) {
            val code = resp.code
            val msg = resp.msg
            return ApiResult(if (code == AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code, null, msg)
        }
        _detail.value = refreshSubscribe(resp.data, businessType)
        return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
    }

    suspend fun loadAll(businessType: Int, pageNum: Int?): ApiResult<Unit> {
        val detailRes = loadDetail(businessType)
        // Episodes are requested only after the detail succeeds. Otherwise the detail failure is
        // returned unchanged.
        return if (detailRes.isSuccess) fetchEpisodes(businessType, pageNum) else detailRes
    }

    suspend fun loadRelated(
        businessType: Int,
        businessId: Long,
        categoryId: Long?,
        pageNum: Int,
        pageSize: Int
    ): ApiResult<Unit> {
        log(tag)
        val cid = categoryId
        // A null or zero category clears the related list and reports success without a request.
        if (cid == null || cid == 0L) {
            _relatedFlow.value = emptyList()
            return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        }
        val params = HashMap<String, String>()
        params["businessType"] = businessType.toString()
        params["businessId"] = businessId.toString()
        params["categoryId"] = cid.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        val result = runCatching { DramaApi.api.getGuess(params) }
        if (result.isSuccess) {
            val resp = result.getOrThrow()
            if (resp.code == 200) {
                val rows = resp.data?.rows ?: emptyList()
                _relatedFlow.value = rows
                log(tag)
                return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
            }
        }
        log(tag)
        return ApiResult.fail(result.exceptionOrNull()?.message)
    }

    suspend fun requestSubscribeState(businessType: Int, businessId: Long, categoryId: String): ApiResult<Unit> {
        // Exceptions from this call are not caught here and reach the caller.
        // The comment goes to this title (dramaId); businessId is the comment it answers, 0 for a new comment.
        val resp = withContext(Dispatchers.IO) {
            DramaApi.api.replyComment(CommentReplyBo(dramaId, businessType, businessId.takeIf { it > 0L }, categoryId))
        }
        return if (resp.isSuccess()) {
            ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            val code = resp.code
            val msg = resp.msg
            ApiResult(if (code == AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code, null, msg)
        }
    }

    // Fills in the collect flag from the subscription state; keeps the bean as is on failure
    suspend fun refreshSubscribe(detail: MediaBean?, businessType: Int): MediaBean? {
        // A null detail or a businessId of 0 or less skips the subscription lookup.
        if (detail == null || detail.businessId <= 0L) return detail
        // The detail's businessType takes precedence over the one passed in.
        val type = detail.businessType ?: businessType
        val resp = runCatching {
            SubscribeRepository.get().getSubscribeStatus(type, detail.businessId)
        }.getOrNull()
        // isCollect is true only when subscribed is exactly true, so null counts as not
        // subscribed.
        return if (resp != null && resp.isSuccess()) (resp.getResponseData().subscribed == true).let { detail.copy(isCollect = it, subscribed = it) } else detail
    }

    suspend fun toggleSubscribe(): ApiResult<Unit> {
        val detail = _detail.value ?: return ApiResult.fail()
        // Without a businessType, 1 is used.
        val inSub = detail.businessType ?: 1
        val result = withContext(Dispatchers.IO) {
            SubscribeRepository.get().save(SubscribeSaveBody(inSub, detail.businessId))
        }
        if (result.isSuccess()) {
            val updated = (result.getResponseData().subscribed == true).let { detail.copy(isCollect = it, subscribed = it) }
            _detail.value = updated
            return ApiResult(AppContainer.getInstance().apiCaller.successCode, Unit, null)
        } else {
            val code = result.code
            val msg = result.msg
            return ApiResult(if (code == AppContainer.getInstance().apiCaller.successCode) Int.MIN_VALUE else code, null, msg)
        }
    }

    /** The chapter that "listen now" plays: the last played one of the loaded episodes, else the first; null before episodes arrive. */
    val currentChapter: MediaChapterBean?
        get() {
            val chapters = _episodes.value
            val lastPlayedId = _detail.value?.lastPlayedChapterVo?.lastPlayedChapterId
            return chapters.firstOrNull { it.chapterId == lastPlayedId } ?: chapters.firstOrNull()
        }

    /** The menu bar's share button: the drama's share poster. */
    fun onMenuClick(activity: com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity, view: android.view.View) {
        activity.lifecycleScope.launch { showShareCoroutine(activity, _detail.value) }
    }

    /** The catalogue's "all" button: every loaded chapter in the catalogue popup. */
    fun showAllChapters(activity: com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity) {
        app.list.ClickListener(18, activity).onClick(activity.binding.catalogWhole)
    }

    val detail: StateFlow<MediaBean?>
        get() = detailFlow

    /** The signed-in user, as the account service holds it. */
    val currentUserFlow: StateFlow<login.MemberData?> get() = userService.currentUserState()

    /** Whether an episode page is loading. */
    val loadingFlow: StateFlow<Boolean> get() = _loadingState

    /** The message of the last failed load of the drama; null after a load that succeeded. */
    val errorFlow = MutableStateFlow<String?>(null)

    /** Loads the drama's detail and its first page of episodes; a failure goes to [errorFlow]. */
    suspend fun loadDramaData() {
        val result = loadAll(1, 1)
        // The detail's chapters are the episodes loaded with it: the page's play control plays one of them.
        _detail.value?.chapterList = _episodes.value
        errorFlow.value = if (result.isSuccess) null else result.message.orEmpty()
    }

    val mediaInfo: StateFlow<MediaBean?> get() = detailFlow

    /** The drama's detail, as [detailFlow]. */
    val detailState: StateFlow<MediaBean?> get() = _detail

    /** The published episodes, for the loaders that update them. */
    val episodes: MutableStateFlow<List<MediaChapterBean>> get() = _episodes

    /** Loads the detail screen's counts and collect state. */
    suspend fun downloadTask(activity: com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity) = activity.refreshDetailCount()

    /** The page a tab asks to reload (0 episodes, 1 comments, 2 related). */
    val tabReloadEvent = kotlinx.coroutines.flow.MutableSharedFlow<Int>()

    /** A page came into view: each page loads its own list; the view model keeps the page shown so the pager reopens on it. */
    fun loadPageDataIfNeeded(position: Int) {
        pageIndex = position
    }

    /** Reloads the drama's detail and episodes for the page that asked. */
    suspend fun forceReloadPage(pageIdx: Int) {
        pageIndex = pageIdx
        loadDramaData()
    }

    /** The play bar's last reported progress, position and duration (ms). */
    var playProgress: Double = 0.0
    var playPosition: Long = 0L
    var playDuration: Long = 0L

    fun updatePlayState(progress: Double, position: Long, duration: Long) {
        playProgress = progress
        playPosition = position
        playDuration = duration
    }

    fun updatePlayProgress(progress: Double, position: Long, duration: Long) = updatePlayState(progress, position, duration)

    // The members below carry the names the view model's suspend frames (the Load*Continuation,
    // ReplyComment and SyncSubscribeStatus classes) call; each runs the member that does the work.

    /** [loadEpisodes]: every page of the episodes. */
    suspend fun loadAllChapterData(businessType: Int) = loadEpisodes(businessType)

    /** [refreshEpisodes]: the detail and one page of episodes. */
    suspend fun loadChapterData(businessType: Int, pageNum: Int?) = refreshEpisodes(businessType, pageNum)

    /** [fetchEpisodes]: one page of episodes. */
    suspend fun loadChapterListData(businessType: Int, pageNum: Int?) = fetchEpisodes(businessType, pageNum)

    /** [requestEpisodes]: one page of episodes with its size, status and order. */
    suspend fun loadChapterPageData(
        businessType: Int,
        pageNum: Int,
        pageSize: Int,
        episodeStatus: Int?,
        episodeOrder: Int?,
        refresh: Boolean
    ) = requestEpisodes(businessType, pageNum, pageSize, episodeStatus, episodeOrder, refresh)

    /** One page of the drama's comments (GET /v2/comment/list) in the order [orderMethod] names. */
    suspend fun loadCommentData(businessType: Int, orderMethod: Int?, pageNum: Int) =
        DramaApi.api.getCommentList(dramaId, businessType, pageNum, orderMethod, null)

    /** [fetchBusinessInfo]: the detail's counts. */
    suspend fun loadDetailCount(businessType: Int) = fetchBusinessInfo(businessType)

    /** [loadDetail]: the detail with its collect state. */
    suspend fun loadDetailData(businessType: Int) = loadDetail(businessType)

    /** [loadAll]: the detail, then one page of episodes. */
    suspend fun loadDetailThenChapterData(businessType: Int, pageNum: Int?) = loadAll(businessType, pageNum)

    /** [loadRelated]: the "guess you like" titles of the drama's category. */
    suspend fun loadGuessLikeData(businessType: Int, businessId: Long, categoryId: Long?, pageNum: Int, pageSize: Int) =
        loadRelated(businessType, businessId, categoryId, pageNum, pageSize)

    /** [requestSubscribeState]: posts [content] on this title, as a reply to the comment [businessId] when it is above 0. */
    suspend fun replyComment(businessType: Int, businessId: Long, content: String) =
        requestSubscribeState(businessType, businessId, content)

    /** [refreshSubscribe]: the detail with its collect flag filled in. */
    suspend fun syncSubscribeStatus(detail: MediaBean?, businessType: Int) = refreshSubscribe(detail, businessType)
}
