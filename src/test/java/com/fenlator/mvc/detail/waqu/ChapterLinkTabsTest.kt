package com.fenlator.mvc.detail.waqu

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media2.ChapterLinkV3Bean
import app.route.RouteConfig
import app.route.Router
import com.fenlator.MusicContainerIntentFactory
import com.fenlator.R
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.search.SearchStandIn
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** The drama detail page's link tabs come from the server, the current title selected; none hides the row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChapterLinkTabsTest {
    private lateinit var server: BackendStandIn

    /** The shared stand-in: DramaApi keeps the base URL of its first use for the process. */
    @Before
    fun setUp() {
        server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
    }

    @Test
    fun linkTabsOfADrama() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val tabs = TabLayout(activity)

        runBlocking { loadTabs(activity, tabs, 1001L, 1) }
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(1, tabs.tabCount)
        assertEquals("The Lighthouse Keeper", tabs.getTabAt(0)!!.text)
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(1001L, (tabs.getTabAt(0)!!.tag as ChapterLinkV3Bean).businessId)
        assertEquals("1", server.lastRequest("/v3/detail/chapterLinks")!!.param("businessType"))

        runBlocking { loadTabs(activity, tabs, 9999L, 1) }
        assertEquals(View.GONE, tabs.visibility)
        assertEquals(0, tabs.tabCount)
    }

    /** Selecting the tab of another linked title opens that title; the current one's tab opens nothing. */
    @Test
    fun selectingALinkedTitleOpensIt() {
        // The app's routes, as FmApp sets them up.
        val config = Router.config
        Router.config = RouteConfig(RouteConfig.RouteConfigBuilder().apply { tag = "app://music"; logger = MusicContainerIntentFactory })
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
                .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            if (Router.find(Router.build(activity).path("/drama/detail")) == null) route.registerRoutes()
            val tabs = TabLayout(activity)
            runBlocking { loadTabs(activity, tabs, 1001L, 1) }
            // A second title linked with this one, as the server lists it.
            tabs.addTab(tabs.newTab().setText("Part Two").setTag(ChapterLinkV3Bean(1002L, 1, "Part Two")))

            tabs.selectTab(tabs.getTabAt(1))
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(DramaDetailFragment::class.java.name, opened.getStringExtra(Router.EXTRA_TARGET))
            assertEquals(1002L, opened.getLongExtra("id", 0L))
            tabs.selectTab(tabs.getTabAt(0))
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            Router.config = config
        }
    }
}
