/*
 * Drives a novel reader screen by loading a work's detail, subscription status and chapter
 * catalogue, tracking the selected chapter, and keeping a bounded in-memory map of chapter
 * content. Every method publishes its results through one StateFlow of NovelPlayerState, changed
 * only with copy. The companion's loadInitial is the entry point. On success it picks a start
 * chapter, calls loadChapterContent for it, prefetches the two neighbours and refreshes the set of
 * fully downloaded chapter IDs. When isStarted is true, selection and content reads lean on the
 * offline store, and loadChapterList rebuilds the catalogue from completed download tasks whenever
 * a network step fails. cacheChapter validates one chapter, checks authorization and enqueues its
 * text for offline download under a key from createCacheKey.
 */
package com.fenlator.mvc.novel.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.main.playing.MultiSortComparator
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.DetailChapterListBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import com.fenlator.mvc.mine.subscribe.SubscribeStatusBean
import com.fenlator.offline.AssetKind
import com.fenlator.offline.ChapterAccessType
import com.fenlator.offline.OfflineDownloadQueue
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineAuthorizationManager
import com.fenlator.offline.OfflineRepository
import com.fenlator.offline.OfflineTextAsset
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.media2.ChapterContent
import app.network.auth.NetworkModule
import app.settings.AppSettings
import java.util.concurrent.CancellationException

/**
 * 名称: 功能描述：小说播放器 ViewModel，负责作品详情、目录、当前章节封装和订阅
 */
class NovelPlayerViewModel : ViewModel() {

    val novelApi = NovelApiRepository()
    /**
     * novelApi supplies chapter pages and content over the network; localStore supplies download
     * tasks, job summaries and stored ChapterContent assets.
     */
    val localStore = OfflineRepository()

    /**
     * Every change goes through update with copy, so coroutines finishing in any order each apply
     * their change to the latest value instead of overwriting one another.
     */
    val _state = MutableStateFlow(NovelPlayerState())
    val state: StateFlow<NovelPlayerState> = _state.asStateFlow()

    /**
     * Keyed by chapterId. An entry exists only while its load coroutine runs, and the completion
     * handler in loadChapterContent removes it.
     */
    val loadingJobs = mutableMapOf<Long, Job>()

    /**
     * Holds the in-flight subscribe request so that a second toggle while it runs is ignored.
     */
    var refreshJob: Job? = null
    /**
     * When true, selection is limited to cachedChapterIds, content loads read the local store
     * first, and loadInitial tries the offline catalogue.
     */
    var isStarted = false

    // 切换章节，并加载当前及相邻章节内容
    fun onChapterSelected(chapterIndex: Int) {
        val currentState = _state.value

        // Example: with 5 chapters, index 9 becomes 4 and -2 becomes 0. With an empty list,
        // lastIndex -1 is raised to 0 so coerceIn gets a valid range, then getOrNull returns null
        // and the method exits.
        val safeIndex = chapterIndex.coerceIn(0, currentState.chapters.lastIndex.coerceAtLeast(0))
        val chapter = currentState.chapters.getOrNull(safeIndex) ?: return
        val chapterId = chapter.chapterId ?: return
        val cachedChapterIds = _state.value.cachedChapterIds
        // 开启时只允许切换到已缓存的章节
        if (chapterId <= 0 || isStarted && chapterId !in cachedChapterIds) {
            return
        }

        // The selection is published before any load starts, so the UI switches at once and the
        // content arrives later through contentCache.
        _state.update {
            it.copy(
                currentChapterIndex = safeIndex,
                currentChapterId = chapter.chapterId
            )
        }
        // 章节加载
        chapter.chapterId?.let { loadChapterContent(it) }

        // 预加载：提前加载前后相邻章节内容
        prefetchNeighbors(safeIndex)
    }

    // 切换订阅状态
    fun toggleSubscribe() {
        if (refreshJob?.isActive == true) return
        val currentState = _state.value
        if (currentState.businessId <= 0) return
        // The request carries only type and ID; the new flag is taken from the response.
        refreshJob = viewModelScope.launch {
            runCatching {
                SubscribeRepository.get().save(
                    SubscribeSaveBody(
                        currentState.businessType,
                        currentState.businessId
                    )
                )
            }.onSuccess { response ->
                if (response.isSuccess()) {
                    // When the response has no status, the flag captured before launch is
                    // inverted. Example: subscribed true with null data gives false.
                    val subscribed = (response.data as SubscribeStatusBean?)?.subscribed ?: !currentState.subscribed
                    _state.update { it.copy(subscribed = subscribed) }
                } else {
                    // Failure paths set error and leave subscribed unchanged.
                    _state.update { it.copy(error = response.msg) }
                }
            }.onFailure { throwable ->
                _state.update { it.copy(error = throwable.message) }
            }
        }
    }

