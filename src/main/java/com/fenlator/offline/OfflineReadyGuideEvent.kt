/*
 * Pairs an owner's user id with a title and has no behavior.
 */
package com.fenlator.offline

data class OfflineReadyGuideEvent(
    val ownerUserId: Long,
    val title: String,
)
