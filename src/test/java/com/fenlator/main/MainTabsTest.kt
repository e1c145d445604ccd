package com.fenlator.main

import android.os.Looper
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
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
}
