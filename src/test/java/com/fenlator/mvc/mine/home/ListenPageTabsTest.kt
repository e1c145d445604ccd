package com.fenlator.mvc.mine.home

import android.app.Application
import android.os.Looper
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The listening-history page's type tabs are the business types of the server's home navigation, asked for once by its nav job. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListenPageTabsTest {

    @Test
    fun historyTabsComeFromTheNavigation() {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val before = server.requests("/v3/home/nav").size
        val viewModel = WaquV2ListenV3ViewModel()

        runBlocking { LoadNavJob(false, viewModel, null).invoke(this) }
        // The list may only appear after main-looper work runs, so the loop idles that looper
        // every 20 ms for up to ten seconds; if it stays null, the !! below fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.navList.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Audio dramas", "Novels", "Comics"), viewModel.navList.value!!.map { it.dictLabel })
        assertEquals(listOf("1", "2", "3"), viewModel.navList.value!!.map { it.dictValue })
        assertEquals(before + 1, server.requests("/v3/home/nav").size)
    }
}
