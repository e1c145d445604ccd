package com.fenlator.mvc.discover.ranking

import androidx.lifecycle.LifecycleOwner
import app.media2.DataItem
import com.fenlator.mvc.drama.home.viewmodel.loadRankingSongs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the first songs of a ranking playlist [item] (kept in item.songs); runs in [presenter]'s
 * lifecycle scope.
 */
class RankingLoader(
    val presenter: LifecycleOwner,
    private val item: DataItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadRankingSongs(item)
    }
}
