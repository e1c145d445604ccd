/*
 * Starts the info and catalog collectors as two sibling coroutines, so neither blocks the other.
 */
package com.fenlator.mvc.novel.detail.waqu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchObserveState(activity: WaquV2NovelDetailActivity) {
    launch { activity.collectInfo() }
    launch { activity.collectCatalog() }
}
