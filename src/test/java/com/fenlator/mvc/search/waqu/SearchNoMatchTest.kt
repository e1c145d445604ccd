package com.fenlator.mvc.search.waqu

import android.content.Intent
import android.os.Looper
import android.view.View
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** A keyword that no title of the server matches shows the result page's empty view in place of the list. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SearchNoMatchTest {
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    @Test
    fun keywordWithoutMatchShowsTheEmptyView() {
        val app = StartTest().startApp() as android.app.Application
        val server = SearchStandIn.use()
        val searches = server.requests("/v3/search/all").size

        // Opened as the search page opens it for a submitted keyword.
        val intent = Intent(app, WaquV2SearchResultActivity::class.java).putExtra("keyword", "Qzxv")
        val screen = Robolectric.buildActivity(WaquV2SearchResultActivity::class.java, intent).setup().get()
        for (i in 1..40) {
            if (i > 2 && server.requests("/v3/search/all").size > searches && !screen.loading) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }

        assertEquals("Qzxv", server.lastRequest("/v3/search/all")!!.param("keyword"))
        assertEquals(0, screen.binding.resultList.adapter!!.itemCount)
        assertEquals(View.GONE, screen.binding.resultList.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tal_no_data).visibility)
    }
}
