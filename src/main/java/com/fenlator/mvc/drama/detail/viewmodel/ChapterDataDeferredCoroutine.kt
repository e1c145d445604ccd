/*
 * Suspend extension that fetches episodes by delegating to fetchEpisodes, passing the page through
 * even when null.
 */
package com.fenlator.mvc.drama.detail.viewmodel

internal suspend fun DramaDetailViewModel.loadChapterData(
    businessType: Int,
    page: Int?
) = fetchEpisodes(businessType, page)
