package com.fenlator.mvc.mine.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** M1: signed in, the mine page's Messages tab shows the unread total and the conversations; read all clears them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A tall screen: the mine page's header leaves the pager room for two rows.
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class MessageCentreTest : SignedInMemberTest() {
    @Test
    fun unreadConversationsAreShownAndReadAllClearsThem() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        val login = signIn(server, "13800000931")

        main.binding().bottomTabBar.buttons[3].performClick()
        var mine: MineFragment? = null
        idle {
            mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            mine?.isResumed == true
        }
        mine!!.binding.tabLayout.getTabAt(1)!!.view.performClick()
        var page: View? = null
        idle {
            page = (mine!!.fragments[1] as MessageFragment).view
            page?.findViewById<RecyclerView>(R.id.message_list)?.childCount == 2
        }
        val list = page!!.findViewById<RecyclerView>(R.id.message_list)
        val unread = page!!.findViewById<TextView>(R.id.message_unread)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)
        // Three station messages and the three released notices (the activity count).
        assertEquals("6 unread", unread.text.toString())
        assertEquals(listOf("Editors' desk", "Service desk"), (0..1).map { text(it, R.id.news_item_name).text.toString() })
        assertEquals(listOf("2", "1"), (0..1).map { text(it, R.id.news_item_unread).text.toString() })

        page!!.findViewById<View>(R.id.message_read_all).performClick()
        idle {
            server.lastRequest("/v2/message/list/readAll")?.token() == login.token && unread.text.isEmpty() &&
                text(0, R.id.news_item_unread).visibility == View.GONE
        }
        assertEquals("", unread.text.toString())
        assertEquals(listOf(View.GONE, View.GONE), (0..1).map { text(it, R.id.news_item_unread).visibility })
    }
}
