/*
 * Runs a comic reader screen: it loads a book's detail and chapter list, fetches each chapter's
 * images from the network in pages of 30 into a per-chapter content cache, and falls back to
 * downloaded files when offline mode is on or the network load fails. All of this lives in one
 * ComicPlayerState held by a MutableStateFlow and changed here only through update with copy. Work
 * that suspends keeps a snapshot and drops its result when isSameBook shows the reader has moved
 * to another book. Network pages and the book itself are saved through OfflineRepository as
 * manifests, which restoreAfterLoadFailure and restoreDownloadedChapters read back to rebuild the
 * list without network. cacheChapter fetches all pages, checks authorization and queues image
 * downloads whose completion applyDownloadedChapter writes back; entries restored from disk are
 * flagged fromOfflineCache so network pages and no-permission marks do not overwrite them.
 */
package com.fenlator.mvc.comic.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.auth.NetworkModule
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.offline.AssetKind
import com.fenlator.offline.ChapterAccessType
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineAssetManager
import com.fenlator.offline.OfflineAuthorizationManager
import com.fenlator.offline.OfflineCacheSummary
import com.fenlator.offline.OfflineDownloadQueue
import com.fenlator.offline.OfflineDownloadResult
import com.fenlator.offline.OfflineRepository
import com.fenlator.offline.OfflineSourceAsset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.media2.ChapterContent
import app.media2.ImgInfoVoBean
import java.io.File
import kotlin.math.max

class ComicPlayerViewModel : ViewModel() {
  val api = PlayerRepository()
  val offlineRepository = OfflineRepository()
  /**
   * Handed to OfflineDownloadQueue by cacheChapter, which runs the downloads of a chapter's image
   * files.
   */
  private val offlineManager = OfflineAssetManager(offlineRepository)
  /**
   * The single state of the reader; every change goes through update with copy, so collectors of
   * stateFlow see whole snapshots, and contentCache maps a chapter id to that chapter's images and
   * loading flags.
   */
  @JvmField
  val state = MutableStateFlow(ComicPlayerState())
  /** The holder of [state]: this view model. */
  @JvmField
  val stateHolder: ComicPlayerViewModel = this
  val stateFlow: StateFlow<ComicPlayerState> = state.asStateFlow()
  /**
   * When true, chapter selection and loading read only from downloaded files and never call the
   * network; preferOffline writes through to it.
   */
  var offlineMode = false
  var loadJob: Job? = null

  /**
   * Moves the reader to the chapter at a list position and starts getting its images. Out-of-range
   * positions and chapters without an id are ignored.
   */
  fun onChapterSelected(index: Int) {
    val current = state.value
    val chapter = current.chapters.getOrNull(index) ?: return
    val chapterId = chapter.chapterId ?: return
    val completedIds = current.chapterDownloadStates.filterValues { it.isCompleted }.keys
    val cachedIds = current.contentCache.filterValues { it.fromOfflineCache && it.images.isNotEmpty() }.keys
    // A chapter counts as available offline when its download is complete or its cache entry
    // already holds images restored from disk.
    val availableIds = completedIds + cachedIds
    // Non-positive ids are always rejected; in offline mode a chapter outside availableIds is
    // rejected too, e.g. chapter 12 with no finished download and no cached images leaves the
    // current index unchanged.
    if (chapterId <= 0L || offlineMode && chapterId !in availableIds) return
    state.update { it.copy(currentChapterIndex = index, currentChapterId = chapterId, error = null) }
    val content = state.value.contentCache[chapterId]
    // Offline with nothing cached: read the chapter from disk and, if that fails, show the
    // offline-missing error so it does not stay loading.
    if (offlineMode && content == null) {
      val snapshot = state.value
      markChapterLoading(chapterId, chapter)
      viewModelScope.launch {
        if (!loadOfflineChapter(chapterId, snapshot, null, false)) {
          markOfflineChapterMissing(chapterId, chapter)
        }
      }
      return
    }
    // A chapter marked not readable may have been downloaded earlier, so the local copy is tried
    // before the no-permission state is shown; the book check keeps a late result from landing on
    // another book.
    if (chapter.isAllowRead == false) {
      markChapterLoading(chapterId, chapter)
      val snapshot = state.value
      viewModelScope.launch {
        if (!loadOfflineChapter(chapterId, snapshot, null, false) && isSameBook(snapshot)) {
          markChapterNoPermission(chapterId, chapter)
        }
      }
      return
    }
    // Readable chapters online fetch their first page unless images are already cached.
    loadChapterIfMissing(chapterId)
  }

  /**
   * Remembers which image position the reader is at inside a chapter; returning the unchanged
   * state when the position is the same avoids building a new state object.
   */
  fun setChapterIndex(index: Int, chapterId: Long) {
    if (chapterId <= 0 || index < 0) return
    state.update { current ->
      if (current.chapterImageProgress[chapterId] == index) current
      else current.copy(chapterImageProgress = current.chapterImageProgress + (chapterId to index))
    }
  }

  fun loadChapterIfMissing(chapterId: Long) {
    val content = state.value.contentCache[chapterId]
    // A cache entry with no images, such as one left by an error, still triggers a fetch;
    // loadChapter itself skips entries that are already loading.
    if (content != null && content.images.isNotEmpty()) return
    loadChapter(1, chapterId)
  }

  suspend fun isChapterDownloaded(current: ComicPlayerState, chapterId: Long): Boolean {
    val summary = queryChapterCache(current, chapterId)
    return isDownloadFinished(summary)
  }

  /**
   * Guard used after each suspension: a snapshot taken before a request only counts while the
   * state still has the same businessType and businessId.
   */
  fun isSameBook(snapshot: ComicPlayerState): Boolean {
    val current = state.value
    return current.businessType == snapshot.businessType && current.businessId == snapshot.businessId
  }

