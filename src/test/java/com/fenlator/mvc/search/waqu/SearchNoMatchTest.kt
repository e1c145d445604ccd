/*
 * Runs two Robolectric tests of the result and search screens against the server from
 * SearchStandIn.use(). The first opens the result screen with a keyword that matches nothing,
 * waits for its search to finish, and checks that the list is empty and hidden while the no-data
 * view shows. The second signs in as member 10001, feeds a keyword to KeywordChangeListener and
 * taps the first suggestion row. It then checks that the started activity carries that title's id.
 * tearDown restores the crash handler and clears the account prefs that the second test sets.
 */
package com.fenlator.mvc.search.waqu

import android.content.Intent
import android.os.Looper
import android.view.View
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import login.MemberData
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

/** A keyword that no title of the server matches shows the result page's empty view in place of the list; a tapped suggestion of the search page opens its title. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SearchNoMatchTest {
    /**
     * Read when the test instance is created, before startApp can replace it.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        AccountPrefs.login = null
        AccountPrefs.profile = null
    }

    @Test
    fun keywordWithoutMatchShowsTheEmptyView() {
        val app = StartTest().startApp() as android.app.Application
        val server = SearchStandIn.use()
        val searches = server.requests("/v3/search/all").size

        // Opened as the search page opens it for a submitted keyword.
        val intent = Intent(app, WaquV2SearchResultActivity::class.java).putExtra("keyword", "Qzxv")
        val screen = Robolectric.buildActivity(WaquV2SearchResultActivity::class.java, intent).setup().get()
        // This gives up to 40 rounds, and each round moves the main looper on one second and
        // sleeps 50 ms. The first two rounds never stop, and the loop ends once a new search has
        // arrived and the screen is no longer loading.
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

    @Test
    fun tappedSuggestionOpensItsTitle() {
        StartTest().startApp()
        val server = SearchStandIn.use()
        // The server's sign-in response for user 10001 is parsed as LoginData, so the search
        // screen runs signed in.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = MemberData(userId = 10001L)
        val screen = Robolectric.buildActivity(WaquV2SearchActivity::class.java).setup().get()

        // The suggestions for a typed keyword list the matching title; a tap on its row opens it.
        KeywordChangeListener(screen)("Night")
        for (i in 1..40) {
            if (screen.suggestionAdapter.data.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        val list = screen.binding.tagList
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        list.getChildAt(0).performClick()
        for (i in 1..40) {
            // peek leaves the intent recorded, so the assertion below can still take it.
            if (shadowOf(screen).peekNextStartedActivity() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        // A missing "id" extra reads as 0, which fails against 2002.
        assertEquals(2002L, shadowOf(screen).nextStartedActivity.getLongExtra("id", 0))
    }
}
