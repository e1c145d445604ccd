/*
 * One Robolectric test starts a BackendStandIn per test, points AppSettings.apiDomain at it and
 * asks GoodsViewModel for class 0. It then polls the main looper until goodsListVip has a value
 * and checks both the request path and the two goods names.
 */
package com.fenlator.mvc.goods

import android.app.Application
import android.os.Looper
import app.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.ResourceState
import stubs.backend.BackendStandIn

/** The store's view model loads the goods of one class (0 = VIP) from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoodsListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        // Points the app's API base at this test's server before the view model makes any request.
        AppSettings.apiDomain = server.baseUrl()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun vipGoodsAreListed() {
        val viewModel = GoodsViewModel()
        viewModel.loadGoodsListVip(0)

        // Polls for up to ten seconds while the answer arrives off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.goodsListVip.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(server.lastRequest("/v2/goods/list/vip/0"))
        val state = viewModel.goodsListVip.value
        val goods = (state as? ResourceState.Success)?.data
        // The state's text serves as the failure message, so an error state shows up in the
        // report.
        assertEquals(state.toString(), listOf("VIP 1 month", "VIP 12 months"), goods?.map { it.goodsName })
    }
}
