/*
 * Lists the current user's offline cache tasks grouped by work (business type and id), and lets
 * the user open, queue, pause, prioritise or delete them. loadTasks drives the data path. It reads
 * the task rows, each task's summary and its authorization for the current site, then fetches
 * missing novel names and merges them into task titles. It then builds the groups, refreshes the
 * summary and list, and requeues tasks still marked DOWNLOADING. While any task is in progress, a
 * one-second polling job repeats the load. The fields tasks, summaries, authorizations, titles and
 * groups are rewritten by each load and read by every dialog, so dialogs show the data of the last
 * completed load.
 */
package com.fenlator.offline

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import feed.FeedAdapter
import config.SiteConfig
import app.format.DurationFormatter
import app.media2.MediaChapterBean
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineTaskEntity
import prefs.Prefs
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.common.BaseFragment2
import com.fenlator.databinding.FragmentOfflineCacheBinding
import com.fenlator.databinding.ItemOfflineTaskBinding
import com.fenlator.mvc.comic.player.ComicProgressStore
import com.fenlator.mvc.novel.player.NovelApiRepository
import com.fenlator.service.MusicCacheUtil
import com.fenlator.storage.OfflineStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.lanrolia.common.ext.viewBindings
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 离线缓存管理：展示缓存任务组，并为仍在下载的任务重新入队。
 */
class OfflineCacheFragment : BaseFragment2() {

    private val binding by viewBindings<FragmentOfflineCacheBinding>()
    /**
     * Created on first use; assetCache wraps this same instance, so reads and downloads go through
     * one repository.
     */
    internal val repository by lazy { OfflineRepository() }
    private val novelRepository by lazy { NovelApiRepository() }
    /**
     * Passed as the downloader to every enqueue call in this class.
     */
    internal val assetCache by lazy { OfflineAssetCache(repository) }
    private val adapter by lazy { FeedAdapter<OfflineCacheGroupUiModel>() }

    /**
     * Task rows from the last successful load, with merged novel titles; polling, dialogs and
     * "clear all" read this list.
     */
    private var tasks: List<OfflineTaskEntity> = emptyList()
    private var groups: List<OfflineCacheGroupUiModel> = emptyList()
    /**
     * Keyed by taskId; a task whose asset kind is not recognised has no entry, and callers then
     * fall back to the row's own counts.
     */
    private var summaries: Map<String, OfflineCacheSummary> = emptyMap()
    private var authorizations: Map<String, OfflineAuthorizationEntity> = emptyMap()
    /**
     * Novel work names keyed by businessId; within this class the map only grows, so a name
     * fetched once is not fetched again.
     */
    internal var titles: Map<Long, String> = emptyMap()
    /**
     * Null means all types; otherwise only groups whose businessType equals this value are listed
     * and summed.
     */
    internal var businessTypeFilter: Int? = null
    /**
     * The polling job started by updateAutoRefresh; null when no polling runs.
     */
    private var refreshJob: Job? = null
    /**
     * A loadTasks call made while another load runs is dropped rather than queued, so a poll tick
     * can be skipped.
     */
    private var isLoading = false

    /**
     * 为仍标记为下载态的任务重新加入下载队列。
     */
    private suspend fun resumePendingTasks(list: List<OfflineTaskEntity>) {
        // Only DOWNLOADING tasks with a recognised asset kind and positive owner, business and
        // chapter ids are requeued; each enqueue reloads the list without the loading view.
        list.asSequence()
            .filter { it.status == "DOWNLOADING" }
            .mapNotNull { task -> toAssetKey(task)?.let { task to it } }
            .filter { (_, key) -> key.ownerUserId > 0 && key.businessId > 0 && key.chapterId > 0 }
            .forEach { (task, key) ->
                val items = loadEnqueueItems(key)
                // A task with no usable assets is skipped with no message.
                if (items.isNotEmpty()) {
                    OfflineDownloadQueue.enqueueAssets(
                        key = key,
                        title = resolveTaskTitle(task),
                        sources = items,
                        downloader = assetCache
                    ) { loadTasks(showLoading = false) }
                }
            }
    }

    /**
     * 读取任务的缓存资源并转换为入队项。
     */
    internal suspend fun loadEnqueueItems(key: OfflineAssetKey): List<OfflineSourceAsset> {
        // Assets with a negative sortIndex or a blank URL are dropped, as in the recovery worker.
        return repository.loadAssets(key).asSequence()
            .filter { it.sortIndex >= 0 && it.sourceUrl.isNotBlank() }
            .map { OfflineSourceAsset(it.sourceUrl, it.sortIndex, it.mimeType) }
            .toList()
    }

