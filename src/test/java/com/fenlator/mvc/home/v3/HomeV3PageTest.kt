package com.fenlator.mvc.home.v3

import android.app.Application
import android.os.Looper
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A home tab's page is its server columns; a tab without a banner of its own shows the discover
 * tab's banner on top; a tap is reported with the page's request id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeV3PageTest {

    @Test
    fun tabPageLoadsAndBorrowsTheDiscoverBanner() {
        val server = SearchStandIn.use()
        val viewModel = HomeV3ViewModel()

        // Tab 1 (two released titles, one per category): its own carousel, its rank groups and
        // recommended categories, then its category columns.
        viewModel.refresh(1, "v3", "all")
        waitFor { viewModel.uiState.value.page != null }
        val tab = viewModel.uiState.value
        assertEquals(listOf(-2L, -11L, -21L, 1L, 2L), tab.columns.map { it.columnId })
        assertEquals(listOf("Mystery", "Romance"), tab.columns[1].rankData.map { it.title })
        assertEquals("banner_carousel", tab.columns.first().sourceType)
        assertFalse(tab.canLoadMore)

        // Tab 4 has no titles: the discover page's carousel is put on top for it.
        viewModel.refresh(4, "v3", "all")
        waitFor { viewModel.uiState.value.page?.businessType == 4 }
        val banner = viewModel.uiState.value.columns.single()
        assertEquals(-1L, banner.columnId)
        assertEquals(4, banner.businessType)
        assertEquals(3, banner.bannerData!!.size)

        viewModel.reportClick("v3", HomeV3Event(itemType = "banner", position = 0, bannerId = banner.bannerData!![0].bannerId))
        waitFor { server.lastRequest("/v3/home/event/click") != null }
        val click = server.lastRequest("/v3/home/event/click").json()
        assertEquals(viewModel.uiState.value.page!!.requestId, click.get("requestId").asString)
        assertEquals(4, click.get("businessType").asInt)
        assertNotNull(click.getAsJsonArray("events")[0].asJsonObject.get("bannerId"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
