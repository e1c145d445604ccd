package com.fenlator.mvc.media.comment

import android.app.Application
import app.media2.LoginData
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import interceptor.HeaderInterceptor
import kotlinx.coroutines.runBlocking
import model.CommentRequest
import network.RetrofitSetup
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** A title's comment list comes newest first, a page at a time, with the count of all its comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentListTest {

    /**
     * The stored login outlives the test, so it is cleared here even when an assertion fails
     * before the sign-out inside the test.
     */
    @After
    fun tearDown() {
        AccountPrefs.login = null
    }

    @Test
    fun commentsArePagedNewestFirst() = runBlocking {
        SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AccountPrefs.login = Gson().fromJson(SearchStandIn.server.signIn(10001), LoginData::class.java)
        // Posted in this order so that newest first puts "third" on top.
        for (text in listOf("first", "second", "third")) CommentApi.api.replyComment(CommentRequest(3002L, 3, text, null))
        // Cleared so the list calls that follow carry no member login.
        AccountPrefs.login = null

        // With 3 comments and a page size of 2, page 1 holds "third" and "second" and is not over,
        // and page 2 holds only "first" and is over.
        val page1 = DramaApi.api.getCommentList(3002L, 3, 1, 0, 2).data!!
        assertEquals(listOf("third", "second"), page1.rows.map { it.content })
        assertEquals(3, page1.total)
        assertFalse(page1.over)
        val page2 = DramaApi.api.getCommentList(3002L, 3, 2, 0, 2).data!!
        assertEquals(listOf("first"), page2.rows.map { it.content })
        assertTrue(page2.over)
    }
}
