/*
 * Wraps one paged request for the favorites in a folder. The constructor fixes the parameters, and
 * invoking the object sends them to getFavoriteList as a map of strings.
 */
package com.fenlator.mvc.favorite.compat

class LoadFolderItemsRequest(
    private val businessType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
    private val folderId: Long,
) {
    suspend operator fun invoke() = FavoriteFolderApi.service.getFavoriteList(
        mapOf(
            "businessType" to businessType.toString(),
            "folderId" to folderId.toString(),
            "pageNum" to pageNum.toString(),
            "pageSize" to pageSize.toString(),
        )
    )
}
