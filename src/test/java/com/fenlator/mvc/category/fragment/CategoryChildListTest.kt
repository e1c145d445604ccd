package com.fenlator.mvc.category.fragment

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.runBlocking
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

/** A category's child list shows the titles of its type, narrowed by the chosen category or filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryChildListTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // CategoryApi keeps the base URL of its first use: the tests that reach it share one server.
        server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
    }

    @Test
    fun titlesFollowCategoryAndFilters() = runBlocking {
        val list = CategoryListFragment()
        list.arguments = Bundle().apply { putInt("tabType", 2) }
        list.initArguments()

        fun names() = runBlocking { list.loadPage(1) }.also { assertTrue(it.msg, it.isSuccess) }.data!!.map { it.name }

        assertEquals(listOf("The Ninth Gate of Yun", "Night Shift"), names())
        list.selectCategory(4)
        assertEquals(listOf("Night Shift"), names())
        val sent = server.lastRequest("/v2/category/listByCategoryId")!!.json()
        assertEquals(2, sent.get("businessType").asInt)
        assertEquals(4L, sent.getAsJsonArray("categoryIdList")[0].asLong)

        list.clearCategory()
        list.applyFilter(status = 1)
        assertEquals(listOf("The Ninth Gate of Yun"), names())
    }
}
