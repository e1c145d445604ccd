/*
 * Checks that the message centre lists its senders from the server and that tapping the first
 * sender opens WaquV2InnerMessageActivity with that sender's station messages. The test starts the
 * app, goes online and signs in. It then builds the centre and waits for two sender rows before
 * tapping the top one. The intent that tap started is replayed to build the inner page, and the
 * test waits for that page's two rows. The last check ties the list request, on the path ending in
 * 801, to the member's token.
 */
package com.fenlator.mvc.mine.message.waqu

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Signed in, a sender tapped in the message centre opens its station messages, the stand-in's rows for it, newest first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class StationMessagesTest : SignedInMemberTest() {
    @Test
    fun senderOpensItsStationMessages() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val login = signIn(server, "13800000933")

        val centre = Robolectric.buildActivity(WaquV2NewsActivity::class.java).setup().get()
        val senders = centre.findViewById<RecyclerView>(R.id.news_list)
        // Two sender rows are expected, and the first must be the editors' desk so the tap opens
        // the right messages.
        idle { senders.childCount == 2 }
        assertEquals("Editors' desk", senders.getChildAt(0).findViewById<TextView>(R.id.news_item_name).text.toString())
        senders.getChildAt(0).performClick()

        val opened = shadowOf(centre).nextStartedActivity
        // The intent the row's tap started is passed on, so the inner page receives whatever the
        // row put in it.
        val inner = Robolectric.buildActivity(WaquV2InnerMessageActivity::class.java, opened).setup().get()
        val list = inner.findViewById<RecyclerView>(R.id.inner_list)
        idle { list.childCount == 2 }
        // Titles are read in row order, so the check below fixes the order the page lays them out
        // in.
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.inner_notice_title).text.toString() }
        assertEquals(listOf("The service pauses on Sunday from 02:00 to 03:00.", "The Lighthouse Keeper has new chapters this Friday."), titles)
        assertEquals(login.token, server.lastRequest("/v2/stationMsg/list/801")!!.token())
    }
}
