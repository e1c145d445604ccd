package com.fenlator.main

import android.app.Application
import com.fenlator.mvc.mine.MineApi
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's quick menu is the server's menu of its placement, each entry with its route and login need. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerMenuTest {

    @Test
    fun drawerMenuComesFromTheServer() = runBlocking {
        val server = SearchStandIn.use()
        // A config from a default builder is put in AppContainer before MineApi is first used.
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())

        val menu = MineApi.get().getMenuList("1", "drawer_quick_menu", "android", "3192", "official")
        val entries = menu.data!!.toMenuVoList()

        assertEquals(listOf("Daily sign-in", "VIP", "Top up coins", "Top list", "Search", "Request a drama", "Downloads", "Playlist square", "Recommended songs", "Invite friends", "Contact us"), entries.map { it.name })
        assertEquals(listOf("sign_in", "/buy/vip", "/goods-frog-coin", "/ranking", "/search", "request_drama", "/offline/cache", "/playlist/square", "/recommend_song", "invite", "contact_guard"), entries.map { it.url })
        // The three lists match by position. For example, the first entry, "Daily sign-in", routes
        // to sign_in and needs login, while the fourth, "Top list", routes to /ranking and does
        // not.
        assertEquals(listOf(true, true, true, false, false, false, false, false, true, true, false), entries.map { it.requireLogin })
        assertEquals("default", entries.first().themeKey)
        assertEquals("drawer_quick_menu", server.lastRequest("/v3/member/menu/list")!!.param("placement"))
    }
}
