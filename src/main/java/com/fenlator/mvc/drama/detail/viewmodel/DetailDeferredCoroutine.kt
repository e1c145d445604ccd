/*
 * Suspend extension that loads drama detail by delegating to loadDetail with the given business
 * type.
 */
package com.fenlator.mvc.drama.detail.viewmodel

internal suspend fun DramaDetailViewModel.loadDetailData(businessType: Int) =
    loadDetail(businessType)