  /**
   * Fetches one page of a chapter. A chapter already loading is left alone, which keeps repeated
   * calls from starting duplicate requests.
   */
  fun loadChapter(pageNum: Int, chapterId: Long) {
    val current = state.value
    val content = current.contentCache[chapterId]
    if (content != null && content.isLoading) return
    if (offlineMode) {
      val chapter = current.chapters.firstOrNull { it.chapterId == chapterId }
      markChapterLoading(chapterId, chapter ?: DetailChapterItemBean(chapterId = chapterId))
      viewModelScope.launch {
        if (!loadOfflineChapter(chapterId, current, null, false)) {
          markOfflineChapterMissing(chapterId, chapter)
        }
      }
      return
    }
    // The chapter's cached businessId wins over the chapter list's, which wins over the book's.
    val businessId = content?.businessId
      ?: current.chapters.firstOrNull { it.chapterId == chapterId }?.businessId
      ?: current.businessId
    state.update {
      // Existing images are kept while loading so that a later page can be merged onto them by
      // putChapterPage.
      val loading = (content ?: ComicChapterContentState(chapterId)).copy(
        businessId = businessId,
        isLoading = true,
        error = null
      )
      it.copy(contentCache = it.contentCache + (chapterId to loading))
    }
    viewModelScope.launch {
      val response = runCatching {
        // Pages hold 30 images; a thrown exception becomes a null response and so an error with no
        // message.
        api.getChapterPage(current.businessType, businessId, chapterId, pageNum, 30)
      }.getOrNull()
      // The response is dropped if the reader switched books while it was in flight.
      if (!isSameBook(current)) return@launch
      if (response != null && response.isSuccess) {
        putChapterPage(chapterId, pageNum, response.getResponseData())
      } else {
        // A null message makes setChapterError store its default string resource instead of text.
        setChapterError(chapterId, response?.message)
      }
    }
  }

  /**
   * Opens the book whose ids are in state: detail, chapter list and counts are requested one after
   * another, the start chapter is chosen and its content is loaded from disk or network. With
   * offlineFirst, fully downloaded chapters are tried before any request.
   */
  suspend fun load(chapterId: Long?, chapterIndex: Int, offlineFirst: Boolean, forceChapterId: Long?) {
    val snapshot = state.value
    if (offlineFirst && restoreDownloadedChapters(chapterId, chapterIndex, true)) return
    val detailResult = runCatching {
      NetworkModule.getApiService().queryDetail(
        hashMapOf(
          "businessType" to snapshot.businessType.toString(),
          "businessId" to snapshot.businessId.toString()
        )
      )
    }
    val chapterListResult = runCatching {
      api.getChapterList(snapshot.businessType, snapshot.businessId, 1, 3000)
    }
    val countResult = runCatching {
      NetworkModule.getApiService().queryUpsOrForwardCount(
        hashMapOf(
          "businessType" to snapshot.businessType.toString(),
          "businessId" to snapshot.businessId.toString()
        )
      )
    }
    val detailResponse = detailResult.getOrNull()
    val chapterListResponse = chapterListResult.getOrNull()
    // The requests used a snapshot; if the reader moved to another book meanwhile, nothing is
    // applied.
    if (!isSameBook(snapshot)) return
    // A detail or chapter-list failure falls back to the saved book snapshot or downloaded
    // chapters; a failed count request only leaves detailCount null.
    if (detailResponse == null || !detailResponse.isOk()) {
      val message = detailResult.exceptionOrNull()?.message ?: detailResponse?.getMsg()
      restoreAfterLoadFailure(chapterId, chapterIndex, message, offlineFirst)
      return
    }
    if (chapterListResponse == null || !chapterListResponse.isSuccess) {
      val message = chapterListResult.exceptionOrNull()?.message ?: chapterListResponse?.message
      restoreAfterLoadFailure(chapterId, chapterIndex, message, offlineFirst)
      return
    }
    val homeInfo = detailResponse.getData()
    val chapters = chapterListResponse.getResponseData().rows ?: emptyList()
    val countInfo = countResult.getOrNull()?.takeIf { it.isOk() }?.getData()
    // Ids from the response replace the current ones only when positive.
    val businessType = homeInfo.businessType.takeIf { it > 0 } ?: snapshot.businessType
    val businessId = homeInfo.businessId?.takeIf { it > 0L } ?: snapshot.businessId
    val subscribed = checkSubscribed(businessType, businessId, snapshot.subscribed)
    // checkSubscribed suspends, so the book is checked again before state is written.
    if (!isSameBook(snapshot)) return
    val index = findStartChapterIndex(
      chapters = chapters,
      chapterId = chapterId,
      chapterIndex = chapterIndex,
      lastPlayedChapterId = homeInfo.lastPlayedChapterVo?.lastPlayedChapterId
    )
    val chapter = chapters.getOrNull(index)
    val currentChapterId = chapters.getOrNull(index)?.chapterId
    state.update {
      it.copy(
        businessType = businessType,
        businessId = businessId,
        detail = homeInfo,
        detailCount = countInfo,
        chapters = chapters,
        currentChapterIndex = index,
        currentChapterId = currentChapterId,
        subscribed = subscribed,
        loading = false,
        error = null
      )
    }
    // Saved only when the list is non-empty, under a key with chapter id 0 and the book kind
    // rather than a chapter's key.
    if (chapters.isNotEmpty()) {
      val updated = state.value
      // Keep a copy of the book so it can be opened without network later
      viewModelScope.launch {
        offlineRepository.saveBookSnapshot(
          OfflineAssetKey(updated.businessType, updated.businessId, 0L, AssetKind.COMIC_BOOK),
          ComicBookSnapshot(homeInfo, countInfo, chapters)
        )
      }
    }
    // Download states are filled in asynchronously, so they may arrive after the chapter content
    // below.
    refreshDownloadStates(state.value)
    if (currentChapterId == null) return
    // With offlineFirst, a finished download is shown from disk before any network request.
    if (offlineFirst && isChapterDownloaded(state.value, currentChapterId)) {
      markChapterLoading(currentChapterId, chapter ?: DetailChapterItemBean(chapterId = currentChapterId))
      if (loadOfflineChapter(currentChapterId, state.value, null, false)) return
      // Dropping the entry that markChapterLoading left with isLoading set is needed: otherwise
      // loadChapter below would see it loading and return without fetching.
      state.update { it.copy(contentCache = it.contentCache - currentChapterId) }
    }
    // A locked chapter that the caller asked for explicitly is still requested from the network
    // rather than marked as not permitted.
    if (chapter != null && chapter.isAllowRead == false && currentChapterId == forceChapterId) {
      loadChapter(1, currentChapterId)
      return
    }
    // Readable chapters, or a start index with no chapter entry, go through the normal fetch.
    if (chapter == null || chapter.isAllowRead != false) {
      loadChapterIfMissing(currentChapterId)
      return
    }
    // Locked chapter: show it loading, try a finished download, and only if that fails and the
    // book is unchanged mark it as not permitted.
    markChapterLoading(currentChapterId, chapter)
    val latest = state.value
    val restored = isChapterDownloaded(latest, currentChapterId) &&
      loadOfflineChapter(currentChapterId, latest, null, false)
    if (!restored && isSameBook(latest)) {
      markChapterNoPermission(currentChapterId, chapter)
    }
  }

