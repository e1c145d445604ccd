/*
 * Tests two discover and drama helpers against the server that SearchStandIn.use() sets up. The
 * first test puts one stale item in the recommend cache and runs recommendCache with that key and
 * an empty flow. It expects the flow and the cache to end up holding the server's names. The
 * second test sets a default CommonConfig and calls loadRankingSongs on a bare DataItem. It then
 * reads the songs back from that item and the limit from the recorded request.
 */
package com.fenlator.mvc.discover.home.viewmodel

import android.app.Application
import app.media2.DataItem
import com.fenlator.mvc.drama.home.viewmodel.loadRankingSongs
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.NetClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverPlaylistsTest {

    /** The discover page's recommended playlists replace the cached ones and are cached for the next start. */
    @Test
    fun recommendedPlaylistsRefreshTheCache() = runBlocking {
        SearchStandIn.use()
        val cache = NetClient.recommendCache()
        // The stale entry's name matches neither expected name, so a cache that was not refreshed
        // fails the second assertion.
        cache.put("discover_recommend_playlist", listOf(DataItem(id = 99, name = "Stale")))
        val shown = MutableStateFlow<List<DataItem>>(emptyList())

        recommendCache(cache, "discover_recommend_playlist", shown)

        val names = listOf("Mystery", "Romance")
        assertEquals(names, shown.value.map { it.name })
        assertEquals(names, cache.get("discover_recommend_playlist", DataItem::class.java)!!.map { it.name })
    }

    /** A channel home's ranking entry gets its first songs from the server. */
    @Test
    fun rankingEntryGetsItsSongs() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val ranking = DataItem(id = 2, name = "Romance")

        loadRankingSongs(ranking)

        assertEquals(listOf("Letters to June"), ranking.songs!!.map { it.name })
        // The limit is checked separately from the songs: 3 songs are asked for, while the list
        // above holds only one.
        assertEquals("3", server.lastRequest("/v3/discover/playlist/2/songs")!!.param("limit"))
    }
}
