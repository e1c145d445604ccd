/*
 * Opens the task list for one cached item. An item without a positive businessId goes to the
 * offline cache route instead. Otherwise the item's tasks are sorted and each becomes an
 * OfflineChapterUiModel with status, read-progress and size texts. For each task, the fragment's
 * live summary for that taskId is preferred over the stored task values. The models are shown in
 * an OfflineTaskDialog, and its chapter clicks go to a ChapterClickHandler built from the item's
 * unsorted task list.
 */
package com.fenlator.mvc.mine.local

import com.fenlator.R
import com.fenlator.mvc.activity.ActivityTaskComparator
import com.fenlator.mvc.activity.ChainedComparator
import com.fenlator.mvc.comic.player.ComicProgressStore
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.OfflineTaskDialog
import com.fenlator.offline.OfflineChapterUiModel
import app.format.DurationFormatter
import kotlin.math.roundToInt
import prefs.Prefs
import app.route.Router
import app.settings.AppSettings

class ShowDownloadDetailsAction(
    private val fragment: LocalMusicFragment2,
) : Function1<MineLocalCacheItem, Unit> {

    override fun invoke(item: MineLocalCacheItem) {
        if (item.businessId <= 0L) {
            Router.builder(fragment.requireContext()).path("/offline/cache").navigate()
            return
        }

        val tasks = item.tasks
        // With no tasks there is nothing to list, so no dialog opens.
        if (tasks.isEmpty()) return
        val sorted = tasks.sortedWith(ChainedComparator(ActivityTaskComparator(1), 1))
        val taskItems = sorted.map { task ->
            val summary = fragment.summaries[task.taskId]
            // Live download state wins over the stored task values
            var completed = summary?.finishedCount ?: task.finishedCount
            // Keeps the counts consistent: a negative completed count becomes 0 and total is
            // raised to at least completed, so 7 of 5 is shown as 7 of 7.
            if (completed < 0) completed = 0
            var total = summary?.totalCount ?: task.totalCount
            if (total < completed) total = completed
            // Progress is clamped to 0..100 for both the detail text and the model.
            val progress = (summary?.progress ?: task.progress).coerceIn(0, 100)
            val title = fragment.taskTitle(task)
            val type = task.businessType
            val typeText = fragment.getString(2131953226, fragment.typeLabel(type), task.assetKind)

            val rawStatus = task.status
            // A COMPLETED task whose summary has a positive total but fewer finished items, for
            // example 3 of 5, gets its own status string instead of the completed one.
            val status = if (rawStatus == "COMPLETED" && summary != null && summary.totalCount > 0 &&
                summary.finishedCount < summary.totalCount
            ) {
                fragment.getString(2131953222)
            } else if (rawStatus == "WAITING_WIFI" ||
                (rawStatus == "PAUSED" && task.errorMessage == "waiting_wifi")
            ) {
                // The Wi-Fi wait status covers both WAITING_WIFI and a PAUSED task whose
                // errorMessage is waiting_wifi.
                fragment.getString(2131953225)
            } else {
                // Other known statuses each map to a string, and an unknown status is shown as is,
                // or as "-" when blank.
                when (rawStatus) {
                    "PAUSED" -> fragment.getString(2131953223)
                    "WAITING_WIFI" -> fragment.getString(2131953225)
                    "PENDING" -> fragment.getString(2131953224)
                    "DOWNLOADING" -> fragment.getString(2131953220)
                    "COMPLETED" -> fragment.getString(2131953219)
                    "FAILED" -> fragment.getString(2131953221)
                    else -> rawStatus.ifBlank { "-" }
                }
            }
            val detailText = fragment.getString(2131953227, typeText, status, completed, total, progress)

            // Reading / watching progress of the cached episode, by media type
            val contentId = task.businessId
            // Reading progress is looked up only when both the content id and the episode id are
            // positive; otherwise the text is empty.
            val readText = if (contentId > 0L) {
                val episodeId = task.chapterId
                if (episodeId > 0L) {
                    when (type) {
                        1 -> {
                            // For type 1, the percent comes from AppSettings. A value of 99.5 or
                            // more counts as finished, a value above 0 shows the rounded percent,
                            // and 0 or a missing entry shows nothing.
                            val percent = AppSettings.getChapterProgress(contentId, episodeId)?.progressPercent ?: 0.0
                            if (percent >= 99.5) {
                                fragment.getString(2131953200)
                            } else if (percent > 0.0) {
                                fragment.getString(2131953201, percent.roundToInt())
                            } else {
                                ""
                            }
                        }
                        2 -> {
                            val percent = if (contentId > 0L && episodeId > 0L) {
                                // For type 2, Prefs holds an Int scaled by 100, so 4550 reads as
                                // 45.5 percent; the result is then clamped to 0..100.
                                val key = "novel_read_progress_${contentId}_$episodeId"
                                (Prefs.store.getInt(key, 0) / 100.0f).coerceIn(0.0f, 100.0f)
                            } else {
                                0.0f
                            }
                            if (percent >= 99.5f) {
                                fragment.getString(2131953204)
                            } else if (percent > 0.0f) {
                                fragment.getString(2131953205, percent.roundToInt())
                            } else {
                                ""
                            }
                        }
                        3 -> {
                            // For type 3, no stored comic progress means empty text. Otherwise it
                            // shows either a finished text or the page number and the rounded
                            // percent.
                            val comicProgress = ComicProgressStore.loadProgress(contentId, episodeId)
                            if (comicProgress == null) {
                                ""
                            } else {
                                val percent = comicProgress.progress
                                if (percent >= 99.5f) {
                                    fragment.getString(2131953204)
                                } else {
                                    // imageIndex is zero-based, so +1 gives the page number shown.
                                    // Index 0 is page 1.
                                    fragment.getString(2131953206, comicProgress.imageIndex + 1, percent.roundToInt())
                                }
                            }
                        }
                        else -> ""
                    }
                } else {
                    ""
                }
            } else {
                ""
            }

            // Uses the live downloaded bytes when known, clamped at zero before they are
            // formatted.
            val sizeText = fragment.getString(
                2131953228,
                DurationFormatter.format((summary?.downloadedBytes ?: task.downloadedBytes).coerceAtLeast(0L)),
            )
            // OfflineCacheFragment.isCompleteEnough decides from the task and its summary whether
            // the chapter can be opened.
            val playable = OfflineCacheFragment.isCompleteEnough(task, summary)
            OfflineChapterUiModel(task, title, detailText, readText, sizeText, progress, playable)
        }
        // The dialog title falls back to a default string when the item title is blank.
        OfflineTaskDialog(
            fragment.requireContext(),
            item.title.ifBlank { fragment.getString(R.string.novel_unknown_comic) },
            taskItems,
            null,
            ChapterClickHandler(fragment, tasks),
        ).show()
    }
}