  /**
   * Requests the page after the last one fetched for this chapter, e.g. pageNum 2 asks for page 3
   * and no cache entry asks for page 1.
   */
  fun loadNextChapter(chapterId: Long) {
    val content = state.value.contentCache[chapterId]
    // Chapters restored from disk already hold their images, so no network page is added.
    if (content != null && content.fromOfflineCache) return
    // Locked, loading, completed or failed chapters are not paged further, which stops requests at
    // the end of a chapter or after an error.
    if (content != null &&
      (!content.isAllowRead || content.isLoading || content.isCompleted || content.errorRes != null || content.error != null)
    ) return
    loadChapter((content?.pageNum ?: 0) + 1, chapterId)
  }

  /**
   * Marks the chapter failed while keeping its images; without a message a fixed string resource
   * id is stored in place of text, so the UI has something to show.
   */
  fun setChapterError(chapterId: Long, message: String?) {
    state.update { current ->
      val content = current.contentCache[chapterId] ?: ComicChapterContentState(chapterId)
      current.copy(
        contentCache = current.contentCache + (chapterId to content.copy(
          isLoading = false,
          errorResId = if (message == null) 2131951855 else null,
          error = message
        ))
      )
    }
  }

  /**
   * Replaces the chapter's entry outright, dropping cached images and errors, and treats it as
   * readable until a response says otherwise.
   */
  fun markChapterLoading(chapterId: Long, chapter: DetailChapterItemBean) {
    state.update {
      it.copy(
        contentCache = it.contentCache + (chapterId to ComicChapterContentState(
          chapterId = chapterId,
          businessId = chapter.businessId,
          chapterName = chapter.chapterName,
          isAllowRead = true,
          isLoading = true,
          isCompleted = false
        ))
      )
    }
  }

  /**
   * Applies one network page to the chapter's cache entry and saves the merged image list as the
   * chapter's manifest, so a later download or offline read can reuse it.
   */
  fun putChapterPage(chapterId: Long, pageNum: Int, page: ChapterContent) {
    // These are filled inside update and read after it; if update reruns its lambda, the last
    // run's values are the ones used.
    var offlineBusinessType = 0
    var offlineBusinessId = 0L
    var manifest: ChapterContent? = null
    state.update { current ->
      val content = current.contentCache[chapterId]
      // Pages already restored from the offline cache are not replaced by network pages
      if (content != null && content.fromOfflineCache && content.images.isNotEmpty()) return@update current
      // Images without a URL can be neither shown nor downloaded, so they are dropped here.
      val pageImages = (page.images ?: emptyList()).filter { !it.url.isNullOrBlank() }
      // Page 1 replaces the list; later pages are appended with duplicates removed by mergeImages.
      val images = if (pageNum <= 1) pageImages else mergeImages(content?.images ?: emptyList(), pageImages)
      val imgTotal = page.imgTotal
      // Done when a page comes back empty or the count reaches imgTotal, e.g. imgTotal 75 with 30
      // per page completes after page 3 (30, 60, 75 images).
      val completed = pageImages.isEmpty() || imgTotal != null && imgTotal > 0 && images.size >= imgTotal
      val chapterBusinessId = content?.businessId
        ?: current.chapters.firstOrNull { it.chapterId == chapterId }?.businessId
        ?: current.businessId
      offlineBusinessType = current.businessType
      offlineBusinessId = current.businessId
      // The manifest carries the merged list, not just this page, so the saved copy covers
      // everything fetched so far.
      manifest = page.copy(images = images)
      current.copy(
        contentCache = current.contentCache + (chapterId to ComicChapterContentState(
          chapterId = chapterId,
          businessId = chapterBusinessId,
          chapterName = page.chapterName ?: content?.chapterName,
          images = images,
          pageNum = pageNum,
          imgTotal = imgTotal,
          isAllowRead = page.isAllowRead != false,
          isLoading = false,
          isCompleted = completed,
          fromOfflineCache = false,
          errorResId = null,
          error = null
        )),
        error = null
      )
    }
    // Stays null when the update kept an entry restored from disk, in which case nothing is saved.
    val savedManifest = manifest ?: return
    if ((savedManifest.images ?: emptyList()).isEmpty()) return
    viewModelScope.launch {
      offlineRepository.saveManifest(
        createTaskKey(offlineBusinessType, offlineBusinessId, chapterId),
        savedManifest.chapterName ?: "",
        savedManifest
      )
    }
  }

