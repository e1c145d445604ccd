package com.fenlator.main.issue

import android.app.Application
import android.os.Looper
import com.fenlator.ApiConfigurer
import com.fenlator.customer.service.v3.CustomerServiceV3Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

/** The help centre groups the support articles by topic, opens one and sends the reader's feedback on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpCentreArticlesTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // CustomerServiceApi is built once, with the base URL and client of its first use: the tests
        // that reach it share one server and the session headers of the shared client
        // (net.jalvovia.HttpClientFactory, not in the build).
        server = SearchStandIn.use()
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        CustomerServiceV3Repository.visitorToken = null
        // Installed as the application installs it at start.
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
    }

    private fun <T> await(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (value() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value()
    }

    @Test
    fun articlesAreGroupedOpenedAndRated() {
        val viewModel = CommonIssueViewModel()
        viewModel.loadKnowledge()
        val categories = await { viewModel.categories.value }
        assertEquals(
            listOf("ACCOUNT" to listOf("KN1001"), "OTHER" to listOf("KN1002", "KN1003")),
            categories?.map { category -> category.code to category.items.map { it.knowledgeNo } },
        )

        runBlocking { viewModel.loadDetail("KN1002") }
        assertEquals("Payments and VIP", viewModel.detail.value?.title)

        viewModel.submitFeedback("KN1002", "HELPFUL")
        val feedback = await { viewModel.feedbackResult.value }
        assertEquals("KN1002" to "HELPFUL", feedback?.let { it.knowledgeNo to it.feedbackType })
        assertEquals("HELPFUL", server.lastRequest("/v3/customer-service/knowledge/KN1002/feedback")!!.json().get("feedbackType").asString)
    }
}