    /**
     * 按业务维度合并缓存任务，生成列表和详情所需的聚合数据。
     */
    private suspend fun buildGroups(list: List<OfflineTaskEntity>): List<OfflineCacheGroupUiModel> {
        // Pairing type with id keeps a novel and a comic that share an id in separate groups;
        // chapters of one work end up in one group.
        val result = list.groupBy { it.businessType to it.businessId }.map { (key, tasks) ->
            val taskSummaries = tasks.mapNotNull { task ->
                summaries[task.taskId]?.let { task.taskId to it }
            }.toMap()
            // For each task the summary's count wins over the row's count, so freshly queried
            // numbers override the stored ones.
            val finished = tasks.sumOf { task ->
                taskSummaries[task.taskId]?.finishedCount ?: task.finishedCount
            }
            // Each task adds max(count, done) to the total, so finished never exceeds total; a
            // task with total 8 and 10 finished adds 10.
            val total = tasks.sumOf { task ->
                val count = taskSummaries[task.taskId]?.totalCount ?: task.totalCount
                val done = taskSummaries[task.taskId]?.finishedCount ?: task.finishedCount
                max(count, done)
            }
            val downloaded = tasks.sumOf { task ->
                taskSummaries[task.taskId]?.downloadedBytes ?: task.downloadedBytes
            }
            // With a total, progress is an integer percentage: 3 finished of 8 gives 300 / 8 = 37.
            // With a total of 0 it is the rounded mean of task progress: 40 and 55 give 47.5,
            // which rounds to 48.
            val progress = if (total > 0) {
                ((finished * 100) / total).coerceIn(0, 100)
            } else {
                tasks.map { task -> taskSummaries[task.taskId]?.progress ?: task.progress }
                    .let { values -> if (values.isEmpty()) 0 else (values.sum() / values.size.toDouble()).roundToInt() }
                    .coerceIn(0, 100)
            }
            // The title is resolved per group and may read cached assets or a manifest from the
            // repository.
            OfflineCacheGroupUiModel(
                businessType = key.first,
                businessId = key.second,
                title = resolveGroupTitle(key.first, key.second, tasks),
                typeText = phaseLabel(key.first),
                tasks = tasks,
                summaries = taskSummaries,
                finishedCount = finished,
                totalCount = total,
                progress = progress,
                downloadedBytes = downloaded
            )
        }
        // The most recently touched group comes first. A task that was never updated falls back
        // to its creation time. groupBy never yields an empty list, so the MIN_VALUE fallback only
        // satisfies the type.
        return result.sortedByDescending { group ->
            group.tasks.maxOfOrNull { task -> max(task.updatedAt, task.createdAt) }
                ?: Long.MIN_VALUE
        }
    }

    /**
     * 解析缓存组标题：先取已知作品名或缓存条目中的名称，再回退到任务标题。
     */
    suspend fun resolveGroupTitle(
        businessType: Int,
        businessId: Long,
        tasks: List<OfflineTaskEntity>
    ): String {
        // Type 2 uses the fetched work name when one is known and not blank.
        if (businessType == 2) {
            titles[businessId]?.takeIf { it.isNotBlank() }?.let { return it }
        }
        // Type 1 takes the name from the first task whose cached MediaChapterBean carries a
        // non-blank name; tasks with an unknown asset kind are passed over.
        if (businessType == 1) {
            for (task in tasks) {
                val key = toAssetKey(task) ?: continue
                repository.loadAssetsByType(key, MediaChapterBean::class.java)?.name
                    ?.takeIf { it.isNotBlank() }
                    ?.let { return it }
            }
        } else if (businessType == 3) {
            // Type 3 reads the book-level manifest: chapter id 0 with COMIC_BOOK kind, owned by
            // the first task's owner, or by the current user when the list is empty.
            val key = OfflineAssetKey(
                ownerUserId = tasks.firstOrNull()?.ownerUserId ?: AppSettings.getCurrentUserId(),
                businessType = businessType,
                businessId = businessId,
                chapterId = 0L,
                assetKind = AssetKind.COMIC_BOOK
            )
            val comicTitle = repository.readManifestTitle(key)
            if (comicTitle.isNotBlank()) return comicTitle
        }
        // Otherwise the first non-blank task title is used, and last a formatted label made of the
        // type name and the business id.
        tasks.firstOrNull { it.title.isNotBlank() }?.title?.let { return it }
        return getString(R.string.offline_group_title_fallback, phaseLabel(businessType), businessId)
    }

    /**
     * 将已获取的小说作品名合并进任务标题并写回本地。
     */
    private suspend fun applyCachedTitles(list: List<OfflineTaskEntity>): List<OfflineTaskEntity> {
        // Only novel tasks with a known work name are touched; the list keeps its size and order.
        return list.map { task ->
            if (task.businessType != 2) return@map task
            val cached = titles[task.businessId]?.trim().orEmpty()
            if (cached.isBlank()) return@map task
            val title = mergeTitles(cached, task.title)
            // Nothing is written when the merged title equals the stored one; if the write reports
            // failure, the task is left unchanged.
            if (title == task.title || !repository.setJobTitle(task.taskId, title)) {
                return@map task
            }
            // Setting updatedAt to now also moves this task's group to the top in buildGroups,
            // which sorts by the latest update.
            task.copy(title = title, updatedAt = System.currentTimeMillis())
        }
    }

