package com.fenlator.mvc.feed.v3

import android.app.Application
import app.settings.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** F1: the feed asks the server for its cards page by page; later pages keep the first page's batch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        AppSettings.apiDomain = server.baseUrl()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun cardsArriveInPagesOfOneBatch() {
        val first = runBlocking { getDataApiCall(mapOf("pageNum" to "1", "pageSize" to "4")) }
        assertEquals(200, first.code)
        val page1 = first.data!!
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June"),
            page1.list!!.map { it.title })
        assertEquals(2001L, page1.list!![0].id)
        assertTrue(page1.hasMore!!)

        val second = runBlocking {
            getDataApiCall(mapOf("pageNum" to "2", "pageSize" to "4", "batchId" to page1.batchId!!))
        }.data!!
        assertEquals(listOf("Office Cat", "Night Shift"), second.list!!.map { it.title })
        assertFalse(second.hasMore!!)
        assertEquals(page1.batchId, second.batchId)
        assertEquals(page1.batchId, server.lastRequest("/v3/feed/list")!!.param("batchId"))
    }
}
