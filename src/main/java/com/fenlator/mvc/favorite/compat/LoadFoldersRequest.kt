/*
 * Invoking the object calls getFolderList with the paging values as given. A businessType or
 * businessId of zero or below is passed as null, so businessId 0 sends null.
 */
package com.fenlator.mvc.favorite.compat

class LoadFoldersRequest(
    private val businessType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
    private val businessId: Long,
) {
    suspend operator fun invoke() = FavoriteFolderApi.service.getFolderList(
        businessType = businessType.takeIf { it > 0 },
        businessId = businessId.takeIf { it > 0L },
        pageNum = pageNum,
        pageSize = pageSize,
    )
}
