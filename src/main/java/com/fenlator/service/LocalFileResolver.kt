/*
 * Maps an offline asset to its file on disk; it returns null when the stored path is blank or the
 * file fails FileChecksum's size and checksum check.
 */
package com.fenlator.service

import com.fenlator.offline.FileChecksum
import app.offline.entity.OfflineAssetEntity
import java.io.File

object LocalFileResolver : (OfflineAssetEntity) -> File? {
    override fun invoke(asset: OfflineAssetEntity): File? {
        if (asset.localPath.isBlank()) {
            return null
        }
        val file = File(asset.localPath)
        if (!FileChecksum.isChecksumValid(file, asset.fileSize, asset.checksum)) {
            return null
        }
        return file
    }
}
