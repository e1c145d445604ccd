package com.fenlator.mvc.mine.popup.compat

import android.app.Application
import android.os.Looper
import app.settings.AppSettings
import com.fenlator.ApiConfigurer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.ResourceState
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** E2: a "seek" request for a missing title reaches the server and the popup's view model reports it sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeekSubmitTest {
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
    fun seekRequestIsSent() {
        val viewModel = SeekingSubmitViewModel()
        viewModel.submit("The Paper Moon")

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.submitResult.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(ResourceState.Success(true), viewModel.submitResult.value)
        assertEquals("The Paper Moon", server.lastRequest("/v2/home/seek")!!.json().get("content").asString)
    }
}