    /**
     * 从接口获取尚未缓存的小说作品名。
     */
    private suspend fun fetchNovelTitles(list: List<OfflineTaskEntity>): Map<Long, String> {
        // Each novel id not yet in titles is fetched once per call, even when several chapters
        // share it.
        val ids = list.asSequence().filter { it.businessType == 2 }
            .map { it.businessId }.filter { it !in titles }.distinct().toList()
        return ids.mapNotNull { bookId ->
            val title = runCatching {
                novelRepository.fetchBook(bookId).takeIf { it.isSuccess() }
                    ?.data?.businessName?.trim().orEmpty()
            }.getOrDefault("")
            if (title.isBlank()) null else bookId to title
        }.toMap()
    }

    /**
     * 将单个任务的缓存资源加入下载队列并提示结果。
     */
    private suspend fun startTask(task: OfflineTaskEntity, key: OfflineAssetKey) {
        // The order of checks is already queued, then no assets, then the enqueue result; each
        // case shows its own toast.
        if (OfflineDownloadQueue.isQueued(key)) {
            showToast(getString(R.string.offline_task_already_enqueued))
            return
        }
        val items = loadEnqueueItems(key)
        // Without usable assets the queue is not called at all.
        if (items.isEmpty()) {
            showToast(getString(R.string.offline_task_enqueue_failed))
            return
        }
        val result = OfflineDownloadQueue.enqueueAssets(
            key = key,
            title = resolveTaskTitle(task),
            sources = items,
            downloader = assetCache
        ) { loadTasks(showLoading = false) }
        when {
            // accepted is checked before alreadyRunning; otherwise the queue's own error message
            // is shown when it is not blank.
            result.accepted -> showToast(getString(R.string.offline_task_enqueued))
            result.alreadyRunning -> showToast(getString(R.string.offline_task_already_running))
            else -> showToast(result.errorMessage?.takeIf { it.isNotBlank() }
                ?: getString(R.string.offline_task_enqueue_failed))
        }
    }

    /**
     * 显示缓存组详情，并按条件提供清除、查看章节或播放操作。
     */
    private fun showGroupDialog(group: OfflineCacheGroupUiModel) {
        // The arguments must stay in the order of the placeholders in offline_group_stats.
        val message = getString(
            R.string.offline_group_stats,
            group.typeText,
            group.tasks.size,
            group.finishedCount,
            group.totalCount,
            group.progress,
            formatSize(group.downloadedBytes)
        )
        val dialog = createDialogBuilder()
            .setTitle(group.title)
            .setMessage(message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.offline_cache_clear) { _, _ ->
                lifecycleScope.launch {
                    // Deletes every task of this type and id, then reloads the list without the
                    // loading view.
                    repository.deleteTasksByBusiness(
                        group.businessType,
                        group.businessId
                    )
                    loadTasks(showLoading = false)
                }
            }
        // Groups with several tasks get a chapters button; a single-task group gets a play button
        // only when that task can be opened and counts as complete enough.
        if (group.tasks.size > 1) {
            dialog.setNeutralButton(R.string.offline_group_chapters) { _, _ ->
                showGroupActions(group)
            }
        } else {
            val onlyTask = group.tasks.firstOrNull()?.takeIf(::isCacheableTask)
            if (onlyTask != null &&
                isCompleteEnough(onlyTask, group.summaries[onlyTask.taskId])
            ) {
                // Type 1 uses the drama play label; the other cacheable types share the generic
                // one.
                val label = if (onlyTask.businessType == 1) {
                    R.string.offline_cache_play_drama
                } else {
                    R.string.offline_cache_play
                }
                dialog.setNeutralButton(label) { _, _ ->
                    lifecycleScope.launch { openCachedTask(this@OfflineCacheFragment, onlyTask, group.tasks) }
                }
            }
        }
        dialog.show()
    }

    /**
     * Uses requireContext, so it may only be called while the fragment is attached.
     */
    internal fun createDialogBuilder(): AlertDialog.Builder = AlertDialog.Builder(requireContext())

    /**
     * 生成任务标题，小说任务会拼上已知的作品名。
     */
    internal fun resolveTaskTitle(task: OfflineTaskEntity): String {
        // A blank task title becomes the untitled string before any merging.
        val base = task.title.ifBlank { getString(R.string.untitled) }
        if (task.businessType != 2) return base
        // Only novel tasks with a known, non-blank work name get the work name added.
        val prefix = titles[task.businessId]?.takeIf(String::isNotBlank) ?: return base
        return mergeTitles(prefix, base)
    }