  /**
   * Shows the chapter as not readable, unless it was already restored from disk or its download is
   * complete, in which case its content stays. Marking it completed stops loadNextChapter from
   * paging it.
   */
  fun markChapterNoPermission(chapterId: Long, chapter: DetailChapterItemBean) {
    state.update { current ->
      val content = current.contentCache[chapterId]
      if (content != null && content.fromOfflineCache && content.images.isNotEmpty()) return@update current
      val downloadState = current.chapterDownloadStates[chapterId]
      if (downloadState != null && downloadState.isCompleted) return@update current
      current.copy(
        contentCache = current.contentCache + (chapterId to ComicChapterContentState(
          chapterId = chapterId,
          businessId = chapter.businessId,
          chapterName = chapter.chapterName,
          isAllowRead = false,
          isLoading = false,
          isCompleted = true
        ))
      )
    }
  }

  /**
   * Shows an offline chapter as unavailable: images are cleared and a fixed string resource id is
   * set as the error, while the known name and businessId are kept. Marking it completed keeps
   * loadNextChapter from requesting pages.
   */
  fun markOfflineChapterMissing(chapterId: Long, chapter: DetailChapterItemBean?) {
    state.update { current ->
      val content = current.contentCache[chapterId]
      if (content != null && content.fromOfflineCache && content.images.isNotEmpty()) return@update current
      val base = content ?: ComicChapterContentState(chapterId)
      val businessId = content?.businessId ?: chapter?.businessId ?: current.businessId
      val chapterName = content?.chapterName ?: chapter?.chapterName
      current.copy(
        contentCache = current.contentCache + (chapterId to base.copy(
          businessId = businessId,
          chapterName = chapterName,
          images = emptyList(),
          isAllowRead = true,
          isLoading = false,
          isCompleted = true,
          fromOfflineCache = false,
          errorResId = 2131951953,
          error = null
        )),
        error = null
      )
    }
  }

  /**
   * Returns the server's subscribed flag; non-positive ids, a thrown exception or a missing flag
   * all fall back to default.
   */
  private suspend fun checkSubscribed(businessType: Int, businessId: Long, default: Boolean): Boolean {
    if (businessType <= 0 || businessId <= 0L) return default
    val result = runCatching {
      SubscribeRepository.get().getSubscribeStatus(businessType, businessId)
    }.getOrNull()
    return result?.data?.subscribed ?: default
  }

  /**
   * Without a positive chapter and book id, storage is not queried and a summary built from only
   * the key is returned.
   */
  suspend fun queryChapterCache(current: ComicPlayerState, chapterId: Long): OfflineCacheSummary {
    if (chapterId > 0L && current.businessId > 0L) {
      return offlineRepository.queryCacheSummary(createTaskKey(current.businessType, current.businessId, chapterId))
    }
    return OfflineCacheSummary(createTaskKey(current.businessType, current.businessId, chapterId))
  }

  /**
   * Reads the download states in the background and stores them only if the book has not changed;
   * nothing happens without positive ids.
   */
  fun refreshDownloadStates(current: ComicPlayerState) {
    if (current.businessType > 0 && current.businessId > 0L) {
      viewModelScope.launch {
        val downloadStates = loadDownloadStates(current)
        if (isSameBook(current)) {
          state.update { it.copy(chapterOfflineCache = downloadStates) }
        }
      }
    }
  }

  /**
   * Picks the chapter to open: the requested chapterId if it is in the list, then chapterIndex
   * clamped to the list, then the last played chapter, then 0; an empty list gives -1. E.g. 10
   * chapters, an unknown chapterId and chapterIndex 15 give 9.
   */
  private fun findStartChapterIndex(
    chapters: List<DetailChapterItemBean>,
    chapterId: Long?,
    chapterIndex: Int,
    lastPlayedChapterId: Long?
  ): Int {
    if (chapters.isEmpty()) return -1
    if (chapterId != null && chapterId > 0) {
      val index = findChapterIndex(chapters, chapterId)
      if (index >= 0) return index
    }
    if (chapterIndex >= 0) return chapterIndex.coerceIn(0, chapters.lastIndex)
    if (lastPlayedChapterId != null && lastPlayedChapterId > 0) {
      val index = findChapterIndex(chapters, lastPlayedChapterId)
      if (index >= 0) return index
    }
    return 0
  }

  /**
   * Recovers after the network load failed, in order: downloaded chapters when offlineFirst, then
   * the book snapshot saved by load, then downloaded chapters again. Returns true when a chapter
   * list was restored; otherwise the message, if any, becomes the screen error.
   */
  private suspend fun restoreAfterLoadFailure(
    chapterId: Long?,
    chapterIndex: Int,
    message: String?,
    offlineFirst: Boolean
  ): Boolean {
    if (offlineFirst && restoreDownloadedChapters(chapterId, chapterIndex, true)) return true
    val current = state.value
    val bookKey = OfflineAssetKey(current.businessType, current.businessId, 0L, AssetKind.COMIC_BOOK)
    val book = offlineRepository.readManifest(bookKey, ComicBookSnapshot::class.java)
    // Without a saved snapshot, downloaded chapters are the last source; they open from disk only
    // when offlineFirst.
    if (book == null || book.chapters.isEmpty()) {
      if (restoreDownloadedChapters(chapterId, chapterIndex, offlineFirst)) return true
      if (message != null) {
        state.update { it.copy(loading = false, error = message) }
      }
      return false
    }
    val chapters = book.chapters
    val index = findStartChapterIndex(
      chapters = chapters,
      chapterId = chapterId,
      chapterIndex = chapterIndex,
      lastPlayedChapterId = book.homeInfo?.lastPlayedChapterVo?.lastPlayedChapterId
    )
    val currentChapterId = chapters.getOrNull(index)?.chapterId
    state.update {
      it.copy(
        detail = book.detail,
        detailCount = book.detailCount,
        chapters = book.chapters,
        currentChapterIndex = index,
        currentChapterId = currentChapterId,
        loading = false,
        error = null
      )
    }
    // An empty list has no chapter to open, so only download states are refreshed.
    if (currentChapterId == null) {
      refreshDownloadStates(state.value)
      return true
    }
    // Online, the start chapter is fetched from the network as usual.
    if (!offlineFirst) {
      loadChapterIfMissing(currentChapterId)
      refreshDownloadStates(state.value)
      return true
    }
    val latest = state.value
    // Offline first: read the chapter from disk, or show it as missing so it does not stay
    // loading.
    if (!loadOfflineChapter(currentChapterId, latest, null, false)) {
      markOfflineChapterMissing(currentChapterId, book.chapters.getOrNull(index))
    }
    refreshDownloadStates(state.value)
    return true
  }

