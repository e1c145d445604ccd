package com.fenlator.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.network3.AppState
import com.fenlator.R
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.home.v3.HomeV3Adapter
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import app.media2.LoginData
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.service.UserServiceImpl
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** MainActivity's bottom tabs, tapped by a guest, show their screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class MainTabsTest {

    @Test
    fun bottomTabsShowTheirScreens() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        // Offline while MainActivity starts; then the network comes up and the tabs load.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        fun tap(tab: Int): androidx.fragment.app.Fragment {
            main.binding().bottomTabBar.buttons[tab].performClick()
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
            return main.tabs[main.binding().viewPager.currentItem].fragment
        }

        val find = tap(0)
        assertTrue(find is HomeV3Fragment && find.isVisible)
        val category = tap(2)
        assertTrue(category is CategoryFragment && category.isVisible)
        assertEquals(false, main.isFinishing)
    }

    /** On the phone, after a tap on the bar, a drag to the next page marks that page's button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun dragAfterATapMarksThePageShown() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        idle()
        main.binding().bottomTabBar.buttons[2].performClick()
        idle()
        assertEquals("tab_category" to "Categories", shownAndMarked(main))
        drag(main.binding().viewPager)
        idle()
        draw(main, "target/phone-drag.png")
        assertEquals("tab_mine" to "Me", shownAndMarked(main))
        SignedInMemberTest.settle()
    }

    /**
     * On the phone, a guest's drag from the last top page (Comics) into Videos marks
     * Videos, hides the top tabs and opens the login page, as a tap on Videos does; after its Back
     * the bar marks the page shown, and the feed keeps a further drag off.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun guestsDragFromComicsIntoVideosOpensTheLoginPage() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        dragFromComicsIntoVideos(main)
        assertEquals("tab_feed" to "Videos", shownAndMarked(main))
        assertEquals(View.GONE, main.binding().topBarCenterContainer.visibility)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginContainerActivity::class.java.name, next?.component?.className)
        controller.pause().stop()
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, next).setup().get()
        login.onBackPressedDispatcher.onBackPressed()
        assertTrue(login.isFinishing)
        controller.restart().resume()
        idle()
        assertEquals("tab_feed" to "Videos", shownAndMarked(main))
        drag(main.binding().viewPager)
        idle()
        assertEquals("tab_feed" to "Videos", shownAndMarked(main))
        assertEquals(View.GONE, main.binding().topBarCenterContainer.visibility)
        SignedInMemberTest.settle()
    }

    /** On the phone, a member's drag from Comics into Videos shows the feed as a tap on Videos does, with no login page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun membersDragFromComicsIntoVideosShowsTheFeed() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000811"), false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl()
        runBlocking { userService.login(login.token) }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            dragFromComicsIntoVideos(main)
            assertEquals("tab_feed" to "Videos", shownAndMarked(main))
            assertEquals(View.GONE, main.binding().topBarCenterContainer.visibility)
            assertEquals(null, shadowOf(main).nextStartedActivity)
            drag(main.binding().viewPager)
            idle()
            assertEquals("tab_feed" to "Videos", shownAndMarked(main))
        } finally {
            runBlocking { userService.performLogout() }
            SignedInMemberTest.settle()
        }
    }

    /**
     * Scrolled down, every row of the Home page shows its covers, also the titles that
     * several rows show (Rankings, Recommended categories and the titles' category rows).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun homeRowsShowTheirCovers() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(100) }
        idle()
        val list = (main.tabs[0].fragment as HomeV3Fragment).recyclerView!!
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { position ->
            list.scrollToPosition(position)
            idle()
            val row = list.findViewHolderForAdapterPosition(position) as? HomeV3Adapter.ColumnViewHolder ?: return@mapNotNull null
            row.title.text.toString() to (0 until row.list.childCount).map { ((row.list.getChildAt(it) as ViewGroup).getChildAt(0) as ImageView).drawable != null }
        }
        assertEquals(listOf("Rankings", "Recommended categories", "Mystery", "Romance", "Fantasy", "City", "Adventure", "Comedy"), rows.map { it.first })
        assertTrue(rows.toString(), rows.all { (_, covers) -> covers.isNotEmpty() && covers.all { it } })
    }

    /** While MainActivity lives, the system's connectivity broadcasts keep the app's network availability current. */
    @Test
    fun connectivityBroadcastsUpdateTheNetworkState() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun broadcast(): Boolean? {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
            return AppState.getInstance().stateLiveData.value?.isAvailable
        }

        assertEquals(false, broadcast())
        start.goOnline(app)
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        assertEquals(true, broadcast())
        assertEquals(false, main.isFinishing)
    }

    /** The network lost on the main screen, the drawer's Refresh tells the user so. */
    @Test
    fun refreshWithoutNetworkSaysItIsLost() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        // The network goes.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())

        main.binding().navigationView.findViewById<View>(R.id.action_refresh).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // ToastUtils shows the text in a layout of its own.
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        assertEquals(main.getString(R.string.network_lost_toast), find(ShadowToast.getLatestToast()?.view)?.text?.toString())
    }

    companion object {
        /** A finger's swipe from right to left across [pager], which moves it on to the next page. */
        fun drag(pager: ViewPager2) {
            // The finger comes down on the page as drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val y = pager.height / 2f
            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, x: Float, at: Long) =
                MotionEvent.obtain(down, down + at, action, x, y, 0).also { pager.dispatchTouchEvent(it) }.recycle()
            touch(MotionEvent.ACTION_DOWN, pager.width * 0.9f, 0)
            for (i in 1..8) touch(MotionEvent.ACTION_MOVE, pager.width * (0.9f - 0.1f * i), 10L * i)
            touch(MotionEvent.ACTION_UP, pager.width * 0.1f, 90)
            // The page settles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

        /** Drags from Discover across the top pages to the last (Comics), under the top tabs with Discover marked, and on into the first bottom page. */
        fun dragFromComicsIntoVideos(main: MainActivity) {
            val pager = main.binding().viewPager
            idle()
            repeat(main.lastPage) { drag(pager); idle() }
            assertEquals("Comics", main.tabs[pager.currentItem].name)
            assertEquals(View.VISIBLE, main.binding().topBarCenterContainer.visibility)
            assertEquals("Discover", shownAndMarked(main).second)
            drag(pager)
            idle()
        }

        /** The shown page's id and the label of the bar's button drawn as chosen (there is one, the bar's current one). */
        fun shownAndMarked(main: MainActivity): Pair<String, String> {
            val bar = main.binding().bottomTabBar
            val chosen = bar.buttons.filter { it.titleView.currentTextColor == main.getColor(R.color.tab_selected) }
            assertEquals(listOf(bar.buttons[bar.curPosition]), chosen)
            return main.tabs[main.binding().viewPager.currentItem].id to chosen.single().titleView.text.toString()
        }

        /** Draws [main]'s window as the screen shows it into [file]. */
        fun draw(main: MainActivity, file: String) {
            val decor = main.window.decorView
            val frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(frame))
            File(file).outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