    /**
     * Fills contentCache for one chapter and returns at once if that chapter is already cached or
     * a load for it is still active. Callers are onChapterSelected, prefetchNeighbors and
     * loadInitial.
     */
    fun loadChapterContent(chapterId: Long) {
        val currentState = _state.value
        if (currentState.contentCache.containsKey(chapterId)) return
        //loadingJobs 作用跟踪哪些章节正在加载的协程，防止重复加载同一章节的内容
        val existingJob = loadingJobs[chapterId]
        if (existingJob?.isActive == true) return
        // 点击章节时，章节里本来就带有businessType和businessId；如果是预加载，章节数据也可能带有业务类型和业务ID。
        val chapter = currentState.chapters.firstOrNull { it.chapterId == chapterId }
        // The chapter's own positive type and ID win over the state's. Example: a chapter with
        // businessId 0 uses currentState.businessId.
        val businessType = chapter?.businessType?.takeIf { it > 0 } ?: currentState.businessType
        val businessId = chapter?.businessId?.takeIf { it > 0 } ?: currentState.businessId
        // Because the job starts LAZY, nothing runs until job.start() below, after the job has
        // been recorded in loadingJobs and its completion handler attached.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                // 开启时优先读取本地缓存
                if (isStarted) {
                    // Uses the same key shape that cacheChapter writes, so chapters queued for
                    // download there are found here.
                    val chapterKey = createCacheKey(businessType, businessId, chapterId)
                    val localChapter = localStore.loadAssetsByType(
                        chapterKey,
                        ChapterContent::class.java
                    )
                    if (localChapter != null) {
                        updateChapterCache(chapterId, localChapter)
                        // A local hit skips the network request entirely.
                        return@launch
                    }
                }
                val result = novelApi.loadChapterList(businessType, businessId, chapterId)
                if (result.isSuccess()) {
                    // The response data is stored as this chapter's ChapterContent.
                    updateChapterCache(chapterId, result.getResponseData())
                } else {
                    _state.update { it.copy(error = result.msg) }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that scope cancellation ends the coroutine instead
                // of being reported as an error. On the JVM, the coroutines CancellationException
                // is this same type.
                throw e
            } catch (throwable: Throwable) {
                _state.update { it.copy(error = throwable.message) }
            }
        }
        // 记录正在加载的任务，完成后移除
        loadingJobs[chapterId] = job
        job.invokeOnCompletion {
            // Removes the entry only if it still points to this job, so a newer job registered for
            // the same chapter is not dropped.
            if (loadingJobs[chapterId] === job) {
                loadingJobs.remove(chapterId)
            }
        }
        job.start()
    }

    // 缓存管理：最多保留12章，超出时只保留当前章节附近的内容
    fun updateChapterCache(chapterId: Long, chapterDetail: ChapterContent) {
        _state.update { current ->
            val nextCache = current.contentCache + (chapterId to chapterDetail)
            // Example: with 12 entries, a 13th arriving while the current index is 10 keeps only
            // the new ID, the current ID and the IDs at indices 6 to 14. The trimmed map therefore
            // holds at most 11 entries.
            if (nextCache.size <= 12) {
                current.copy(contentCache = nextCache)
            } else {
                val keep = mutableSetOf<Long>().apply {
                    add(chapterId)
                    current.currentChapterId?.let { add(it) }
                    // Near either end the window runs off the list, and getOrNull skips those
                    // indices, so a negative start is harmless.
                    val start = current.currentChapterIndex - 4
                    val end = current.currentChapterIndex + 4
                    for (index in start..end) {
                        current.chapters.getOrNull(index)?.chapterId?.let { add(it) }
                    }
                }
                current.copy(contentCache = nextCache.filterKeys { it in keep })
            }
        }
    }

    // 查询订阅状态，失败时返回 fallback
    suspend fun fetchSubscribeState(businessType: Int, businessId: Long, fallback: Boolean): Boolean {
        // Non-positive IDs skip the network call entirely.
        if (businessType <= 0 || businessId <= 0) return fallback
        // A thrown error becomes null, and the data is read without checking a success flag. Null
        // data or a null subscribed both yield fallback.
        val result = runCatching {
            SubscribeRepository.get().getSubscribeStatus(businessType, businessId)
        }.getOrNull()
        return (result?.data as SubscribeStatusBean?)?.subscribed ?: fallback
    }

    /** [fetchSubscribeState] by the name its continuation (QuerySubscribeStatusContinuation) resumes. */
    suspend fun querySubscribeStatus(businessType: Int, businessId: Long, fallback: Boolean): Boolean =
        fetchSubscribeState(businessType, businessId, fallback)

    /** [loadChapterList] by the name its continuation (RestoreOfflineChaptersContinuation) resumes. */
    suspend fun restoreInitialOfflineChapters(
        currentState: NovelPlayerState,
        requestedChapterId: Long?,
        requestedChapterIndex: Int
    ): Boolean = loadChapterList(currentState, requestedChapterId, requestedChapterIndex)

    // 刷新已完整缓存到本地的章节ID
    fun refreshCachedChapters() {
        // The snapshot is taken once, so business IDs that change after this call do not affect
        // this pass.
        val snapshot = _state.value
        if (snapshot.businessType > 0 && snapshot.businessId > 0) {
            viewModelScope.launch {
                val cachedChapterIds = runCatching {
                    // Only novel-chapter tasks with a positive chapterId are checked, each through
                    // its own job summary.
                    localStore.offlineDao.getTasksForBusiness(AppSettings.getCurrentUserId(), snapshot.businessType, snapshot.businessId)
                        .filter { it.assetKind == AssetKind.NOVEL_CHAPTER.value }
                        .mapNotNull { task ->
                            val chapterId = task.chapterId.takeIf { it > 0 } ?: return@mapNotNull null
                            val summary = localStore.queryJob(
                                createCacheKey(task.businessType, task.businessId, chapterId)
                            )
                            // A chapter is readable only at 100% progress with an available cache.
                            // Any failure yields an empty set, which clears cachedChapterIds.
                            chapterId.takeIf { summary.progress >= 100 && summary.hasDownloadedContent }
                        }
                        .toSet()
                }.getOrDefault(emptySet())
                // Replaces the whole set instead of merging with the previous one.
                _state.update { it.copy(cachedChapterIds = cachedChapterIds) }
            }
        }
    }

    // 从离线缓存恢复目录和当前章节
    suspend fun loadChapterList(
        currentState: NovelPlayerState,
        requestedChapterId: Long?,
        requestedChapterIndex: Int
    ): Boolean {
        // Only COMPLETED novel-chapter tasks with a positive chapterId are used. No such tasks means
        // no offline catalogue.
        val tasks = localStore.offlineDao.getTasksForBusiness(AppSettings.getCurrentUserId(), currentState.businessType, currentState.businessId)
            .filter {
                it.chapterId > 0 &&
                    it.assetKind == AssetKind.NOVEL_CHAPTER.value &&
                    it.status == "COMPLETED"
            }
            .sortedWith(MultiSortComparator(1))
        // Returning false tells loadInitial to go on to the network path or report an error.
        if (tasks.isEmpty()) return false

        // Fields with no local source are null, and isAllowRead defaults to true when no content
        // was stored for the chapter.
        val chapters = ArrayList<DetailChapterItemBean>()
        for (task in tasks) {
            val taskKey = createCacheKey(task.businessType, task.businessId, task.chapterId)
            val summary = localStore.queryJob(taskKey)
            // Files already present locally count as both total and done. Example: totalCount 3,
            // finishedCount 1, assetCount 3 gives total 3 and done 3, so the chapter is kept.
            // With total 0 only hasDownloadedContent decides.
            val total = maxOf(summary.totalCount, summary.assetCount)
            val done = maxOf(summary.finishedCount, summary.assetCount)
            if (!summary.hasDownloadedContent || (total > 0 && done < total)) continue
            val detail = localStore.loadAssetsByType(taskKey, ChapterContent::class.java)
            // A non-blank title from stored content wins over the task's title.
            val title = detail?.title?.takeIf { it.isNotBlank() } ?: task.title
            chapters.add(
                DetailChapterItemBean(
                    currentState.businessId,
                    currentState.businessType,
                    null,
                    task.chapterId,
                    title,
                    detail?.wordCount?.toLong(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    detail?.isAllowRead ?: true,
                    null,
                    detail?.permission,
                    null,
                    detail?.price
                )
            )
        }
        // Every task failed the completeness check, so there is no usable offline catalogue.
        if (chapters.isEmpty()) return false

        // No last-played ID is available offline, so null is passed and the fallback order ends at
        // index 0.
        val startIndex = resolveStartIndex(chapters, requestedChapterId, requestedChapterIndex, null)
        val chapterId = chapters.getOrNull(startIndex)?.chapterId ?: return false
        // The start chapter's content must be readable locally. If it is not, the whole restore
        // fails even when other chapters passed.
        val book = localStore.loadAssetsByType(
            createCacheKey(currentState.businessType, currentState.businessId, chapterId),
            ChapterContent::class.java
        ) ?: return false
        // contentCache is reduced to the start chapter alone, and every rebuilt chapter counts as
        // cached.
        _state.update { current ->
            current.copy(
                chapters = chapters,
                currentChapterIndex = startIndex,
                currentChapterId = chapterId,
                contentCache = mapOf(chapterId to book),
                cachedChapterIds = chapters.mapNotNull { it.chapterId }.toSet(),
                loading = false,
                error = null
            )
        }
        // True makes loadInitial stop without any network call.
        return true
    }

    /**
     * Prefetches only the chapters directly before and after, and exits for an index outside the
     * list.
     */
    fun prefetchNeighbors(selectedIndex: Int) {
        val currentState = _state.value
        val chapters = currentState.chapters
        if (selectedIndex !in chapters.indices) return
        // Example: selectedIndex 0 yields -1, which getOrNull skips, and 1.
        val candidates = listOf(selectedIndex - 1, selectedIndex + 1)
        candidates.forEach { index ->
            val chapter = chapters.getOrNull(index) ?: return@forEach
            // Only an explicit false skips a chapter; null counts as readable.
            if (chapter.isAllowRead == false) return@forEach
            val chapterId = chapter.chapterId ?: return@forEach
            if (chapterId <= 0) return@forEach
            // loadChapterContent itself skips chapters that are cached or already loading.
            loadChapterContent(chapterId)
        }
    }

    /**
     * Helpers take the ViewModel as a parameter instead of using an instance receiver.
     */
    companion object {
        // 首次进入：加载作品详情、订阅状态和目录
        @JvmStatic
        suspend fun loadInitial(
            viewModel: NovelPlayerViewModel,
            startChapterId: Long?,
            startChapterIndex: Int
        ) {
            // This snapshot supplies the request parameters and the first two offline attempts.
            val currentState = viewModel._state.value

            // When isStarted is true, the offline catalogue is tried before any network call, and
            // success ends the method here.
            if (viewModel.isStarted &&
                viewModel.loadChapterList(currentState, startChapterId, startChapterIndex)
            ) {
                return
            }

            // A thrown exception and a non-OK response both lead into the same failure branch.
            val detailResult = runCatching {
                NetworkModule.getApiService().queryDetail(
                    hashMapOf(
                        "businessType" to currentState.businessType.toString(),
                        "businessId" to currentState.businessId.toString()
                    )
                )
            }
            val detailResponse = detailResult.getOrNull()
            // The error message prefers the thrown exception's message, then the server's message text.
            if (detailResponse == null || !detailResponse.isOk()) {
                if (viewModel.isStarted &&
                    viewModel.loadChapterList(currentState, startChapterId, startChapterIndex)
                ) {
                    return
                }
                viewModel._state.update {
                    it.copy(
                        loading = false,
                        error = detailResult.exceptionOrNull()?.message ?: detailResponse?.getMsgText()
                    )
                }
                return
            }

            val detail = detailResponse.getData()
            // The detail's positive type and ID replace the state's and are used for every later
            // request.
            val businessType = detail.businessType.takeIf { it > 0 } ?: currentState.businessType
            val businessId = detail.businessId?.takeIf { it > 0 } ?: currentState.businessId
            // Subscription status is fetched before the catalogue, with the current flag as
            // fallback.
            val subscribed = viewModel.fetchSubscribeState(businessType, businessId, currentState.subscribed)
            viewModel._state.update {
                it.copy(
                    businessType = businessType,
                    businessId = businessId,
                    detail = detail,
                    subscribed = subscribed
                )
            }

            val chapterResult = runCatching {
                viewModel.novelApi.loadChapterPage(businessType, businessId, 1, 3000)
            }
            // A failure here does not block the catalogue; extraInfo is simply null.
            val extraResult = runCatching {
                NetworkModule.getApiService().queryUpsOrForwardCount(
                    hashMapOf(
                        "businessType" to businessType.toString(),
                        "businessId" to businessId.toString()
                    )
                )
            }
            val chapterResponse = chapterResult.getOrNull()
            if (chapterResponse != null && chapterResponse.isSuccess()) {
                val chapters = chapterResponse.getResponseData().rows ?: emptyList()
                val lastPlayedChapterId = detail.lastPlayedChapterVo?.lastPlayedChapterId
                // Order: requested ID, then requested index, then the last-played chapter, then 0.
                val startIndex = resolveStartIndex(chapters, startChapterId, startChapterIndex, lastPlayedChapterId)
                // Null when the catalogue is empty, because startIndex is then -1.
                val chapterId = chapters.getOrNull(startIndex)?.chapterId
                val extraResponse = extraResult.getOrNull()
                viewModel._state.update { current ->
                    current.copy(
                        detail = detail,
                        extraInfo = extraResponse?.takeIf { it.isOk() }?.getPayload(),
                        chapters = chapters,
                        currentChapterIndex = startIndex,
                        currentChapterId = chapterId,
                        subscribed = subscribed,
                        loading = false,
                        error = null
                    )
                }
                // Loads the current chapter first, then its neighbours, then refreshes which
                // chapters are fully downloaded.
                chapterId?.let { viewModel.loadChapterContent(it) }
                viewModel.prefetchNeighbors(startIndex)
                viewModel.refreshCachedChapters()
                return
            }

            // Reads the updated state, which carries the detail's type and ID, rather than the
            // first snapshot.
            if (viewModel.isStarted &&
                viewModel.loadChapterList(viewModel._state.value, startChapterId, startChapterIndex)
            ) {
                return
            }
            // The message prefers the exception's text over the response's msg.
            viewModel._state.update {
                it.copy(
                    loading = false,
                    error = chapterResult.exceptionOrNull()?.message ?: chapterResponse?.msg
                )
            }
        }

        /** [cacheChapter] by the name its continuation (CacheChapterContentContinuation) resumes. */
        @JvmStatic
        suspend fun cacheChapterContent(
            viewModel: NovelPlayerViewModel,
            businessType: Int,
            businessId: Long,
            chapterItem: DetailChapterItemBean?,
            chapterDetail: ChapterContent,
            allowDownload: Boolean,
        ): NovelChapterCacheResult = cacheChapter(viewModel, businessType, businessId, chapterItem, chapterDetail, allowDownload)

        /**
         * Reports every outcome as a NovelChapterCacheResult instead of throwing. Validation and
         * authorization run before anything is written.
         */
        suspend fun cacheChapter(
            viewModel: NovelPlayerViewModel,
            businessType: Int,
            businessId: Long,
            chapterItem: DetailChapterItemBean?,
            chapterDetail: ChapterContent,
            allowDownload: Boolean,
        ): NovelChapterCacheResult {
            // The content's own ID wins over the list item's.
            val effectiveChapterId = chapterDetail.chapterId ?: chapterItem?.chapterId
            if (effectiveChapterId == null || effectiveChapterId <= 0 || businessId <= 0) {
                return NovelChapterCacheResult(success = false, errorMessage = "invalid chapter")
            }
            // Either source marking the chapter unreadable blocks caching.
            if (chapterItem?.isAllowRead == false || chapterDetail.isAllowRead == false) {
                return NovelChapterCacheResult(
                    success = false,
                    errorMessage = "\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58"
                )
            }
            // Paragraphs are joined with blank lines, and null content counts as empty.
            val content = (chapterDetail.content ?: emptyList()).joinToString("\n\n")
            if (content.isBlank()) {
                return NovelChapterCacheResult(success = false, errorMessage = "empty content")
            }
            val bookName = chapterItem?.businessName
                ?: viewModel._state.value.detail?.businessName
            val title = chapterItem?.chapterName ?: chapterDetail.title
            val trimmedBookName = bookName?.trim() ?: ""
            val trimmedTitle = title?.trim() ?: ""
            // Example: book "Tide" with title "Chapter 1" gives "Tide · Chapter 1". Title "Tide
            // Chapter 1" contains the book name, so it is used alone. Both blank gives "novel
            // chapter".
            val displayName = when {
                trimmedBookName.isBlank() && trimmedTitle.isBlank() -> "novel chapter"
                trimmedBookName.isBlank() -> trimmedTitle
                trimmedTitle.isBlank() -> trimmedBookName
                trimmedTitle == trimmedBookName || trimmedTitle.contains(trimmedBookName) -> trimmedTitle
                else -> "$trimmedBookName \u00b7 $trimmedTitle"
            }
            val key = createCacheKey(businessType, businessId, effectiveChapterId)
            val authManager = OfflineAuthorizationManager(viewModel.localStore)
            val permission = chapterDetail.permission ?: chapterItem?.permission
            // Only permission 0 counts as free; null or any other value requires server
            // authorization.
            val authDecision = authManager.checkAuthorization(
                key,
                if (permission == null || permission != 0) {
                    ChapterAccessType.SERVER_REQUIRED
                } else {
                    ChapterAccessType.FREE_CONTENT
                }
            )
            if (!authDecision.allowed) {
                return NovelChapterCacheResult(success = false, errorMessage = authDecision.reason)
            }
            // A VIP lease without allowDownload returns a membership notice instead of
            // caching.
            if (authDecision.isVipLease && !allowDownload) {
                return NovelChapterCacheResult(
                    success = false,
                    requiresMembershipNotice = true,
                    grantType = authDecision.grantType
                )
            }
            // Metadata is written before the enqueue and is left in place if the queue rejects the
            // asset.
            viewModel.localStore.saveMetadata(key, displayName, chapterDetail)
            // The text is stored as "<chapterId>.txt". The cover URL is empty when no detail is
            // loaded.
            val result = OfflineDownloadQueue.enqueueTextAsset(
                key,
                displayName,
                viewModel._state.value.detail?.coverImgUrl.orEmpty(),
                OfflineTextAsset("$effectiveChapterId.txt", content),
                viewModel.localStore,
                CacheChapterEnqueueLambda(viewModel, effectiveChapterId)
            )
            // An accepted enqueue reports a count of 1. An already-running task is flagged apart
            // from other rejections.
            return if (result.accepted) {
                NovelChapterCacheResult(success = true, count = 1)
            } else if (result.alreadyRunning) {
                NovelChapterCacheResult(success = false, alreadyRunning = true, errorMessage = result.errorMessage)
            } else {
                NovelChapterCacheResult(success = false, errorMessage = result.errorMessage)
            }
        }

        /**
         * Equal arguments produce equal keys, which lets the reads in loadChapterContent and
         * loadChapterList find what cacheChapter writes.
         */
        fun createCacheKey(
            businessType: Int,
            businessId: Long,
            chapterId: Long
        ): OfflineAssetKey {
            return OfflineAssetKey(
                businessType,
                businessId,
                chapterId,
                AssetKind.NOVEL_CHAPTER
            )
        }

        /**
         * A linear scan that returns the first match, or -1 when none is found.
         */
        fun indexOfChapter(
            chapters: List<DetailChapterItemBean>,
            chapterId: Long
        ): Int {
            chapters.forEachIndexed { index, chapter ->
                if (chapter.chapterId == chapterId) return index
            }
            return -1
        }

        fun resolveStartIndex(
            chapters: List<DetailChapterItemBean>,
            requestedChapterId: Long?,
            requestedChapterIndex: Int,
            startChapterId: Long?
        ): Int {
            // -1 is returned only for an empty list; otherwise the result is always a valid index.
            if (chapters.isEmpty()) return -1

            if (requestedChapterId != null && requestedChapterId > 0) {
                val chapterIndex = indexOfChapter(chapters, requestedChapterId)
                if (chapterIndex >= 0) return chapterIndex
            }

            // Any non-negative index wins over startChapterId. Example: with 10 chapters and an
            // unmatched ID, index 15 gives 9, and index 0 never reaches the last-played chapter.
            if (requestedChapterIndex >= 0) {
                return requestedChapterIndex.coerceIn(0, chapters.lastIndex)
            }

            if (startChapterId != null && startChapterId > 0) {
                val chapterIndex = indexOfChapter(chapters, startChapterId)
                if (chapterIndex >= 0) return chapterIndex
            }

            return 0
        }
    }
}