  /**
   * Rebuilds the chapter list from finished chapter downloads alone, sorted by chapter id, and
   * opens the start chapter. Returns false when nothing usable is stored.
   */
  private suspend fun restoreDownloadedChapters(chapterId: Long?, chapterIndex: Int, openOffline: Boolean): Boolean {
    val current = state.value
    val tasks = offlineRepository.loadTasks(current.businessType, current.businessId)
      .filter { it.chapterId > 0L && it.kind == AssetKind.COMIC_CHAPTER.value && it.status == "COMPLETED" }
      .sortedBy { it.chapterId }
    if (tasks.isEmpty()) return false
    // Rebuild the chapter list from fully downloaded chapters only
    val chapters = tasks.mapNotNull { task ->
      val summary = offlineRepository.queryCacheSummary(createTaskKey(task.businessType, task.businessId, task.chapterId))
      // A task marked completed still needs its stored summary to pass isDownloadFinished.
      if (!isDownloadFinished(summary)) return@mapNotNull null
      val manifest = offlineRepository.readManifest(
        createTaskKey(task.businessType, task.businessId, task.chapterId),
        ChapterContent::class.java
      )
      // Names come from the saved manifest when not blank, else the task title; readability
      // defaults to true when there is no manifest.
      DetailChapterItemBean(
        businessId = current.businessId,
        businessType = current.businessType,
        chapterId = task.chapterId,
        chapterName = manifest?.chapterName?.takeIf { it.isNotBlank() } ?: task.title,
        isAllowRead = manifest?.isAllowRead ?: true,
        permission = manifest?.permission,
        price = manifest?.price
      )
    }
    if (chapters.isEmpty()) return false
    // No last played chapter is known here, so null is passed.
    val index = findStartChapterIndex(chapters, chapterId, chapterIndex, null)
    val currentChapterId = chapters.getOrNull(index)?.chapterId
    // States cover every completed task, including ones filtered out of the chapter list above.
    val downloadStates = tasks.associate { task ->
      val summary = offlineRepository.queryCacheSummary(createTaskKey(task.businessType, task.businessId, task.chapterId))
      task.chapterId to ChapterOfflineCacheState(
        summary.progress,
        summary.downloadedCount,
        summary.totalCount,
        summary.totalBytes,
        summary.hasLocalAssets,
        isDownloadFinished(summary)
      )
    }
    state.update {
      it.copy(
        chapters = chapters,
        currentChapterIndex = index,
        currentChapterId = currentChapterId,
        chapterOfflineCache = downloadStates,
        loading = false,
        error = null
      )
    }
    if (currentChapterId == null) return true
    // openOffline false fetches the chapter from the network instead of reading disk.
    if (!openOffline) {
      loadChapterIfMissing(currentChapterId)
      return true
    }
    if (!loadOfflineChapter(currentChapterId, state.value, null, false)) {
      markOfflineChapterMissing(currentChapterId, chapters.getOrNull(index))
    }
    return true
  }

  /**
   * Shows a chapter from its downloaded files. Returns true only when at least one page file is
   * usable and the state was updated; with reportError, a failure also sets the chapter error with
   * message.
   */
  suspend fun loadOfflineChapter(
    chapterId: Long,
    snapshot: ComicPlayerState,
    message: String?,
    reportError: Boolean
  ): Boolean {
    val key = createTaskKey(snapshot.businessType, snapshot.businessId, chapterId)
    val manifest = offlineRepository.readManifest(key, ChapterContent::class.java)
    // readManifest suspends, so a switch to another book meanwhile makes this return false without
    // touching state.
    if (!isSameBook(snapshot)) return false
    val assets = offlineRepository.loadAssets(key)
      .filter { it.localPath.isNotBlank() && File(it.localPath).exists() && File(it.localPath).length() > 0L }
      // The cover (-2) and the subtitle (-1) are kept in the chapter's task too; the pages count from 0.
      .filter { it.index >= 0 }
      .sortedBy { it.index }
    if (assets.isEmpty()) {
      if (reportError) setChapterError(chapterId, message)
      return false
    }
    // An asset's index is its position in the URL-filtered manifest list, the same list
    // cacheChapter numbered its assets from. E.g. manifest [a, b without URL, c] becomes [a, c],
    // so asset 1 takes c.
    val manifestImages = (manifest?.images ?: emptyList()).filter { !it.url.isNullOrBlank() }
    val imagesByIndex = manifestImages.mapIndexed { index, image -> index to image }.toMap()
    val images = assets.map { asset ->
      val image = imagesByIndex[asset.index]
      if (image != null) {
        image.copy(localPath = asset.localPath)
      } else {
        // Without a manifest image, a bare image keeps the file and its size, clamped to Int range
        // and null when not positive.
        val size = asset.size.takeIf { it > 0L }?.let { it.coerceAtMost(Int.MAX_VALUE.toLong()).toInt() }
        ImgInfoVoBean(size = size, localPath = asset.localPath)
      }
    }
    if (images.isEmpty()) {
      if (reportError) setChapterError(chapterId, message)
      return false
    }
    state.update { current ->
      val content = current.contentCache[chapterId] ?: ComicChapterContentState(chapterId)
      val businessId = content.businessId
        ?: current.chapters.firstOrNull { it.chapterId == chapterId }?.businessId
        ?: current.businessId
      val chapterName = manifest?.chapterName
        ?: content.chapterName
        ?: current.chapters.firstOrNull { it.chapterId == chapterId }?.chapterName
      current.copy(
        contentCache = current.contentCache + (chapterId to content.copy(
          businessId = businessId,
          chapterName = chapterName,
          images = images,
          pageNum = content.pageNum.coerceAtLeast(1),
          imgTotal = manifest?.imgTotal ?: images.size,
          isAllowRead = manifest?.isAllowRead != false || assets.isNotEmpty(),
          isLoading = false,
          isCompleted = true,
          fromOfflineCache = true,
          errorResId = null,
          error = null
        )),
        error = null
      )
    }
    return true
  }

