package com.fenlator.mvc.media.comment

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.media2.LoginData
import app.popup.core.PopupConfig
import com.fenlator.R
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import interceptor.HeaderInterceptor
import network.RetrofitSetup
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import java.time.Duration

/** In the comment popup, a send with nothing but spaces is refused with its toast, and nothing is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentRefusalTest {

    /**
     * This is read when the test instance is built, before either test replaces the shared client,
     * so tearDown can restore it.
     */
    private val client = RetrofitSetup.client

    @After
    fun tearDown() {
        AccountPrefs.login = null
        RetrofitSetup.client = client
    }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        // Depth first: a TextView is returned as it is, and a ViewGroup gives the first TextView
        // found among its children. No toast, or no TextView in the toast, gives null.
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }

    @Test
    fun blankCommentIsRefused() {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        // The theme is set before setup so the activity's views are inflated with it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // As the player's comment button opens it, on drama 1001.
        val popup = MediaCommentPopup(activity, 1, 1001L, null)
        popup.popupInfo = PopupConfig()
        popup.show()
        // One second of main-looper time lets the show and any loading it starts run before the
        // baseline is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sent = server.requests("/v3/moderation/comments/reply").size

        // The text is only spaces, so its length is not zero but it is still blank.
        popup.binding.commentEdit.setText("   ")
        popup.binding.commentSend.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(activity.getString(R.string.comment_empty), toast())
        // An unchanged count means the refusal happened before any reply request.
        assertEquals(sent, server.requests("/v3/moderation/comments/reply").size)
    }

    /** A comment posted in the popup raises the count its title shows by one. */
    @Test
    fun postedCommentRaisesTheTitlesCount() {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // Opened on drama 1001 with the count of 2 that its caller knows.
        val popup = MediaCommentPopup(activity, 1, 1001L, 2)
        popup.popupInfo = PopupConfig()
        popup.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The title shows the count of 2 passed to the constructor, formatted with
        // comment_count_fmt.
        assertEquals(activity.getString(R.string.comment_count_fmt, 2), popup.binding.commentTitle.text.toString())

        popup.binding.commentEdit.setText("A fine first episode")
        popup.binding.commentSend.performClick()
        // This polls for up to 20 rounds of 500 ms of looper time, with a real 100 ms sleep so the
        // network thread can answer. It stops once the send button is enabled again.
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (popup.binding.commentSend.isEnabled) break
            Thread.sleep(100)
        }

        assertEquals("A fine first episode", server.lastRequest("/v3/moderation/comments/reply")!!.json().get("content").asString)
        // The count was 2 and one reply was posted, so the title now reads 3.
        assertEquals(activity.getString(R.string.comment_count_fmt, 3), popup.binding.commentTitle.text.toString())
    }
}
