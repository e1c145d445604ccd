/*
 * Creates a non-default favorite folder with a name and synopsis, optionally tied to a business
 * item, and returns the server's response.
 */
package com.fenlator.mvc.favorite.compat

import app.favorite.FavoriteFolderBody
import top.lanrolia.common.net.ApiResponse

class CreateFolderRequest(
    private val businessType: Int,
    private val businessId: Long,
    private val folderName: String,
    private val synopsis: String
) {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        val service = FavoriteFolderApi.getService()
        return service.createFolder(
            FavoriteFolderBody(
                businessType = if (businessType > 0) businessType else null,
                businessId = if (businessId > 0) businessId else null,
                folderName = folderName,
                synopsis = synopsis,
                isDefault = 0
            )
        )
    }
}