  /**
   * Fetches every remaining page of a chapter for download, starting from what is cached, and
   * returns the merged manifest and images. Throws IllegalStateException when the chapter is
   * locked or a page request fails; cacheChapter turns that into its message.
   */
  private suspend fun loadAllChapterPages(current: ComicPlayerState, chapterId: Long): LoadedChapterPages {
    val content = current.contentCache[chapterId]
    val businessId = content?.businessId
      ?: current.chapters.firstOrNull { it.chapterId == chapterId }?.businessId
      ?: current.businessId
    var images = (content?.images ?: emptyList()).filter { !it.url.isNullOrBlank() }
    var pageNum = content?.pageNum ?: 0
    var imgTotal = content?.imgTotal
    var manifest = ChapterContent(
      chapterId = chapterId,
      chapterName = content?.chapterName ?: current.currentChapter?.chapterName,
      images = images,
      imgTotal = imgTotal,
      isAllowRead = content?.isAllowRead
    )
    if (content != null && !content.isAllowRead) {
      throw IllegalStateException("\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58")
    }
    // Cached content counts as complete when marked completed, holding images and not below a
    // known total; then no request is made.
    val completed = content != null && content.isCompleted && images.isNotEmpty() &&
      (imgTotal == null || imgTotal <= 0 || images.size >= imgTotal)
    if (!completed) {
      // Request pages one by one until every image is known, at most 200 requests
      var requestCount = 0
      while (true) {
        requestCount++
        pageNum = if (pageNum <= 0) 1 else pageNum + 1
        val response = api.getChapterPage(current.businessType, businessId, chapterId, pageNum, 30)
        if (!response.isSuccess) {
          val message = response.message
          throw IllegalStateException(if (message.isBlank()) "load chapter page failed" else message)
        }
        val page = response.getResponseData()
        if (page.isAllowRead == false) {
          throw IllegalStateException("\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58")
        }
        val pageImages = (page.images ?: emptyList()).filter { !it.url.isNullOrBlank() }
        images = if (pageNum <= 1) pageImages else mergeImages(images, pageImages)
        val pageTotal = page.imgTotal
        // A page without a total keeps the last known one.
        if (pageTotal != null) imgTotal = pageTotal
        manifest = page.copy(imgTotal = imgTotal, images = images)
        // Each page also goes into the reader's state, which saves the manifest as well.
        putChapterPage(chapterId, pageNum, page)
        // Same rule as putChapterPage, e.g. imgTotal 65 stops after page 3 with 65 images; the
        // 200-request cap ends the loop otherwise.
        val finished = pageImages.isEmpty() || imgTotal != null && imgTotal > 0 && images.size >= imgTotal
        if (finished || requestCount >= 200) break
      }
    }
    return PreparedComicChapter(content = manifest, images = images, pageNum = pageNum, imgTotal = imgTotal)
  }

  /**
   * Downloads a chapter for offline reading: checks readability, loads every page, resolves
   * authorization, saves the manifest and queues the image files; applyDownloadedChapter runs when
   * the queue reports back. Any exception becomes a result carrying its message.
   */
  suspend fun cacheChapter(
    current: ComicPlayerState,
    chapterId: Long,
    confirmedVip: Boolean
  ): ComicChapterCacheResult = runCatching {
    val chapter = current.chapters.firstOrNull { it.chapterId == chapterId }
    val content = current.contentCache[chapterId]
    // The chapter list or the cached content marking it locked is enough to refuse before any
    // request.
    if (chapter?.isAllowRead == false || content != null && !content.isAllowRead) {
      return@runCatching ComicChapterCacheResult(
        message = "\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58"
      )
    }
    var chapterName = chapter?.chapterName ?: ""
    val pages = loadAllChapterPages(current, chapterId)
    if (pages.manifest.isAllowRead == false) {
      return@runCatching ComicChapterCacheResult(
        message = "\u5f53\u524d\u7ae0\u8282\u6682\u65e0\u9605\u8bfb\u6743\u9650\uff0c\u65e0\u6cd5\u7f13\u5b58"
      )
    }
    if (pages.images.isEmpty()) {
      return@runCatching ComicChapterCacheResult(message = "empty images")
    }
    val key = createTaskKey(current.businessType, current.businessId, chapterId)
    val authorizationManager = OfflineAuthorizationManager(offlineRepository)
    val permission = pages.manifest.permission ?: chapter?.permission
    // Permission 0 counts as free content; null or any other value needs server authorization.
    val accessType = if (permission == null || permission != 0) {
      ChapterAccessType.SERVER_REQUIRED
    } else {
      ChapterAccessType.FREE_CONTENT
    }
    val authorization = authorizationManager.resolve(key, accessType)
    if (!authorization.granted) {
      return@runCatching ComicChapterCacheResult(message = authorization.message)
    }
    // Grants that need VIP confirmation stop here until the caller confirms; nothing is saved or
    // queued.
    if (authorization.needsVipConfirm && !confirmedVip) {
      return@runCatching ComicChapterCacheResult(needVipConfirm = true, grantType = authorization.grantType)
    }
    // The chapter list name is preferred over the manifest's.
    val manifestTitle = if (chapterName.isBlank()) pages.manifest.chapterName ?: "" else chapterName
    offlineRepository.saveManifest(key, manifestTitle, pages.manifest)
    // Index is the position in the URL-filtered image list, which loadOfflineChapter and
    // applyDownloadedChapter use to match files back to images.
    val assets = pages.images.mapIndexed { index, image ->
      OfflineSourceAsset(index, image.url ?: "", image.format ?: "")
    }
    if (chapterName.isBlank()) {
      chapterName = pages.manifest.chapterName ?: ""
    }
    val coverImgUrl = current.homeInfo?.coverImgUrl
    val enqueue = OfflineDownloadQueue.enqueueAssets(
      key,
      chapterName,
      coverImgUrl ?: "",
      assets,
      offlineManager
    ) { downloadResult ->
      applyDownloadedChapter(current, chapterId, pages, downloadResult)
    }
    // accepted means queued now; alreadyRunning means this chapter's download is already in
    // progress.
    if (enqueue.accepted) {
      ComicChapterCacheResult(started = true, queuedCount = pages.images.size, enqueued = true)
    } else if (enqueue.alreadyRunning) {
      ComicChapterCacheResult(alreadyDownloading = true, message = enqueue.errorMessage)
    } else {
      ComicChapterCacheResult(message = enqueue.errorMessage)
    }
  }.getOrElse { ComicChapterCacheResult(message = it.message) }

