package com.fenlator.mvc.benefit.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.discover.playlist.detail.PlaylistDetailFragment
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStandIn

/**
 * On a tablet, a signed-in member taps "Benefits" in the Mine tab's grid; the benefit page opens
 * and, with the stored API domain set, loads its data from that domain (the stand-in), the
 * recommended playlists too, and lists them, and below them the first five ranking playlists; its
 * title bar's language icon opens the settings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w960dp-h640dp-land")
class BenefitFromMineTest : SignedInMemberTest() {

    /** The playlist names in the rows the list shows, laid out on a tall screen. */
    private fun RecyclerView.names(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /** The names of the playlists the stand-in serves at [path]. */
    private fun served(baseUrl: String, path: String): List<String> {
        val body = OkHttpClient().newCall(Request.Builder().url(baseUrl.trimEnd('/') + path).build()).execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("data").map { it.asJsonObject.get("name").asString }
    }

    /** Starts the app with a member of [phone] signed in, shows MainActivity's Mine tab and gives its grid's "Benefits" cell. */
    private fun benefitsCell(phone: String): Triple<BackendStandIn, MainActivity, View> {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, phone)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.indexOfPage("tab_mine") >= 0 }
        main.binding().viewPager.currentItem = main.indexOfPage("tab_mine")
        var mine: MineHomeFragment3? = null
        idle { (main.tabs[main.binding().viewPager.currentItem].fragment as? MineHomeFragment3)?.takeIf { it.view != null }.also { mine = it } != null }
        return Triple(server, main, mine!!.requireView().findViewById<GridLayout>(R.id.grid_mine_menu).getChildAt(1))
    }

    /** The screen that [from] starts, once it has started one. */
    private fun started(from: Activity): MusicFragmentContainerActivity {
        var started: Intent? = null
        idle { (shadowOf(from).nextStartedActivity?.also { started = it } ?: started) != null }
        return Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
    }

    @Test
    fun mineGridOpensTheBenefitPage() {
        val (server, main, cell) = benefitsCell("13800000971")
        assertEquals(main.resources.getStringArray(R.array.array_mine_menu)[1], cell.findViewById<TextView>(R.id.tv_menu_title).text.toString())
        val navBefore = server.requests("/v3/home/nav").size
        val recommendBefore = server.requests("/v3/discover/playlists/recommend").size

        cell.performClick()
        val screen = started(main)
        var page: BenefitHomeFragment? = null
        idle {
            page = screen.supportFragmentManager.fragments.filterIsInstance<BenefitHomeFragment>().firstOrNull()
            page?.isVisible == true && server.requests("/v3/home/nav").size > navBefore &&
                server.requests("/v3/discover/playlists/recommend").size > recommendBefore
        }

        assertTrue(page!!.isVisible)
        // The page's data comes from the stored API domain: the stand-in got the page's request.
        assertTrue(AppSettings.getApiDomain2().startsWith("http://127.0.0.1:"))
        assertEquals(navBefore + 1, server.requests("/v3/home/nav").size)
        assertEquals("android", server.requests("/v3/home/nav").last().param("clientType"))
        // loadData starts the view model's loadAllData: the signed-in member's page asks for the recommended playlists.
        assertTrue(server.requests("/v3/discover/playlists/recommend").size > recommendBefore)

        // The page lists the recommended playlists, in their order, and below them the first five
        // ranking playlists.
        val recommended = served(server.baseUrl(), "/v3/discover/playlists/recommend")
        val rankings = served(server.baseUrl(), "/v3/discover/rankings").take(5)
        val view = page!!.requireView()
        val flags = view.findViewById<RecyclerView>(R.id.benefit_flag_list)
        val channels = view.findViewById<RecyclerView>(R.id.benefit_channel_list)
        idle { flags.names() == recommended && channels.names() == rankings }
        assertTrue(recommended.isNotEmpty())
        assertEquals(recommended, flags.names())
        assertEquals(rankings, channels.names())

        // The title bar's language icon (its first menu), touched, opens the settings, where the language is chosen.
        val language = (page!!.getTitleLayout()!!.getChildAt(2) as android.view.ViewGroup).getChildAt(0)
        StartTest.tap(screen.window.decorView, language)
        assertEquals(com.fenlator.main.SettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    /**
     * A member opens a playlist from the benefit page; its title bar lies on top with back and
     * the collect button, whose touch collects that playlist on the server and says so; back closes
     * the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun memberCollectsAPlaylistFromItsTitleBar() {
        val (server, main, cell) = benefitsCell("13800000972")
        StartTest.tap(main.window.decorView, cell)
        val benefits = started(main)
        val flags = benefits.findViewById<RecyclerView>(R.id.benefit_flag_list)
        idle { flags.childCount > 0 }
        StartTest.tap(benefits.window.decorView, flags.getChildAt(0))
        val screen = started(benefits)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PlaylistDetailFragment>().single()
        idle { page.viewModel.detail.value != null }

        val title = page.getTitleLayout()!!
        // The bar holds back first and its menus last: the collect button is its one menu.
        val back = title.getChildAt(0) as ImageView
        val collect = (title.getChildAt(title.childCount - 1) as ViewGroup).getChildAt(0) as ImageView
        for ((w, h) in listOf(360 to 780, 320 to 470, 960 to 640)) {
            draw(screen, w, h, "target/playlist-detail-$w.png")
            assertEquals(0, IntArray(2).also { title.getLocationInWindow(it) }[1])
            assertTrue(back.isShown && collect.isShown && collect.width > 0)
        }
        StartTest.tap(screen.window.decorView, collect)
        fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
        idle { toast() == screen.getString(R.string.playlist_detail_box) }
        assertEquals("Added to your playlists", toast())
        // The stand-in holds the page's playlist, the one the row opened, among the member's collected playlists.
        val member = server.state().session(AccountPrefs.login!!.token)!!.memberId()
        assertEquals(setOf(screen.intent.getLongExtra("id", 0)), server.state().collectedPlaylists[member]!!.keys)

        StartTest.tap(screen.window.decorView, back)
        assertTrue(screen.isFinishing)
    }

    /** Lays [screen] out at [w]×[h] dp and draws it to the PNG [path]. */
    private fun draw(screen: Activity, w: Int, h: Int, path: String) {
        val density = screen.resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap((w * density).toInt(), (h * density).toInt(), Bitmap.Config.ARGB_8888)
        val decor = screen.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, bitmap.width, bitmap.height)
        decor.draw(Canvas(bitmap))
        java.io.File(path).absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
