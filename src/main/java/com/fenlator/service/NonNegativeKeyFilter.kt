/*
 * Accepts an offline asset only when its sortIndex is zero or greater.
 */
package com.fenlator.service

import app.offline.entity.OfflineAssetEntity

object NonNegativeKeyFilter : (OfflineAssetEntity) -> Boolean {
    override fun invoke(asset: OfflineAssetEntity): Boolean {
        return asset.sortIndex >= 0
    }
}