  /**
   * Reads download progress for each chapter task of the book, skipping failed tasks and tasks
   * with neither local files nor asset records.
   */
  suspend fun loadDownloadStates(current: ComicPlayerState): Map<Long, ChapterOfflineCacheState> {
    val tasks = offlineRepository.loadTasks(current.businessType, current.businessId)
      .filter { it.chapterId > 0L && it.kind == AssetKind.COMIC_CHAPTER.value && it.status != "FAILED" }
    if (tasks.isEmpty()) return emptyMap()
    return tasks.mapNotNull { task ->
      val summary = offlineRepository.queryCacheSummary(
        createTaskKey(current.businessType, current.businessId, task.chapterId)
      )
      if (!summary.hasLocalAssets && summary.assetCount <= 0) {
        null
      } else {
        // Completed follows isDownloadFinished but takes status from the task, e.g. totalCount 40,
        // expectedCount 0 and downloadedCount 40 give complete, while downloadedCount 12 does not.
        val total = max(summary.totalCount, summary.expectedCount)
        val downloaded = max(summary.downloadedCount, summary.expectedCount)
        val completed = task.status == "COMPLETED" && summary.hasLocalAssets && (total <= 0 || downloaded >= total)
        task.chapterId to ChapterOfflineCacheState(
          summary.progress,
          summary.downloadedCount,
          summary.totalCount,
          summary.totalBytes,
          summary.hasLocalAssets,
          completed
        )
      }
    }.toMap()
  }

  /**
   * Called when the queue finishes a chapter: points each image at its file, saves the manifest
   * and, if the book is still open, fills the chapter's cache entry. A failed download returns its
   * message without changes.
   */
  suspend fun applyDownloadedChapter(
    current: ComicPlayerState,
    chapterId: Long,
    pages: LoadedChapterPages,
    downloadResult: OfflineDownloadResult
  ): ComicChapterCacheResult = runCatching {
    if (!downloadResult.success) {
      return@runCatching ComicChapterCacheResult(message = downloadResult.message)
    }
    val assetsByIndex = downloadResult.assets.associateBy { it.index }
    // Point each image at its downloaded file when the file is usable
    val images = pages.images.mapIndexed { index, image ->
      val localPath = assetsByIndex[index]?.localPath?.takeIf { File(it).exists() && File(it).length() > 0L }
      // Images whose file is missing or empty keep only their URL.
      if (localPath != null) image.copy(localPath = localPath) else image
    }
    val manifest = pages.manifest.copy(images = images)
    offlineRepository.saveManifest(
      createTaskKey(current.businessType, current.businessId, chapterId),
      manifest.chapterName ?: "",
      manifest
    )
    // The manifest is saved even after a book switch; only the state update needs the same book.
    if (isSameBook(current)) {
      state.update {
        val content = it.contentCache[chapterId] ?: ComicChapterContentState(chapterId)
        it.copy(
          contentCache = it.contentCache + (chapterId to content.copy(
            images = images,
            pageNum = pages.pageNum,
            imgTotal = pages.imgTotal ?: images.size,
            isLoading = false,
            isCompleted = true,
            errorResId = null,
            error = null
          ))
        )
      }
    }
    ComicChapterCacheResult(started = true, queuedCount = images.size)
  }.getOrElse { ComicChapterCacheResult(message = it.message) }

  /**
   * Appends incoming images whose URL has not been seen, removing duplicates within incoming too,
   * e.g. existing [u1, u2] and incoming [u2, u3, u3] give [u1, u2, u3]. An empty existing list
   * returns incoming unchanged.
   */
  private fun mergeImages(existing: List<ImgInfoVoBean>, incoming: List<ImgInfoVoBean>): List<ImgInfoVoBean> {
    if (existing.isEmpty()) return incoming
    val seenUrls = existing.mapNotNull { it.url }.toHashSet()
    return existing + incoming.filter { seenUrls.add(it.url ?: "") }
  }

  /**
   * Key for a chapter's assets, manifest and task; the book snapshot uses chapter id 0 with the
   * book kind instead.
   */
  fun createTaskKey(businessType: Int, businessId: Long, chapterId: Long): OfflineAssetKey =
    OfflineAssetKey(businessType, businessId, chapterId, AssetKind.COMIC_CHAPTER)

  private fun findChapterIndex(chapters: List<DetailChapterItemBean>, chapterId: Long): Int =
    chapters.indexOfFirst { it.chapterId == chapterId }

  /**
   * Finished means status COMPLETED, local files present and downloaded at least total, where both
   * counts are raised to expectedCount; a total of 0 or less needs no count.
   */
  fun isDownloadFinished(summary: OfflineCacheSummary): Boolean {
    val total = max(summary.totalCount, summary.expectedCount)
    val downloaded = max(summary.downloadedCount, summary.expectedCount)
    return summary.status == "COMPLETED" && summary.hasLocalAssets && (total <= 0 || downloaded >= total)
  }

