/*
 * Matches offline tasks whose businessType is 2 and rejects every other value.
 */
package com.fenlator.mvc.mine.local

import app.offline.entity.OfflineTaskEntity

object IsPlaylistTaskPredicate : (OfflineTaskEntity) -> Boolean {
    override fun invoke(it: OfflineTaskEntity): Boolean = it.businessType == 2
}
