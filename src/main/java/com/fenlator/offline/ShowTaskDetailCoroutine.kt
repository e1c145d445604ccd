/*
 * Builds and shows a detail dialog for one offline task, preferring live job progress from the
 * repository over the task's stored snapshot. The task's state selects a single neutral button:
 * pause, continue, play, download or cancel. A delete button is added whenever an asset key
 * exists. Button actions run in the fragment's lifecycleScope, on the IO dispatcher for repository
 * and download work and on Main for opening content and refreshing the list.
 */
package com.fenlator.offline

import app.settings.AppSettings

import com.fenlator.R
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OfflineCacheFragment.showTaskDetail(task: OfflineTaskEntity) {
        // A null key means no live status or job details are read, and the dialog offers only
        // Cancel.
        val key = toAssetKey(task)
        val statusValue = key?.let { offlineRepository().queryJob(it) }
        val jobDetails = key?.let { offlineRepository().getJobDetails(it) }
        // Each value comes from the live job when one exists, and otherwise from the task row as
        // last saved.
        val finishedValue = statusValue?.let { statusValue.finishedCount } ?: task.finishedCount
        val totalValue = statusValue?.let { statusValue.totalCount } ?: task.totalCount
        val progressValue = statusValue?.let { statusValue.progress } ?: task.progress
        val sizeValue = statusValue?.let { statusValue.downloadedBytes } ?: task.downloadedBytes
        val message = getString(
            R.string.offline_task_detail_dialog_message,
            getString(R.string.offline_task_title, businessTypeName(task.businessType), task.assetKind),
            statusText(task, statusValue),
            finishedValue,
            totalValue,
            progressValue,
            formatBytes(sizeValue),
        )
        dialogBuilder().setTitle(taskTitle(task))
            .setMessage(message)
            .setNegativeButton(R.string.utils_cancel, null)
            .apply {
                if (key == null) return@apply
                // Branches are tried in order and only the first match sets the neutral button, so
                // a paused task that is also playable gets Continue, not Play.
                when {
                    // Active or queued work gets a button that pauses the job.
                    task.status == "PENDING" || task.status == "DOWNLOADING" || isQueued(task) -> setNeutralButton(R.string.offline_account_delete_block_cancel) { _, _ ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            offlineRepository().pauseJob(key)
                        }
                    }
                    task.status == "PAUSED" || task.status == "FAILED" -> setNeutralButton(R.string.offline_task_detail_dialog_continue) { _, _ ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The stored job is cancelled before the download is enqueued again
                            // with 0f as the last argument.
                            offlineRepository().cancelJob(key)
                            downloadManager.enqueueDownload(
                                key.businessType,
                                key.businessId,
                                key.chapterId,
                                key.assetKind,
                                0f,
                            )
                        }
                    }
                    isPlayable(task) -> setNeutralButton(R.string.offline_task_detail_dialog_play) { _, _ ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            val decision = offAc.checkAccess(key)
                            if (decision is OfflineOpenDecision.Allowed) {
                                when {
                                    // The ids are narrowed with toInt, which keeps only the low 32
                                    // bits, so they must fit in an Int.
                                    key.businessType == BusinessType.ANIME && key.assetKind == AssetKind.VIDEO ->
                                        startActivity(
                                            Intent(requireContext(), OfflineVideoPlayActivity::class.java).apply {
                                                putExtra(OfflineVideoPlayActivity.EXTRA_COMIC_ID, key.businessId.toInt())
                                                putExtra(OfflineVideoPlayActivity.EXTRA_EP_ID, key.chapterId.toInt())
                                                putExtra(OfflineVideoPlayActivity.EXTRA_START_SECOND, 0)
                                            },
                                        )
                                    key.businessType == BusinessType.NOVEL ->
                                        OfflineNovelPlayerActivity.launcher(key)
                                            .start(requireContext())
                                    else ->
                                        OfflineComicActivity.launcher(key)
                                            .start(requireContext())
                                }
                            } else {
                                // Any refusal, such as NotOwned or NeedMembership, is passed on
                                // without opening anything.
                                handleOpenDecision(decision)
                            }
                        }
                    }
                    // Nothing is missing locally and the progress is complete or unknown
                    (jobDetails == null || jobDetails.complete) &&
                        (statusValue == null || statusValue.totalCount <= 0 || statusValue.finishedCount >= statusValue.totalCount) -> {
                        // A finished task that cannot be downloaded gets no neutral button at all.
                        if (isDownloadable(task)) {
                            setNeutralButton(
                                if (task.businessType == 1) R.string.offline_task_action_download_video else R.string.offline_task_action_download,
                            ) { _, _ ->
                                lifecycleScope.launch(Dispatchers.IO) {
                                    downloadManager.enqueueDownload(
                                        key.businessType,
                                        key.businessId,
                                        key.chapterId,
                                        key.assetKind,
                                        0f,
                                    )
                                }
                            }
                        }
                    }
                    else -> setNeutralButton(R.string.offline_account_delete_block_delete_confirm) { _, _ ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            offlineRepository().cancelJob(key)
                        }
                    }
                }
                // Delete removes the job and the task row, then clears a manual pause for paused
                // or failed tasks.
                setPositiveButton(R.string.offline_task_detail_dialog_delete) { _, _ ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        offlineRepository().deleteUserJobOwned(key)
                        // The task row is matched by the signed-in user, not by the key's owner.
                        taskRepository().deleteTaskOwned(
                            userId = AppSettings.getCurrentUserId(),
                            businessType = key.businessType,
                            businessId = key.businessId,
                            preserveVerificationRequired = false,
                        )
                        if (task.status == "PAUSED" || task.status == "FAILED") {
                            downloadManager.clearManualPausedDownload(BusinessTaskPauseHandle.fromStableKey(task.taskKey))
                        }
                        // The list refresh touches the UI, so it switches back to Main after the
                        // IO work.
                        withContext(Dispatchers.Main) {
                            refreshTasks()
                        }
                    }
                }
            }
            .show()
    }
