/*
 * Sets playlistId to 2 on a new PlaylistViewModel, then awaits loadData. That call fills both
 * playlist, which holds the songs, and detail, which holds the playlist itself, before the checks
 * read them. The last check reads the limit the request carried.
 */
package com.fenlator.mvc.discover.playlist.detail.viewmodel

import android.app.Application
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** A playlist's page loads its songs from the server and holds the playlist with its track count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistSongsTest {

    @Test
    fun playlistSongsLoad() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val viewModel = PlaylistViewModel().apply { playlistId = 2 }

        val result = viewModel.loadData()
        // result.msg is passed as the assertion message, so a failed load reports its own text.
        assertTrue(result.msg, result.isSuccess)
        assertEquals(listOf("Letters to June"), viewModel.playlist.value.map { it.name })
        assertEquals("Ke Yan", viewModel.playlist.value[0].artists[0].name)
        assertEquals(2L, viewModel.detail.value!!.id)
        assertEquals(1, viewModel.detail.value!!.trackCount)
        // The same path gets limit 3 from loadRankingSongs in DiscoverPlaylistsTest; here 1000 is
        // asked for.
        assertEquals("1000", server.lastRequest("/v3/discover/playlist/2/songs").param("limit"))
    }
}
