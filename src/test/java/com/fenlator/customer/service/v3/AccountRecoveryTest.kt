package com.fenlator.customer.service.v3

import android.app.Application
import app.media2.LoginData
import com.fenlator.ApiConfigurer
import com.fenlator.mvc.account.AccountPrefs
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import interceptor.HeaderInterceptor
import network.RetrofitSetup
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.fenlator.mvc.search.SearchStandIn
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** Account recovery through support by SMS: the offered methods, a code sent, the code back recovers the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRecoveryTest {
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
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
    }

    @After
    fun tearDown() {
        AccountPrefs.login = null
    }

    @Test
    fun smsCodeRecoversTheAccount() = runBlocking {
        val repository = CustomerServiceV3Repository()
        repository.bootstrap("ACCOUNT_HELP", null, null, null)
        val conversationNo = repository.createConversation(null, "I lost access to my account", null).conversationNo

        val methods = CustomerServiceRecovery.resolveRecoveryMethods(repository.recoveryCapability(conversationNo))
        assertEquals(listOf(RecoveryMethod.SMS, RecoveryMethod.PASSWORD), methods)
        assertEquals(60, repository.sendRecoveryCode(conversationNo, RecoveryMethod.SMS).retryAfterSeconds)

        val wrong = runCatching { repository.recoverByCode(conversationNo, RecoveryMethod.SMS, "000000x") }
        assertTrue(wrong.isFailure)
        val result = repository.recoverByCode(conversationNo, RecoveryMethod.SMS, server.sentCode("13800000001"))
        assertEquals("138****0001", result.accountMasked)
        assertEquals("50", result.balance)
        assertEquals(conversationNo, server.lastRequest("/v3/customer-service/recovery/sms")!!.json().get("conversationNo").asString)
    }
}
