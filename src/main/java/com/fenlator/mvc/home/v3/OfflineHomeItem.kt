/*
 * Pairs an offline task with the display strings its row shows.
 */
package com.fenlator.mvc.home.v3

import app.offline.entity.OfflineTaskEntity

data class OfflineHomeItem(
    val task: OfflineTaskEntity,
    val meta: String,
    val sizeText: String,
    val progressText: String
)
