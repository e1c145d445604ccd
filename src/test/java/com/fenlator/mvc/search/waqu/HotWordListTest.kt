/*
 * Checks HotWordAdapter against the hot words that the server from SearchStandIn returns. The
 * words are fetched once through SearchService, set on the adapter, and shown in a laid-out
 * RecyclerView. The test then checks the request count, the item texts, the Hot label on the first
 * row and its absence on the fourth. A click on a row reports that row's word to the adapter's
 * callback.
 */
package com.fenlator.mvc.search.waqu

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.mvc.search.SearchService
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The search page lists the server's hot words, the most played first with the hot label; a tap opens that word. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotWordListTest {

    @Test
    fun hotWordsAreListedAndOpenTheirKeyword() {
        val server = SearchStandIn.use()
        // The server is shared with other tests, so counts are compared against this baseline
        // rather than zero.
        val before = server.requests("/v3/search/hot/words").size
        val opened = mutableListOf<String>()
        // The callback records each word it is given, so the click can be checked without opening
        // anything.
        val adapter = HotWordAdapter { opened += it }

        // As the search page's discovery load does.
        adapter.setList(runBlocking { SearchService.service.fetchHotWords() }.keywords)

        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Without measure and layout, findViewHolderForAdapterPosition finds no holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)

        assertEquals(before + 1, server.requests("/v3/search/hot/words").size)
        assertEquals(6, adapter.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("The Ninth Gate of Yun", first.findViewById<TextView>(R.id.item_txt).text.toString())
        val label = first.findViewById<TextView>(R.id.item_label)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("Hot", label.text.toString())
        val fourth = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Letters to June", fourth.findViewById<TextView>(R.id.item_txt).text.toString())
        assertEquals(View.GONE, fourth.findViewById<TextView>(R.id.item_label).visibility)

        fourth.performClick()
        assertEquals(listOf("Letters to June"), opened)
    }
}
