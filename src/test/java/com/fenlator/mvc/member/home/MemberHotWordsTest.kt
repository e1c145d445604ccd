package com.fenlator.mvc.member.home

import android.app.Application
import android.os.Looper
import app.keyword.KeywordData
import com.fenlator.mvc.member.home.viewmodel.MemberViewModel
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.NetClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The member page's search box loads the server's hot words and keeps them for the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberHotWordsTest {

    @Test
    fun hotWordsAreFetchedAndCached() {
        val server = SearchStandIn.use()
        val before = server.requests("/v3/search/hot/words").size
        // The cache outlives the tests before this one in the process: this start finds none.
        NetClient.instance.save("search_hot", null)

        MemberViewModel()

        var cached: List<KeywordData>? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (cached == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            cached = NetClient.instance.getCache("search_hot", KeywordData::class.java)
            if (cached == null) Thread.sleep(20)
        }
        assertEquals(before + 1, server.requests("/v3/search/hot/words").size)
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June",
            "Office Cat", "Night Shift"), cached!!.map { it.keyword })
        assertEquals(listOf(1, 1, 1, 0, 0, 0), cached!!.map { it.tagType })
    }
}
