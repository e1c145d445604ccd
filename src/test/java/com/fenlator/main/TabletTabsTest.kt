package com.fenlator.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.Preference
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.customer.service.v3.CustomerServiceV3Repository
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.main.MainTabsTest.Companion.drag
import com.fenlator.main.MainTabsTest.Companion.draw
import com.fenlator.main.MainTabsTest.Companion.shownAndMarked
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.category.CategoryFragment2
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.home.v2.HomeV2Fragment
import com.fenlator.mvc.home.v2.WaquV2HomeFragment
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.comic.player.PlayerRepository
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.HistoryFragment2
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration

/**
 * On a tablet (smallest width 600dp) MainActivity shows the tablet tab set: the nav pages, then
 * category, history and mine; it starts on the first business nav page, and its bottom buttons
 * (Discover, Categories, History, Me) open their pages: a guest reaches Categories and is asked to
 * log in by History and by Me.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w960dp-h640dp-land")
class TabletTabsTest : SignedInMemberTest() {

    @Test
    fun tabletTabsShowTheirPages() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        fun shown() = main.tabs[main.binding().viewPager.currentItem]
        for (i in 1..20) if (main.tabs.size < 8) idle()
        assertEquals(listOf("nav_home", "nav_find", "nav_1", "nav_2", "nav_3", "tab_category", "tab_history", "tab_mine"), main.tabs.map { it.id })
        idle()
        assertEquals("nav_1", shown().id)
        assertTrue(shown().fragment is DramaFragmentV2 && shown().fragment.isVisible)

        val buttons = main.binding().bottomTabBar.buttons
        assertTrue(buttons.all { it.iconView.drawable != null })
        assertEquals(listOf("Discover", "Categories", "History", "Me"), buttons.map { it.titleView.text.toString() })
        buttons[0].performClick()
        idle()
        assertEquals("nav_find", shown().id)
        assertTrue(shown().fragment.isVisible)

        // A guest reaches Categories.
        buttons[1].performClick()
        idle()
        assertEquals("tab_category", shown().id)
        assertTrue(shown().fragment is CategoryFragment2 && shown().fragment.isVisible)
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        // History and Me open the login page first; the guest leaves it and stays on Categories.
        for (button in listOf(buttons[2], buttons[3])) {
            button.performClick()
            idle()
            val login = shadowOf(main).nextStartedActivityForResult
            assertEquals(LoginContainerActivity::class.java.name, login?.intent?.component?.className)
            shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
            idle()
            assertEquals("tab_category", shown().id)
        }
        assertEquals(false, main.isFinishing)
    }

    /** On the tablet, after a tap on the bar, a drag to the next page marks that page's button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tabletDragAfterATapMarksThePageShown() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun shown() = main.tabs[main.binding().viewPager.currentItem].id
        idle { main.tabs.size == 8 && shown() == "nav_1" }
        main.binding().bottomTabBar.buttons[1].performClick()
        idle { shown() == "tab_category" }
        assertEquals("tab_category" to "Categories", shownAndMarked(main))
        drag(main.binding().viewPager)
        idle { shown() == "tab_history" }
        draw(main, "target/tablet-drag.png")
        assertEquals("tab_history" to "History", shownAndMarked(main))
    }

    /**
     * On the wide layout the player's More → History, a link to Categories and a drag
     * each mark the page they show on the bar, before a tap on the bar and after one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp")
    fun widePageChangesMarkThePageShown() {
        val start = StartTest()
        val app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000706")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        fun shown() = main.tabs[main.binding().viewPager.currentItem].id
        idle { main.tabs.size == 4 }
        val chapter = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }.first()
        app.playerController.playList(listOf(chapter), chapter, 0L)
        idle { app.playerController.currentSong.value != null }

        for (tap in listOf(false, true)) {
            if (tap) {
                main.binding().bottomTabBar.buttons[0].performClick()
                idle { shown() == "nav_find" }
                assertEquals("nav_find" to "Home", shownAndMarked(main))
            }
            // The player's More → History.
            Router.build(main).path("/playing").navigate()
            val player = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            player.get().binding.root.findViewWithTag<View>("waqu_v2_player_more").performClick()
            idle { player.get().morePopup?.isShow == true }
            val rows = ArrayList<View>().also { player.get().morePopup!!.findViewsWithText(it, main.getString(R.string.tab_history), View.FIND_VIEWS_WITH_TEXT) }
            rows.single().performClick()
            controller.newIntent(shadowOf(player.get()).nextStartedActivity)
            player.pause().stop().destroy()
            idle { shown() == "tab_history" }
            assertEquals("tab_history" to "History", shownAndMarked(main))
            // A drag to the next page.
            drag(main.binding().viewPager)
            idle { shown() == "tab_mine" }
            draw(main, "target/wide-drag-$tap.png")
            assertEquals("tab_mine" to "Me", shownAndMarked(main))
            // A link to Categories.
            controller.newIntent(Intent(main, MainActivity::class.java).putExtra("targetPageId", "tab_category"))
            idle { shown() == "tab_category" }
            assertEquals("tab_category" to "Categories", shownAndMarked(main))
            // A link to Home, then a drag on to Categories.
            controller.newIntent(Intent(main, MainActivity::class.java).putExtra("targetPageId", "nav_find"))
            idle { shown() == "nav_find" }
            drag(main.binding().viewPager)
            idle { shown() == "tab_category" }
            assertEquals("tab_category" to "Categories", shownAndMarked(main))
            draw(main, "target/wide-categories-$tap.png")
            // A drag from Categories on to History.
            drag(main.binding().viewPager)
            idle { shown() == "tab_history" }
            assertEquals("tab_history" to "History", shownAndMarked(main))
        }
        PlayerHolder.releasePlayer(app)
    }

    /**
     * On the wide layout the Categories page shows its status, fee and sort rows, and a
     * touch on a chip of each row sends its value with the list request and narrows or orders the
     * titles shown by it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp")
    fun wideCategoryFiltersNarrowTheList() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.size == 4 }
        main.binding().bottomTabBar.buttons[1].performClick()
        idle { main.tabs[main.binding().viewPager.currentItem].id == "tab_category" }
        val page = main.tabs[main.binding().viewPager.currentItem].fragment.requireView()
        fun chips(row: Int) = page.findViewById<RecyclerView>(row).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        fun labels(row: Int) = chips(row).map { it.findViewById<TextView>(R.id.tvCategory).text.toString() }
        fun titles() = page.findViewById<RecyclerView>(R.id.classed_list).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text?.toString() }
        }
        // The pager has slid the page in whole, its rows and titles loaded.
        idle { IntArray(2).also { page.getLocationInWindow(it) }[0] == 0 && labels(R.id.item_sort).isNotEmpty() && titles().isNotEmpty() }
        draw(main, "target/wide-category-filters.png")
        assertEquals(listOf("状态", "ongoing", "finished"), labels(R.id.item_status))
        assertEquals(listOf("资费", "free", "vip", "paid"), labels(R.id.item_fees))
        assertEquals(listOf("排序", "most played", "newest"), labels(R.id.item_sort))
        assertTrue(server.requests("/v2/category/allFilters").isNotEmpty())
        assertEquals(listOf("The Lighthouse Keeper", "Letters to June"), titles())

        /** A finger's tap on the chip [label] of [row]; the list then shows [shown], and the request that loaded it is given. */
        fun touch(row: Int, label: String, shown: List<String>): com.google.gson.JsonObject {
            StartTest.tap(main.window.decorView, chips(row).single { it.findViewById<TextView>(R.id.tvCategory).text == label })
            idle { titles() == shown }
            assertEquals(shown, titles())
            return server.lastRequest("/v2/category/listByCategoryId")!!.json()
        }
        // Newest first.
        assertEquals("1", touch(R.id.item_sort, "newest", listOf("Letters to June", "The Lighthouse Keeper")).get("orderByColumn").asString)
        // Finished titles only.
        assertEquals(1, touch(R.id.item_status, "finished", listOf("The Lighthouse Keeper")).get("updateStatus").asInt)
        // The row's leading chip clears its filter.
        assertEquals(null, touch(R.id.item_status, "状态", listOf("Letters to June", "The Lighthouse Keeper")).get("updateStatus")?.takeUnless { it.isJsonNull })
        // VIP titles only, still newest first.
        val vip = touch(R.id.item_fees, "vip", listOf("Letters to June"))
        assertEquals(1, vip.get("permission").asInt)
        assertEquals("1", vip.get("orderByColumn").asString)
    }

    /** On a tablet, History lists what a signed-in member played, newest first. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tabletHistoryListsTheMembersHistory() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000704")
        runBlocking {
            PlayerRepository.reportListenHistory(1, 1001L, 0L, 40f)
            PlayerRepository.reportListenHistory(2, 2001L, 0L, 100f)
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.indexOfPage("tab_history") >= 0 }
        main.binding().bottomTabBar.buttons[2].performClick()
        fun titles() = ((main.tabs[main.binding().viewPager.currentItem].fragment as? MineHomeFragment)?.takeIf { it.isAdded }?.childFragmentManager
            ?.findFragmentById(R.id.containerBody) as? HistoryFragment2)?.recyclerView
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() } }
        idle { titles()?.size == 2 }
        val decor = main.window.decorView
        val frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(frame))
        File("target/tablet-history.png").outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper"), titles())
    }

    /** A member with an unread customer-service answer sees the badge on Me, on the tablet's bar and on the wide one. */
    @Test
    fun serviceBadgeShowsOnTabletAndWideBars() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000705")
        // The member asked support a question; its answer is not read yet.
        runBlocking { CustomerServiceV3Repository().createConversation(null, "How do I reset my password?", null) }

        for (qualifiers in listOf("w960dp-h640dp-land", "w1280dp-h800dp-land")) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            val me = main.get().binding().bottomTabBar.buttons[3]
            idle { me.badgeView.isShown }
            assertEquals("Me", me.titleView.text.toString())
            assertTrue(qualifiers, me.badgeView.isShown)
            main.pause().stop().destroy()
        }
    }

    /**
     * On a wide screen (smallest width 720dp and more) the wide tab set is shown: the home
     * shell, whose first channel page loads, then category, history and mine.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun wideTabsShowTheirPages() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val pages = server.requests("/v3/home/page").size

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        fun shown() = main.tabs[main.binding().viewPager.currentItem]
        for (i in 1..20) if (main.tabs.size < 4 || server.requests("/v3/home/page").size == pages) idle()
        assertEquals(listOf("nav_find", "tab_category", "tab_history", "tab_mine"), main.tabs.map { it.id })
        val home = shown().fragment
        assertTrue(home is WaquV2HomeFragment && home.isVisible)
        // The shell's first channel (the audio dramas, business type 1) is selected and loads.
        val channel = home.childFragmentManager.fragments.filterIsInstance<HomeV2Fragment>().first { it.shouldLoad }
        assertEquals(1, channel.businessType)
        assertTrue(channel.loaded && channel.isVisible)
        assertEquals("1", server.requests("/v3/home/page").drop(pages).first().param("businessType"))

        // Every bottom tab shows its icon and its word.
        assertTrue(main.binding().bottomTabBar.buttons.all { it.iconView.drawable != null && it.titleView.text.isNotEmpty() })
        main.binding().bottomTabBar.buttons[2].performClick()
        idle()
        assertEquals("tab_history", shown().id)
        assertTrue(shown().fragment is ListenFragment && shown().fragment.isVisible)
        assertEquals(false, main.isFinishing)
    }

    /**
     * On the wide layout the top bar's Menu button opens the drawer; its Settings row opens
     * the settings, whose About row opens the about page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun wideMenuOpensTheDrawerWithSettings() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        for (i in 1..20) if (main.tabs.size < 4) idle()
        main.binding().ivDrawer.performClick()
        idle()
        // Robolectric draws no frames of its own, and a drawer slides open as it is drawn
        // (DrawerLayout.computeScroll): the frames drawn here are the ones a screen would show.
        val decor = main.window.decorView
        val frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        repeat(2) { decor.draw(Canvas(frame)); idle() }
        File("target/wide-drawer.png").outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(main.binding().dlDrawer.isOpen && main.binding().navigationView.isShown)

        main.binding().navigationView.findViewById<View>(R.id.action_settings).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
        val rows = settings.supportFragmentManager.findFragmentById(R.id.settingsContainer) as SettingsActivity.SettingsFragment
        rows.findPreference<Preference>("about")!!.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }
}
