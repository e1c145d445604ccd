/*
 * Runs NoticeViewModel against a fresh BackendStandIn per test, without the app's start-up. setUp
 * points the API domain at the server and places an ApiCaller, built from a config run through
 * ApiConfigurer, in AppContainer; tearDown stops the server. The test fetches a known notice and
 * then an unknown one, reading the view model's state after each.
 */
package com.fenlator.mvc.notice

import android.app.Application
import app.settings.AppSettings
import com.fenlator.ApiConfigurer
import com.fenlator.mvc.notice.viewmodel.NoticeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** The detail page's view model fetches a notice from the server and holds it; an unknown notice leaves it as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticeDetailTest {
    /**
     * Started anew in setUp before each test and stopped afterwards, so no request log carries
     * over between tests.
     */
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        AppSettings.apiDomain = server.baseUrl()
        // Installed as the application installs it at start.
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun noticeDetailIsFetched() = runBlocking {
        val viewModel = NoticeViewModel()

        // fetchNotice suspends, which runBlocking allows; its result's msg serves as the failure
        // text.
        val fetched = viewModel.fetchNotice(702)
        assertTrue(fetched.msg, fetched.isSuccess)
        assertNotNull(server.lastRequest("/v2/notice/702"))
        assertEquals("Maintenance", viewModel.state.value?.noticeTitle)
        assertEquals("The service pauses on Sunday from 02:00 to 03:00.", viewModel.state.value?.noticeContent)

        // Notice 999 is not on the server, so the fetch fails and the state must keep the earlier
        // notice.
        assertFalse(viewModel.fetchNotice(999).isSuccess)
        assertEquals("Maintenance", viewModel.state.value?.noticeTitle)
    }
}
