/*
 * Adds one business item to a favorite folder through the shared folder service and returns the
 * server's response.
 */
package com.fenlator.mvc.favorite.compat

import app.favorite.FavoriteFolderBody
import top.lanrolia.common.net.ApiResponse

class AddToFolderRequest(
    private val folderId: Long,
    private val businessId: Long,
    private val businessType: Int,
    private val isDefault: Int
) {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        val service = FavoriteFolderApi.getService()
        return service.addFolder(
            FavoriteFolderBody(
                businessId = businessId,
                businessType = businessType,
                folderId = if (isDefault == 1) null else folderId,
                isDefault = isDefault
            )
        )
    }
}
