/*
 * Two Robolectric tests add a FeedChildFragment to a bare activity, give its adapter items
 * directly, lay the list out and call row click listeners by hand. The first signs member 10002 in
 * against the server from SearchStandIn.use(). It then checks like, collect and "not interested".
 * Like and collect must change the item at once and still hold once actionBusy clears after the
 * server answers. "Not interested" must send the mark and remove the row. The second test uses no
 * sign-in and checks that a dispatched tap leaves the item list as it was.
 */
package com.fenlator.mvc.feed.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.media2.MediaBean
import app.ui.binders.DispatchClickListener
import com.fenlator.R
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.mvc.feed.home.itembinder.CollectClickListener
import com.fenlator.mvc.feed.home.itembinder.FeedClickListener
import com.fenlator.mvc.feed.home.itembinder.LikeClickListener
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import feed.FeedAdapter
import interceptor.HeaderInterceptor
import network.RetrofitSetup
import okhttp3.OkHttpClient
import login.MemberData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/**
 * A signed-in member likes and collects a feed row (shown at once, then confirmed by the server)
 * and marks one "not interested" (its row goes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRowActionsTest {

    /**
     * Both account fields are cleared after each test so a signed-in state does not carry over
     * into the next one.
     */
    @After
    fun tearDown() {
        AccountPrefs.login = null
        AccountPrefs.profile = null
    }

    /**
     * Polls for up to ten seconds, running the main looper and sleeping 20 ms between checks so
     * that answers from network threads can be delivered; it returns quietly on timeout and leaves
     * the failure to the assertion that follows.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun likeAndNotInterested() {
        // QuickEnjoyService and SubscribeRepository keep the base URL (and client) of their first use,
        // so this test shares the search tests' stand-in and the session-header client.
        val server = SearchStandIn.use()
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The JSON that the server returns from signIn(10002) becomes the stored login, and the
        // profile carries the same user id.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = MemberData(userId = 10002L)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val page = FeedChildFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, page).commitNow()
        // Two items, 1001 of businessType 1 and 2001 of businessType 2, so the "not interested"
        // step can show that only the first goes.
        page.adapter.setItems(listOf(
            Gson().fromJson("""{"businessId":1001,"businessType":1,"isLike":false,"likeCount":5}""", MediaBean::class.java),
            Gson().fromJson("""{"businessId":2001,"businessType":2,"isLike":false,"likeCount":0}""", MediaBean::class.java),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.requireView() as RecyclerView
        // A spec of 0 means UNSPECIFIED with size 0; the layout at 480 by 800 is what binds the
        // row at position 0.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = (list.findViewHolderForAdapterPosition(0) as FeedAdapter.Holder).binding as ItemFeedBinding

        // The like shows before any answer arrives, so isLike turns true and likeCount goes from 5
        // to 6 at once; the later checks then show the server's answer kept it.
        LikeClickListener(page.itemBinder, row, 0, page.adapter.items[0]).onClick(row.root)
        assertEquals(true, page.adapter.items[0].isLike)
        assertEquals(6L, page.adapter.items[0].likeCount)
        waitFor { !page.adapter.items[0].actionBusy }
        assertEquals(true, page.adapter.items[0].isLike)
        assertEquals(1001L, server.lastRequest("/v2/detail/like")!!.json().get("businessId").asLong)

        // Collect follows the same pattern as like: isCollect turns true immediately and must
        // still be true once actionBusy clears, with the save request naming 1001.
        CollectClickListener(page.itemBinder, row, 0, page.adapter.items[0]).onClick(row.root)
        assertEquals(true, page.adapter.items[0].isCollect)
        waitFor { !page.adapter.items[0].actionBusy }
        assertEquals(true, page.adapter.items[0].isCollect)
        assertEquals(1001L, server.lastRequest("/v3/subscribe/save")!!.json().get("businessId").asLong)

        // This listener marks the row "not interested", leaving only 2001 in the list, and the
        // mark sent carries the removed item's businessType of 1.
        FeedClickListener(page.itemBinder, row, 0, page.adapter.items[0]).onClick(row.root)
        waitFor { page.adapter.items.size == 1 }
        assertEquals(listOf(2001L), page.adapter.items.map { it.businessId })
        assertEquals(1, server.lastRequest("/v3/media-ignore/mark")!!.json().get("businessType").asInt)
    }

    @Test
    fun tapOnShownRow() {
        // The common config is set before the fragment is built, as in the first test, but no
        // login or server is used here.
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val page = FeedChildFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, page).commitNow()
        page.adapter.setItems(listOf(
            Gson().fromJson("""{"businessId":1001,"businessType":1}""", MediaBean::class.java),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.requireView() as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = (list.findViewHolderForAdapterPosition(0) as FeedAdapter.Holder).binding as ItemFeedBinding

        // A tap on a row that shows an item of the page is taken without a crash.
        DispatchClickListener(page.itemBinder, 8, row).onClick(row.root)
        // The single item must still be there after the tap.
        assertEquals(listOf(1001L), page.adapter.items.map { it.businessId })
    }
}
