package com.fenlator.customer.service.v3

import android.app.Application
import android.os.Looper
import com.fenlator.ApiConfigurer
import com.fenlator.mvc.account.AccountPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.fenlator.mvc.search.SearchStandIn
import network.RetrofitSetup
import okhttp3.OkHttpClient
import interceptor.HeaderInterceptor
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** After support answers a visitor's question, the unread badge shows the number of replies not yet read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnreadBadgeTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // CustomerServiceApi is built once, with the base URL and client of its first use: the tests
        // that reach it share one server and the session headers of the shared client
        // (net.jalvovia.HttpClientFactory, not in the build).
        server = SearchStandIn.use()
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        CustomerServiceV3Repository.visitorToken = null
        // A visitor: with a sign-in that an earlier test left in the shared AccountPrefs, the server answers as that member.
        AccountPrefs.login = null
        // Installed as the application installs it at start.
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
    }

    @Test
    fun badgeCountsTheReplies() {
        val repository = CustomerServiceV3Repository()
        val replies = runBlocking {
            repository.bootstrap("ACCOUNT_HELP", null, null, null)
            val conversation = repository.createConversation(null, "How do I reset my password?", null)
            repository.listMessages(conversation.conversationNo, null, null, 50).messages.count { it.senderType != "USER" }
        }
        assertTrue(replies > 0)

        // The server is shared: an earlier test may have read the summary, and left its count.
        val readBefore = server.requests("/v3/customer-service/unread/summary").size
        CustomerServiceUnreadBadge.refresh()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for the asserted count itself: an earlier test in this sandbox may have left another one.
        while ((CustomerServiceUnreadBadge.count.value != replies.toLong() || server.requests("/v3/customer-service/unread/summary").size == readBefore) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(replies.toLong(), CustomerServiceUnreadBadge.count.value)
        assertTrue(server.lastRequest("/v3/customer-service/unread/summary")!!.header("X-CS-Visitor-Token")!!.isNotEmpty())
    }
}
