/*
 * Holds one chapter's business id, business type and chapter id, and when invoked suspends on
 * DramaApi's chapter price request.
 */
package com.fenlator.ui.popup.viewmodel

import com.fenlator.mvc.drama.DramaApi

class ChapterPriceFetch(
    private val businessId: Long,
    private val businessType: Int,
    private val chapterId: Long
) {
    suspend operator fun invoke() = DramaApi.api.getChapterPrice(
        businessId,
        businessType,
        chapterId,
    )
}
