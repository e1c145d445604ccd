package com.fenlator.offline

/** What a cache group row does when tapped. */
fun interface OfflineTaskCallbacks {
    fun onManage(group: OfflineCacheGroupUiModel)
}