    internal fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 + 0.5, which truncates to 15;
        // 3 dp at 2.625 gives 7.875 + 0.5, which truncates to 8.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun mergeTitles(prefix: String, base: String): String {
        val book = prefix.trim()
        val chapter = base.trim().ifBlank { getString(R.string.untitled) }
        // A chapter title that already contains the work name is returned as it is, so merging an
        // already merged title changes nothing and applyCachedTitles writes nothing.
        if (book.isBlank() || chapter == book || chapter.contains(book)) return chapter
        return getString(R.string.offline_novel_group_title_chapter, book, chapter)
    }

    /**
     * 生成业务类型标签。
     */
    private fun phaseLabel(businessType: Int): String {
        // Unknown types show their number through the format argument.
        return when (businessType) {
            1 -> getString(R.string.offline_phase_drama)
            2 -> getString(R.string.offline_phase_novel)
            3 -> getString(R.string.offline_phase_comic)
            else -> getString(R.string.offline_phase_unknown, businessType)
        }
    }

    /**
     * 生成任务状态文本。
     */
    private fun statusText(task: OfflineTaskEntity, summary: OfflineCacheSummary?): String {
        // A COMPLETED task whose summary shows fewer finished than total items reads as missing
        // cache; this check wins over every other status.
        val completedButIncomplete = task.status == "COMPLETED" &&
                summary != null &&
                summary.totalCount > 0 &&
                summary.finishedCount < summary.totalCount
        if (completedButIncomplete) {
            return getString(R.string.offline_status_cache_missing)
        }
        // Checked before the status switch, so a PAUSED task waiting for Wi-Fi reads as waiting
        // for Wi-Fi rather than paused.
        if (isWaitingWifi(task)) return getString(R.string.offline_status_waiting_wifi)
        val base = when (task.status) {
            "PAUSED" -> getString(R.string.offline_status_paused)
            "WAITING_WIFI" -> getString(R.string.offline_status_waiting_wifi)
            "PENDING" -> getString(R.string.offline_status_pending)
            "DOWNLOADING" -> getString(R.string.offline_status_downloading)
            "COMPLETED" -> getString(R.string.offline_status_completed)
            "FAILED" -> getString(R.string.offline_status_failed)
            else -> task.status.ifBlank { "-" }
        }
        val authorization = authorizations[task.taskId]
        // The remaining lifetime is only computed when an authorization exists; with none, the
        // resolver gets two nulls.
        val auth = OfflineStatusResolver.resolveStatus(authorization, authorization?.let { AuthorizationTimer.remainingLifetime(it) })
            .let { status ->
                when (status.ordinal) {
                    0 -> getString(R.string.offline_status_active)
                    1 -> getString(R.string.offline_status_expired)
                    2 -> getString(R.string.offline_status_revoked)
                    3 -> getString(R.string.offline_status_quota_blocked)
                    4 -> getString(R.string.offline_status_auth_missing)
                    5 -> getString(R.string.offline_status_auth_unknown)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        // The authorization label follows the status, joined by a middle dot.
        return if (auth.isBlank()) base else "$base · $auth"
    }

    /** 启动离线缓存加载流程。 */
    internal fun loadTasks(showLoading: Boolean) {
        // Guards against overlapping loads; the flag is cleared in finally.
        if (isLoading) return
        isLoading = true
        if (showLoading) binding.loadingView.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // Only tasks of the user currently signed in are read.
                val taskList = readTasks(repository.offlineDao, AppSettings.getCurrentUserId())
                // Tasks whose asset kind maps to no AssetKind get no summary.
                val summaryMap = taskList.mapNotNull { task ->
                    toAssetKey(task)?.let { task.taskId to repository.queryJob(it) }
                }.toMap()
                val siteId = SiteConfig.currentSiteId()
                // Authorizations are read per task for the site that is current when the load
                // starts.
                val authorizationMap = taskList.mapNotNull { task ->
                    val key = toAssetKey(task) ?: return@mapNotNull null
                    repository.readAuthorizationContinuation(key, siteId)?.let { task.taskId to it }
                }.toMap()
                val novelTitles = fetchNovelTitles(taskList)
                // New names are merged before applyCachedTitles runs, so they show in this same
                // load.
                if (novelTitles.isNotEmpty()) titles = titles + novelTitles
                // Order matters: summaries must be set before buildGroups reads them, and tasks
                // before resumePendingTasks and updateAutoRefresh read the list.
                tasks = applyCachedTitles(taskList)
                summaries = summaryMap
                authorizations = authorizationMap
                groups = buildGroups(tasks)
                updateSummary()
                resumePendingTasks(tasks)
                updateAutoRefresh()
            } catch (error: Throwable) {
                // Cancellation is rethrown so the coroutine still stops; any other error shows its
                // message or a generic load failure.
                if (error is CancellationException) throw error
                showToast(error.message ?: getString(R.string.offline_task_load_failed))
            } finally {
                // Runs on success and failure alike; without it isLoading would stay true and
                // every later load would be dropped.
                if (showLoading) binding.loadingView.visibility = View.GONE
                isLoading = false
            }
        }
    }

    /**
     * 显示缓存概览：播放缓存、图片缓存与各缓存组。
     */
    private fun showCacheOverview() {
        lifecycleScope.launch {
            // The same type filter as the list applies to the groups in the overview.
            val targetTasks = businessTypeFilter?.let { type ->
                tasks.filter { it.businessType == type }
            } ?: tasks
            // Groups are rebuilt from the current fields rather than taken from the groups field.
            val items = buildGroups(targetTasks).map { CacheItem.OfflineGroup(it) }

            // 获取播放缓存和图片缓存信息
            val musicCacheInfo = withContext(Dispatchers.IO) {
                MusicCacheUtil.getCacheStats(requireContext())
            }
            val imageCacheInfo = withContext(Dispatchers.IO) {
                OfflineStorage.getDirectoryInfo(requireContext())
            }

            // 播放缓存和图片缓存排在列表开头
            val extendedList = buildList<CacheItem> {
                // The playback and image rows come first, so a row index maps directly into
                // extendedList.
                add(CacheItem.PlaybackCache(musicCacheInfo))
                add(CacheItem.ImageCache(imageCacheInfo))
                addAll(items)
            }

            // This local list shadows the titles field inside this block.
            val titles = extendedList.map { item ->
                when (item) {
                    is CacheItem.OfflineGroup -> {
                        val group = item.group
                        getString(
                            R.string.offline_group_item,
                            group.title,
                            group.typeText,
                            group.tasks.size,
                            group.finishedCount,
                            group.totalCount,
                            group.progress,
                            formatSize(group.downloadedBytes)
                        )
                    }
                    is CacheItem.PlaybackCache -> {
                        getString(
                            R.string.offline_cache_music_item,
                            formatSize(item.info.sizeBytes),
                            // 512 MB
                            formatSize(536870912L)
                        )
                    }
                    is CacheItem.ImageCache -> {
                        getString(
                            R.string.offline_cache_image_item,
                            formatSize(item.info.sizeBytes)
                        )
                    }
                }
            }.toTypedArray()

            // Tapping a group row opens its dialog; the playback and image rows do nothing. The
            // neutral button reloads with the loading view shown, and the positive button asks for
            // confirmation before clearing.
            createDialogBuilder()
                .setTitle(R.string.offline_cache_overview)
                .setItems(titles) { _, which ->
                    when (val item = extendedList.getOrNull(which)) {
                        is CacheItem.OfflineGroup -> showGroupDialog(item.group)
                        else -> Unit
                    }
                }
                .setNeutralButton(R.string.offline_cache_empty) { _, _ ->
                    loadTasks(showLoading = true)
                }
                .setPositiveButton(R.string.offline_cache_clear_all) { _, _ ->
                    clearAllCache()
                }
                .setNegativeButton(R.string.common_cancel, null)
                .show()
        }
    }

    /**
     * 清空所有缓存内容
     */
    private fun clearAllCache() {
        // Only after confirmation does it delete each loaded task's job whose asset kind is known,
        // reload the list and report success.
        createDialogBuilder()
            .setTitle(R.string.offline_cache_clear_all)
            .setMessage(R.string.offline_cache_clear_all_confirm)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.offline_cache_clear_all) { _, _ ->
                lifecycleScope.launch {
                    runCatching {
                        tasks.forEach { task ->
                            toAssetKey(task)?.let { repository.deleteJob(it) }
                        }
                        loadTasks(showLoading = false)
                        showToast(getString(R.string.offline_cache_all_cleared))
                    }.onFailure {
                        // Cancellation is rethrown; any other failure shows the clear-failed
                        // toast.
                        if (it is CancellationException) throw it
                        showToast(getString(R.string.offline_cache_clear_failed))
                    }
                }
            }
            .show()
    }

    /** 显示缓存组内的章节列表。 */
    private fun showGroupActions(group: OfflineCacheGroupUiModel) {
        // Chapters are listed by chapter id, with title breaking ties.
        val chapters = group.tasks
            .sortedWith(compareBy<OfflineTaskEntity> { it.chapterId }
                .thenBy { it.title })
        val items = chapters.map { task ->
            val summary = group.summaries[task.taskId]
            // Finished is clamped to at least 0 and total to at least finished, so a summary of 5
            // finished and total 3 shows 5 of 5; progress is held between 0 and 100.
            val finished = (summary?.finishedCount ?: task.finishedCount).coerceAtLeast(0)
            val total = (summary?.totalCount ?: task.totalCount).coerceAtLeast(finished)
            val progress = (summary?.progress ?: task.progress).coerceIn(0, 100)
            // 已可打开的任务附带本地阅读或收听进度
            val readProgress = if (isCacheableTask(task)) {
                val businessId = task.businessId
                val chapterId = task.chapterId
                when (task.businessType) {
                    1 -> {
                        // Drama progress is a percentage; 99.5 or more counts as fully listened,
                        // and 0 shows no text.
                        val percent = AppSettings.getChapterProgress(businessId, chapterId)?.progressPercent ?: 0.0
                        if (percent >= 99.5) {
                            getString(R.string.offline_progress_listened)
                        } else if (percent > 0.0) {
                            getString(R.string.offline_progress_listen_percent, percent.roundToInt())
                        } else {
                            ""
                        }
                    }
                    2 -> {
                        // The stored value is the percentage times 100: 4550 becomes 45.5, which
                        // is shown as 46.
                        val percent = if (businessId > 0L && chapterId > 0L) {
                            (Prefs.store.getInt("novel_read_progress_${businessId}_$chapterId", 0) / 100.0f)
                                .coerceIn(0.0f, 100.0f)
                        } else {
                            0.0f
                        }
                        if (percent >= 99.5f) {
                            getString(R.string.offline_progress_read_done)
                        } else if (percent > 0.0f) {
                            getString(R.string.offline_progress_read_percent, percent.roundToInt())
                        } else {
                            ""
                        }
                    }
                    3 -> {
                        // The image index is zero-based, so it is shown plus one; no saved
                        // progress shows nothing.
                        val comicProgress = ComicProgressStore.loadProgress(businessId, chapterId)
                        if (comicProgress == null) {
                            ""
                        } else if (comicProgress.progress >= 99.5f) {
                            getString(R.string.offline_progress_read_done)
                        } else {
                            getString(
                                R.string.offline_progress_comic_page,
                                comicProgress.imageIndex + 1,
                                comicProgress.progress.roundToInt()
                            )
                        }
                    }
                    else -> ""
                }
            } else {
                ""
            }
            // canOpen uses the same rule as the group dialog's play button.
            OfflineChapterUiModel(
                task = task,
                title = resolveTaskTitle(task),
                metaText = getString(
                    R.string.offline_chapter_progress,
                    getString(
                        R.string.offline_chapter_meta,
                        phaseLabel(task.businessType),
                        task.assetKind
                    ),
                    statusText(task, summary),
                    finished,
                    total,
                    progress
                ),
                progressText = readProgress,
                sizeText = getString(
                    R.string.offline_chapter_size,
                    formatSize(summary?.downloadedBytes ?: task.downloadedBytes)
                ),
                progress = progress,
                canOpen = isCompleteEnough(task, summary)
            )
        }
        val context = requireContext()
        // Back returns to the group dialog. Tapping a row opens it when it can be opened, and
        // otherwise queues it. The row's extra action opens the task's actions menu.
        OfflineTaskDialog(
            context,
            group.title,
            items,
            { showGroupDialog(group) }
        ) { item ->
            if (item.canOpen) {
                lifecycleScope.launch { openCachedTask(this@OfflineCacheFragment, item.task, group.tasks) }
            } else {
                lifecycleScope.launch {
                    // A task whose asset kind is unknown cannot be queued, so the tap does
                    // nothing.
                    val key = toAssetKey(item.task) ?: return@launch
                    startTask(item.task, key)
                }
            }
        }.apply { onItemAction = { showTaskActions(it.task) } }.show()
    }

    /**
     * A task's actions, from its row in the chapters dialog: pause a task in progress (or resume a
     * paused or failed task), put it first in the queue, delete its download (after a confirmation).
     */
    private fun showTaskActions(task: OfflineTaskEntity) {
        // Tasks with an unknown asset kind get no actions menu.
        val key = toAssetKey(task) ?: return
        // Paused and failed tasks offer resume, and tasks in progress offer pause; any other task
        // offers only put-first and remove.
        val stopped = task.status == "PAUSED" || task.status == "FAILED"
        val running = !stopped && isInProgress(task)
        // actions and labels are built with the same conditions in the same order, so a tapped
        // label's index selects its matching action.
        val actions = listOfNotNull(
            if (stopped) android.content.DialogInterface.OnClickListener { _, _ -> lifecycleScope.launch { startTask(task, key) } }
            else if (running) com.fenlator.ai.companion.DialogActionListener(this, 4, key) else null,
            com.fenlator.mvc.comic.player.MultiChoiceClickListener(this, task, key, 1),
            com.fenlator.ai.companion.AiCompanionDialogClickListener(this, 2, key),
        )
        val labels = listOfNotNull(
            if (stopped) getString(R.string.offline_task_resume) else if (running) getString(R.string.offline_task_pause) else null,
            getString(R.string.offline_task_put_first),
            getString(R.string.offline_remove_asset),
        ).toTypedArray()
        createDialogBuilder()
            .setTitle(resolveTaskTitle(task))
            .setItems(labels) { dialog, which -> actions[which].onClick(dialog, which) }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * 判断任务属于正在拉取的工作态，供列表轮询判断是否刷新。
     */
    private fun isInProgress(task: OfflineTaskEntity): Boolean {
        // Pending, downloading and waiting-for-Wi-Fi tasks, including paused ones waiting for
        // Wi-Fi, keep the polling job running.
        return task.status == "PENDING" ||
                task.status == "DOWNLOADING" ||
                isWaitingWifi(task)
    }

    companion object {
    /** 是否允许直接打开播放阅读。*/
    @JvmStatic
    fun isCacheableTask(task: OfflineTaskEntity): Boolean {
        // A task without positive business and chapter ids can never be opened.
        if (task.businessId <= 0 || task.chapterId <= 0) return false
        // Only these type and kind pairs open: drama audio or trial for type 1, a novel chapter
        // for type 2, and a comic chapter for type 3.
        val dramaTask = task.businessType == 1 &&
                (task.assetKind == AssetKind.DRAMA_AUDIO.value ||
                        task.assetKind == AssetKind.DRAMA_TRIAL.value)
        val comicTask = task.businessType == 3 &&
                task.assetKind == AssetKind.COMIC_CHAPTER.value
        val novelTask = task.businessType == 2 &&
                task.assetKind == AssetKind.NOVEL_CHAPTER.value
        return dramaTask || comicTask || novelTask
    }

    @JvmStatic
    fun isCompleteEnough(
        task: OfflineTaskEntity,
        summary: OfflineCacheSummary?
    ): Boolean {
        // Besides being openable, the task must have the COMPLETED status.
        if (!isCacheableTask(task)) return false
        if (task.status != "COMPLETED") return false
        // Without a summary, the row must show finished items, downloaded bytes, and finished
        // reaching the total. Total 10 with 10 finished passes; total 0 with 3 finished passes,
        // because the target becomes 3.
        if (summary == null) {
            val total = max(task.totalCount, task.finishedCount)
            val finished = task.finishedCount
            return finished > 0 &&
                task.downloadedBytes > 0 &&
                (total <= 0 || finished >= total)
        }
        // Available items count toward the target only. For example, total 10, available 12 and
        // finished 9 give a target of 12 and progress of 9, so the task is not complete enough.
        val totalCount = max(summary.totalCount, summary.assetCount)
        val finishedCount = summary.finishedCount
        val progress = finishedCount
        // Even with a target of zero, the summary must report downloaded content.
        return summary.hasDownloadedContent &&
            (totalCount <= 0 || progress >= totalCount)
    }

        /** Byte counts as the cache screens show them; negative counts show as zero. */
        fun formatSize(bytes: Long): String = DurationFormatter.format(bytes.coerceAtLeast(0L))

        /** Deletes the whole group at once, on the fragment's lifecycle. */
        fun removeGroup(fragment: OfflineCacheFragment, group: OfflineCacheGroupUiModel) {
            // The deletion runs on the fragment's lifecycleScope and is cancelled with that
            // lifecycle.
            fragment.lifecycleScope.launch { deleteCacheGroup(fragment, group) }
        }

        /** Read (and ignored) by the Java continuations before they resume a fragment member. */
        @JvmField
        val initFlag: Int = 0

        /** The names the fragment's continuations use for its steps below. */
        @JvmStatic
        suspend fun OfflineCacheFragment.autoResumeActiveTasks(list: List<OfflineTaskEntity>) = resumePendingTasks(list)

        @JvmStatic
        suspend fun OfflineCacheFragment.reconcileNovelTaskTitles(list: List<OfflineTaskEntity>): List<OfflineTaskEntity> =
            applyCachedTitles(list)

        @JvmStatic
        suspend fun OfflineCacheFragment.refreshNovelWorkTitles(list: List<OfflineTaskEntity>): Map<Long, String> =
            fetchNovelTitles(list)

        /** Starts the moved-up task unless the queue already holds it. */
        @JvmStatic
        suspend fun OfflineCacheFragment.resumePrioritizedCacheIfNeeded(task: OfflineTaskEntity, key: OfflineAssetKey) {
            if (!OfflineDownloadQueue.isQueued(key)) startTask(task, key)
        }
    }

    /**
     * 校验是否处于等待Wi-Fi阶段。
     */
    private fun isWaitingWifi(task: OfflineTaskEntity): Boolean {
        // A task waits for Wi-Fi either by status or as PAUSED with that exact error message.
        return task.status == "WAITING_WIFI" ||
                (task.status == "PAUSED" && task.errorMessage == "waiting_wifi")
    }

    /**
     * 转换为AssetKey结构。
     */
    internal fun toAssetKey(task: OfflineTaskEntity): OfflineAssetKey? {
        // The kind is looked up by its stored value; a value with no match gives null, and every
        // caller then skips the task.
        val kind = AssetKind.values().firstOrNull { it.value == task.assetKind } ?: return null
        return OfflineAssetKey(
            ownerUserId = task.ownerUserId,
            businessType = task.businessType,
            businessId = task.businessId,
            chapterId = task.chapterId,
            assetKind = kind
        )
    }

    /**
     * 展示消息提示。
     */
    internal fun showToast(message: String) {
        com.blankj.utilcode.util.ToastUtils.showShort(message)
    }

    override fun onDestroyView() {
        // The polling job runs on the fragment's lifecycle, which outlives the view, so it is
        // cancelled here to stop it from updating a destroyed view.
        refreshJob?.cancel()
        refreshJob = null
        super.onDestroyView()
    }

    /**
     * 更新自动刷新。
     */
    private fun updateAutoRefresh() {
        // Polling starts only when a task is in progress and no active job exists; with nothing in
        // progress, any job is cancelled.
        val existing = refreshJob
        val hasRunning = tasks.any { isInProgress(it) }
        if (hasRunning) {
            if (existing?.isActive == true) return
        } else {
            existing?.cancel()
            refreshJob = null
            return
        }
        refreshJob = lifecycleScope.launch {
            while (isActive) {
                // Polls once a second and stops by itself once the loaded tasks show nothing in
                // progress; a tick that meets a running load is dropped.
                delay(1000)
                if (tasks.none { isInProgress(it) }) break
                loadTasks(showLoading = false)
            }
            // Cleared so the next updateAutoRefresh can start a new job.
            refreshJob = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the summary is redrawn from the loaded data, for example to reflect a changed
        // Wi-Fi-only setting; no reload takes place.
        if (tasks.isNotEmpty()) {
            updateSummary()
        }
    }

    /**
     * 更新列表汇总信息。
     */
    internal fun updateSummary() {
        // Both the count and the total size come from the filtered groups only.
        val filteredGroups = businessTypeFilter?.let { type ->
            groups.filter { it.businessType == type }
        } ?: groups
        val totalSize = filteredGroups.sumOf { it.downloadedBytes }
        binding.emptyView.visibility = if (filteredGroups.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (filteredGroups.isEmpty()) View.GONE else View.VISIBLE
        binding.tvSummary.text = if (filteredGroups.isEmpty()) {
                getString(R.string.offline_cache_empty)
            } else {
                getString(
                    R.string.offline_cache_overview_summary,
                    filteredGroups.size,
                    formatSize(totalSize)
                ).let { text ->
                    if (AppSettings.offlineCacheWifiOnly) {
                        getString(R.string.offline_cache_wifi_hint, text)
                    } else {
                        text
                    }
                }
            }

        // The adapter receives the same filtered list that the counts were computed from.
        adapter.submit(filteredGroups)
    }

    /**
     * 统一格式化容量单位。
     */
    internal fun formatSize(bytes: Long): String {
        // Negative counts are shown as zero.
        return DurationFormatter.format(bytes.coerceAtLeast(0L))
    }

    /**
     * 构建主内容区视图。
     */
    override fun createContentView(): View {
        return binding.root
    }

    override fun onViewReady() {
        super.onViewReady()
        // Tapping a list row opens the chapter list, not the group dialog.
        adapter.register(
            OfflineTaskItemBinder { group ->
                showGroupActions(group)
            },
            ItemOfflineTaskBinding::class,
            OfflineCacheGroupUiModel::class
        )
        binding.recyclerView.adapter = adapter
        binding.rgFilter.setOnCheckedChangeListener { _, checkedId ->
            businessTypeFilter = when (checkedId) {
                R.id.rb_all -> null
                R.id.rb_comic -> 3
                R.id.rb_novel -> 2
                R.id.rb_drama -> 1
                else -> null
            }
            updateSummary()
        }
        // Tapping the summary opens the cache overview dialog.
        binding.tvSummary.setOnClickListener { showCacheOverview() }
        // The first load shows the loading view.
        loadTasks(showLoading = true)
    }

    /** The "clear all" confirmation: every cached task the list holds is deleted and the list reloads. */
    fun onDeleteConfirmed() {
        runCatching {
            lifecycleScope.launch {
                // Deletes the job of each loaded task whose asset kind is known, then reloads and
                // reports success.
                tasks.forEach { task ->
                    toAssetKey(task)?.let { repository.deleteJob(it) }
                }
                loadTasks(showLoading = false)
                showToast(getString(R.string.offline_cache_all_cleared))
            }
        }.onFailure {
            showToast(getString(R.string.offline_cache_clear_failed))
        }
    }

    /** The cache settings changed (Wi-Fi only): the summary is shown again with the new value. */
    internal fun refreshCache() = updateSummary()

    /** Shows or hides the loading view while a task action runs. */
    internal fun setBusy(busy: Boolean) {
        // Only the loading view is toggled; the list stays as it is.
        binding.loadingView.visibility = if (busy) View.VISIBLE else View.GONE
    }

    /**
     * Opens one cached task on its own. The opener picks the tracks from the cached files, so
     * [availableVideoTracks] only says which video options the caller offers (none for a cached task).
     */
    suspend fun openCachedTask(
        task: OfflineTaskEntity,
        availableVideoTracks: List<com.fenlator.mvc.comic.player.PlaybackTrackOption.VideoTrackOption>
    ) {
        // The chosen task is passed as the only task in its list.
        com.fenlator.offline.openCachedTask(this, task, listOf(task))
    }

    /** Loads the cached tasks again, showing the loading state. */
    fun reload() = loadTasks(showLoading = true)

    /** Reloads the task list, with the loading view shown (after a pause or a clear). */
    internal fun reloadItems() = loadTasks(showLoading = true)

    /**
     * [task] (of [key]) was moved to the front of the queue: the list is loaded again, and the
     * group it belongs to, updated last, comes first.
     */
    internal fun prioritizeTask(task: OfflineTaskEntity, key: OfflineAssetKey) = loadTasks(showLoading = false)

    /** The name the sources continuation uses for [loadEnqueueItems]. */
    suspend fun readOfflineSources(key: OfflineAssetKey): List<OfflineSourceAsset> = loadEnqueueItems(key)

    /** The resume dialog was answered: on yes, the tasks still marked as downloading are queued again. */
    fun onResumeConfirmed(confirmed: Boolean) {
        // A no answer does nothing; a yes requeues from the last loaded task list.
        if (confirmed) lifecycleScope.launch { resumePendingTasks(tasks) }
    }

    /** The names the task detail dialog uses for [phaseLabel] and [statusText]. */
    internal fun businessTypeName(businessType: Int): String = phaseLabel(businessType)

    internal fun taskStatusText(task: OfflineTaskEntity, summary: OfflineCacheSummary?): String = statusText(task, summary)
}
