package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

/** One chapter row of a cache group's dialog: its task, the texts shown and whether it opens directly. */
data class OfflineChapterUiModel(
    val task: OfflineTaskEntity,
    val title: String,
    val metaText: String,
    val progressText: String,
    val sizeText: String,
    val progress: Int,
    val canOpen: Boolean
)
