/*
 * Invoking the object sends all the given item ids and the folder id in one FavoriteFolderBody to
 * batchCancelFolder, as a single batch call.
 */
package com.fenlator.mvc.favorite.compat

import app.favorite.FavoriteFolderBody

class RemoveItemsFromFolderRequest(
    private val businessIds: List<Long>,
    private val folderId: Long,
) {
    suspend operator fun invoke() = FavoriteFolderApi.service.batchCancelFolder(
        FavoriteFolderBody(
            businessIds = businessIds,
            folderId = folderId,
        )
    )
}
