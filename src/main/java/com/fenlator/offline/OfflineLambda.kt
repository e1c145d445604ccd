/*
 * Function values exposed to Java as static fields; the filter keeps entities with a non-negative
 * sort index and a non-blank URL.
 */
package com.fenlator.offline

import app.offline.entity.OfflineAssetEntity
import java.io.File

object OfflineLambda {
    @JvmField val VALID_ENTRY_FILTER: (OfflineAssetEntity) -> Boolean = { entity ->
        entity.sortIndex >= 0 && entity.sourceUrl.isNotBlank()
    }

    @JvmField val ABSOLUTE_PATH_MAPPER: (File) -> String = { it.absolutePath }
}
