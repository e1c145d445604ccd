package com.fenlator.mvc.mine.home

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.FragmentListenV2Binding
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.comic.player.PlayerRepository
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** Signed in, the mine tab's history page lists what the member played; ticking one drawn row, delete and confirm removes that one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A tall screen: the mine page's header and menu rows leave the pager room for two rows.
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h2000dp")
class ListenHistoryTest : SignedInMemberTest() {
    @Test
    fun historyIsListedAndDeleted() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        // A member of this test's own, signed in as the app stores a login.
        val state = server.state()
        val login = signIn(server, "13800000917")
        runBlocking {
            // As the player reports what the member played.
            PlayerRepository.reportListenHistory(1, 1001L, 0L, 40f)
            PlayerRepository.reportListenHistory(2, 2001L, 0L, 100f)
        }
        main.binding().bottomTabBar.buttons[3].performClick()
        var history: HistoryFragment? = null
        idle {
            val mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            history = mine?.fragments?.firstOrNull() as? HistoryFragment
            history?.isResumed == true && history!!.listenRecordAdapter.data.size == 2
        }
        val page = history!!
        // The rows the history list draws on the mine page.
        fun rows() = (0 until page.mDatabind.listenList.childCount).map { page.mDatabind.listenList.getChildAt(it) }
        fun drawn(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            return rows().map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        }
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper"), drawn())

        // Show the check boxes, tick the second row (1001) only, delete and confirm.
        page.mDatabind.listenCheckbox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rows()[1].findViewById<CheckBox>(R.id.checkBox).performClick()
        page.mDatabind.listenSelectedDelete.performClick()
        val confirm = ReflectionHelpers.getField<SimpleTipsPopup>(page, "simpleTipsPopup")
        confirm.findViewById<TextView>(R.id.simple_right).performClick()
        idle { server.lastRequest("/v2/i/listen/history/batchRemove")?.token() == login.token }

        val sent = server.lastRequest("/v2/i/listen/history/batchRemove")!!.json().getAsJsonArray("businessIds").map { it.asLong }
        assertEquals(listOf(1001L), sent)
        // The list drops the row once the answer is back, after the request that the wait above saw.
        idle { drawn() == listOf("The Ninth Gate of Yun") }
        assertEquals(listOf("The Ninth Gate of Yun"), drawn())
        assertEquals(1, state.history[state.session(login.token)!!.memberId()]!!.size)
    }

    /** On My listening (the wide bar's History), select-all ticked and then unticked leaves no record selected, so delete removes none. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun selectAllUntickedDeletesNoRecord() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val login = signIn(server, "13800000918")
        runBlocking {
            PlayerRepository.reportListenHistory(1, 1001L, 0L, 40f)
            PlayerRepository.reportListenHistory(2, 2001L, 0L, 100f)
        }
        val page = listenPage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        idle { ListenFragment.getAdapter(page).data.size == 2 }
        val screen = page.mDatabind as FragmentListenV2Binding

        screen.listenCheckbox.performClick()
        screen.listenSelectedCheck.performClick()
        screen.listenSelectedCheck.performClick()
        screen.listenSelectedDelete.performClick()
        ReflectionHelpers.getField<SimpleTipsPopup>(page, "simpleTipsPopup").findViewById<TextView>(R.id.simple_right).performClick()
        idle { server.lastRequest("/v2/i/listen/history/batchRemove")?.token() == login.token }

        assertEquals(2, ListenFragment.getAdapter(page).data.size)
        assertEquals(2, state.history[state.session(login.token)!!.memberId()]!!.size)
    }
}
