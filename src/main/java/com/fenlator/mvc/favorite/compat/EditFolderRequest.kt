/*
 * Sends the folder id with its new name and synopsis as one edit request through the shared
 * service. No exceptions are caught here, so network failures reach the caller.
 */
package com.fenlator.mvc.favorite.compat

import app.favorite.FavoritesAlterBody
import top.lanrolia.common.net.ApiResponse

class EditFolderRequest(
    private val folderId: Long,
    private val folderName: String,
    private val synopsis: String
) {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        val service = FavoriteFolderApi.getService()
        return service.editFolder(
            FavoritesAlterBody(
                folderId = folderId,
                folderName = folderName,
                synopsis = synopsis
            )
        )
    }
}
