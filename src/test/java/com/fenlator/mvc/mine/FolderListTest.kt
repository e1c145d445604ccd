package com.fenlator.mvc.mine

import android.app.Application
import android.os.Looper
import app.media2.LoginData
import app.settings.AppSettings
import com.fenlator.ApiConfigurer
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.favorite.compat.CreateFolderRequest
import com.fenlator.mvc.favorite.compat.FavoriteFolderCompatRequest
import com.google.gson.Gson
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
import resource.ResourceState
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** L4: a folder made from the favourites popup (with the title it was made for) shows in the Mine folder list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FolderListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        AppSettings.apiDomain = server.baseUrl()
        // Installed as the application installs them at start; the session headers of the shared client
        // (net.jalvovia.HttpClientFactory, not in the build).
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
    }

    @After
    fun tearDown() {
        AccountPrefs.login = null
        server.stop()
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
    fun createdFolderIsListed() {
        val request = FavoriteFolderCompatRequest()
        request.execute(request.createResult) { CreateFolderRequest(2, 2001, "Night reading", "")() }
        assertEquals(ResourceState.Success(true), await { request.createResult.value })

        val viewModel = MineListenViewModel()
        viewModel.loadFolderCompatList(1, 20)
        val state = await { viewModel.folderListLiveData.value }
        val rows = (state as? ResourceState.Success)?.data?.rows
        assertEquals(state.toString(), listOf("Default", "Night reading"), rows?.map { it.folderName })
        assertEquals(1, rows!![1].novelCount)
        assertEquals("20", server.lastRequest("/v2/folder/list")!!.param("pageSize"))
    }
}
