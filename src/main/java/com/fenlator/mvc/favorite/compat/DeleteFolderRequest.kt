/*
 * Sends one delete request for the folder with the given id through the shared folder service and
 * returns its response.
 */
package com.fenlator.mvc.favorite.compat

import app.favorite.FavoritesDeleteBody
import top.lanrolia.common.net.ApiResponse

class DeleteFolderRequest(
    private val folderId: Long
) {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        val service = FavoriteFolderApi.getService()
        return service.deleteFolder(
            FavoritesDeleteBody(folderId=folderId)
        )
    }
}
