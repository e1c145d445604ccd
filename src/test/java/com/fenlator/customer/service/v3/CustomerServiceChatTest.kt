package com.fenlator.customer.service.v3

import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.Utils
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenlator.net.manager.NetworkMonitor
import org.robolectric.shadows.ShadowNetworkCapabilities
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.search.SearchStandIn
import interceptor.HeaderInterceptor
import network.RetrofitSetup
import okhttp3.OkHttpClient
import stubs.backend.BackendStandIn

/** A visitor's message reaches support and is answered; the answer counts as unread until read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerServiceChatTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // CustomerServiceApi is built once, with the base URL and client of its first use: the tests
        // that reach it share one server (SearchStandIn, which also sets the stored api_domain) and
        // the session headers of the shared client.
        server = SearchStandIn.use()
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        // The common library's config, as the application installs it at start.
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The device is online, as the app's network check requires before any request.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        NetworkMonitor.getInstance(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        Utils.init(RuntimeEnvironment.getApplication())
        CustomerServiceV3Repository.visitorToken = null
        // A visitor: no session that an earlier test stored.
        AccountPrefs.login = null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun visitorMessageIsAnsweredAndCountsAsUnread() {
        val viewModel = CustomerServiceV3ViewModel()
        viewModel.initialize("ACCOUNT_HELP", "settings", null, emptyMap())
        waitFor { viewModel.state.value.bootstrap != null }
        assertEquals("VISITOR", viewModel.state.value.bootstrap!!.identity.type)

        viewModel.sendText("My VIP payment did not arrive", null)
        waitFor { viewModel.state.value.messages.any { it.senderType == "AI" } }

        val created = server.lastRequest("/v3/customer-service/conversations")
        assertTrue(created.body().contains("My VIP payment did not arrive"))
        val messages = viewModel.state.value.messages
        assertEquals(listOf("USER", "AI"), messages.map { it.senderType })
        assertTrue(messages[1].text.startsWith("Payments and VIP:"))

        // The unread badge reads the answer as one unread message.
        CustomerServiceNotificationCoordinator.refresh()
        waitFor { CustomerServiceNotificationCoordinator.unreadStateFlow().value.total == 1L }
    }

    /** A feedback sent twice in a row, the first still going, makes one conversation. */
    @Test
    fun feedbackSentTwiceWhileSendingMakesOneConversation() {
        val viewModel = CustomerServiceV3ViewModel()
        viewModel.initialize("ACCOUNT_HELP", "settings", null, emptyMap())
        waitFor { viewModel.state.value.bootstrap != null }
        val question = QuickQuestion(6, "PLAYBACK_ERROR", null)
        viewModel.submitFeedback("Lag: stuck", question, emptyList())
        viewModel.submitFeedback("Lag: stuck", question, emptyList())
        waitFor { viewModel.state.value.conversation != null && !viewModel.state.value.sending }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(1, server.requests("/v3/customer-service/conversations").count { it.method() == "POST" && it.body().contains("Lag: stuck") })
    }
}
