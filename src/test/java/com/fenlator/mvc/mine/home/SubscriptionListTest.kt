/*
 * Signs member 10001 in through AccountPrefs before each test and clears that login afterwards, so
 * the shared client carries this member's session. The test saves two subscriptions through the
 * repository, then loads the subscription list once unfiltered and once by kind. For each load,
 * load makes a fresh view model, waits on the main looper for the first page, and maps its rows to
 * ordered id and name pairs for the assertions.
 */
package com.fenlator.mvc.mine.home

import android.app.Application
import android.os.Looper
import app.media2.LoginData
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import network.RetrofitSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** Subscribed titles show on the listen page's subscription tab, filtered by kind, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // SubscribeRepository keeps the base URL of its first use: the stand-in shared with the feed
        // row test (which collects as another member).
        server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
    }

    @After
    fun tearDown() {
        AccountPrefs.login = null
    }

    /**
     * Returns null if no page arrives within ten seconds; a fresh view model per call keeps an
     * earlier call's page from ending the wait, since the loop stops at the first non-null value.
     */
    private fun load(businessType: Int?): List<Pair<Long?, String?>>? {
        val viewModel = WaquV2ListenV3ViewModel()
        viewModel.loadSubscriptions(businessType, 1, 30, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.subscriptions.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.subscriptions.value?.rows?.map { it.businessId to it.businessName }
    }

    @Test
    fun subscriptionsAreListedByKind() {
        runBlocking {
            val repository = SubscribeRepository.get()
            repository.save(SubscribeSaveBody(1, 1001))
            repository.save(SubscribeSaveBody(2, 2001))
            assertEquals(true, repository.getSubscribeStatus(2, 2001).data?.subscribed)
        }

        // 2001 was saved last and leads the unfiltered list; the filter 1 keeps only 1001.
        assertEquals(listOf(2001L to "The Ninth Gate of Yun", 1001L to "The Lighthouse Keeper"), load(null))
        assertEquals(listOf(1001L to "The Lighthouse Keeper"), load(1))
    }
}
