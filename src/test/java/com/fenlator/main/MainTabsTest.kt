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

/** C1: MainActivity's bottom tabs, tapped by a guest, show their screens. */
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

    /** Issue 77 B1: on the phone, after a tap on the bar, a drag to the next page marks that page's button. */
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
     * Issue 63 C1: scrolled down, every row of the Home page shows its covers, also the titles that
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

    /** A6: while MainActivity lives, the system's connectivity broadcasts keep the app's network availability current. */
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

    /** A6: the network lost on the main screen, the drawer's Refresh tells the user so. */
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
