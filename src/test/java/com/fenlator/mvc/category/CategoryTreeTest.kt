package com.fenlator.mvc.category

import android.app.Application
import com.fenlator.ApiConfigurer
import com.fenlator.mvc.category.viewmodel.CategoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The category tab loads the categories of one business type (all categories) into that type's list only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryTreeTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // CategoryApi keeps the base URL of its first use: the tests that reach it share one server.
        server = SearchStandIn.use()
        // Installed as the application installs it at start.
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
    }

    @Test
    fun dramaCategoriesAreLoaded() = runBlocking {
        val viewModel = CategoryViewModel()

        val result = viewModel.loadPage(1, -1L, 1, 20)
        assertTrue(result.msg, result.isSuccess)
        val sent = server.lastRequest("/v2/category/allCategories")!!
        assertEquals("1", sent.param("businessType"))
        assertNull(sent.param("categoryId"))
        assertEquals(listOf("Mystery", "Romance"), viewModel.type1Items.value.map { it.className })
        assertTrue(viewModel.type2Items.value.isEmpty())
    }
}