  companion object {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; work runs on the IO
     * dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The same as [scope]. */
    val backgroundScope: CoroutineScope
      get() = scope

    /** [cacheChapter] of [viewModel] (the chapter cache's queue step names it so). */
    @JvmStatic
    suspend fun enqueueChapterCache(
      viewModel: ComicPlayerViewModel,
      current: ComicPlayerState,
      chapterId: Long,
      confirmedVip: Boolean
    ): ComicChapterCacheResult = viewModel.cacheChapter(current, chapterId, confirmedVip)

    /** [loadDownloadStates] of [viewModel]. */
    @JvmStatic
    suspend fun loadChapterOfflineCacheState(
      viewModel: ComicPlayerViewModel,
      current: ComicPlayerState
    ): Map<Long, ChapterOfflineCacheState> = viewModel.loadDownloadStates(current)

    /** [applyDownloadedChapter] of [viewModel]. */
    @JvmStatic
    suspend fun persistDownloadedChapter(
      viewModel: ComicPlayerViewModel,
      current: ComicPlayerState,
      chapterId: Long,
      pages: LoadedChapterPages,
      downloadResult: OfflineDownloadResult
    ): ComicChapterCacheResult = viewModel.applyDownloadedChapter(current, chapterId, pages, downloadResult)
  }

  /** The chapter list has been loaded. */
  val hasCatalog: Boolean
    get() = state.value.chapters.isNotEmpty()

  /** Shows the chapter as loading again, dropping what it held. */
  fun openChapter(chapterId: Long, chapter: DetailChapterItemBean) = markChapterLoading(chapterId, chapter)

  /**
   * Fetches the first page of the chapter again for the book of [snapshot]; offline, the cached
   * chapter is read instead. An answer for another book is dropped.
   */
  suspend fun retryChapterContent(chapterId: Long, snapshot: ComicPlayerState, chapter: DetailChapterItemBean?) {
    if (offlineMode) {
      if (!loadOfflineChapter(chapterId, snapshot, null, false)) markOfflineChapterMissing(chapterId, chapter)
      return
    }
    // The chapter's businessId is preferred over the book's.
    val businessId = chapter?.businessId ?: snapshot.businessId
    val response = runCatching {
      api.getChapterPage(snapshot.businessType, businessId, chapterId, 1, 30)
    }.getOrNull()
    if (!isSameBook(snapshot)) return
    if (response != null && response.isSuccess()) {
      putChapterPage(chapterId, 1, response.getResponseData())
    } else {
      // A failed or thrown request reaches setChapterError; without a message the resource text is
      // used.
      setChapterError(chapterId, response?.msg)
    }
  }

  fun requestChapter(pageNum: Int, chapterId: Long) = loadChapter(pageNum, chapterId)

  val uiState: StateFlow<ComicPlayerState> get() = stateFlow

  /** Deletes a chapter's offline copy and refreshes the chapters' download states. */
  internal suspend fun deleteChapterCache(comicId: Long, chapterId: Long): ComicOfflineDeleteResult {
    val current = state.value
    // The key uses the current businessType with the given comicId rather than the state's
    // businessId.
    val result = offlineRepository.deleteJob(createTaskKey(current.businessType, comicId, chapterId))
    // The refresh runs in the background, so download states may change after this returns.
    refreshDownloadStates(current)
    return ComicOfflineDeleteResult(result.success, result.deletedFiles, result.deletedBytes, result.errorMessage)
  }

  /** The same as [offlineMode]. */
  var preferOffline: Boolean
    get() = offlineMode
    set(value) {
      offlineMode = value
    }

  /** The same as [state]. */
  val mutableState: MutableStateFlow<ComicPlayerState>
    get() = state

  /**
   * Exposes findStartChapterIndex with the same order of choices.
   */
  fun resolveRequiredIndex(
    chapters: List<DetailChapterItemBean>,
    chapterId: Long?,
    chapterIndex: Int,
    lastPlayedChapterId: Long?
  ): Int = findStartChapterIndex(chapters, chapterId, chapterIndex, lastPlayedChapterId)

  fun setCurrentChapterIndex(index: Int) = onChapterSelected(index)

  fun setCurrentChapterAndPage(index: Int, chapterId: Long) = setChapterIndex(index, chapterId)

  /** The reader's state holder: this view model (its [state]). */
  val reader: ComicPlayerViewModel get() = this
  /** The same as [isChapterDownloaded]. */
  suspend fun hasLocalChapterCache(current: ComicPlayerState, chapterId: Long): Boolean =
    isChapterDownloaded(current, chapterId)

  /** The same as [load]. */
  suspend fun loadInitial(chapterId: Long?, chapterIndex: Int, offlineFirst: Boolean, forceChapterId: Long?) =
    load(chapterId, chapterIndex, offlineFirst, forceChapterId)

  /** The same as [loadAllChapterPages]. */
  suspend fun prepareChapterForCache(current: ComicPlayerState, chapterId: Long): LoadedChapterPages =
    loadAllChapterPages(current, chapterId)

  /** The same as [checkSubscribed]. */
  suspend fun querySubscribeStatus(businessType: Int, businessId: Long, default: Boolean): Boolean =
    checkSubscribed(businessType, businessId, default)

  /** The same as [restoreAfterLoadFailure]. */
  suspend fun restoreInitialOfflineSnapshot(
    chapterId: Long?,
    chapterIndex: Int,
    message: String?,
    offlineFirst: Boolean
  ): Boolean = restoreAfterLoadFailure(chapterId, chapterIndex, message, offlineFirst)

  /** The same as [restoreDownloadedChapters]. */
  suspend fun restoreInitialOfflineTaskSnapshot(chapterId: Long?, chapterIndex: Int, openOffline: Boolean): Boolean =
    restoreDownloadedChapters(chapterId, chapterIndex, openOffline)

  /** The same as [loadOfflineChapter]. */
  suspend fun restoreOfflineChapter(
    chapterId: Long,
    snapshot: ComicPlayerState,
    message: String?,
    reportError: Boolean
  ): Boolean = loadOfflineChapter(chapterId, snapshot, message, reportError)
}
