package com.fenlator.mvc.comment

import android.app.Application
import app.media2.LoginData
import com.fenlator.mvc.account.AccountPrefs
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** N3: a comment thread opens with its replies, oldest first; its author deletes it, and its replies go with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentThreadTest {

    @After
    fun tearDown() {
        AccountPrefs.login = null
    }

    @Test
    fun threadOpensAndItsAuthorDeletesIt() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        val api = CommentApi.api
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        val root = api.replyComment(CommentRequest(2001L, 2, "The gate scene!", null)).data!!.id
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        api.replyComment(CommentRequest(2001L, 2, "First", root))
        api.replyComment(CommentRequest(2001L, 2, "Second", root))

        assertEquals(2, api.getCommentDetail(root).data!!.replyCount)
        val replies = api.getReplies(root, 2, 2001L, 0, 1, 20).data!!
        assertEquals(listOf("First", "Second"), replies.list!!.map { it.content })

        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        assertEquals(true, api.deleteComment(root, 2).data)
        assertFalse(api.getCommentDetail(root).isSuccess())
    }
}
