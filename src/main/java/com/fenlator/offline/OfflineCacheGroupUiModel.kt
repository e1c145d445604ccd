/*
 * Holds one UI group of offline tasks that share a business type and id, with summaries keyed by
 * string and totals for the group.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

data class OfflineCacheGroupUiModel(
    val businessType: Int,
    val businessId: Long,
    val title: String,
    val typeText: String?,
    val tasks: List<OfflineTaskEntity>,
    val summaries: Map<String, OfflineCacheSummary>,
    val finishedCount: Int,
    val totalCount: Int,
    val progress: Int,
    val downloadedBytes: Long
)
