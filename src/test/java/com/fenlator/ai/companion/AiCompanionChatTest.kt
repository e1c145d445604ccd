package com.fenlator.ai.companion

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.media2.LoginData
import app.settings.AppSettings
import com.blankj.utilcode.util.Utils
import com.fenlator.mvc.account.AccountPrefs
import com.google.gson.Gson
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenlator.net.manager.NetworkMonitor
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenlator.R
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import top.lanrolia.common.AppContainer
import net.jalvovia.HttpClientFactory
import network.RetrofitSetup
import top.lanrolia.common.CommonConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import com.fenlator.mvc.search.SearchStandIn

/** A signed-in member opens a bot, the first message is answered, the next one past the quota is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiCompanionChatTest {
    private lateinit var server: BackendStandIn
    private val plainClient = RetrofitSetup.client

    @Before
    fun setUp() {
        // AiCompanionApi keeps the base URL of its first use for the process: the shared stand-in.
        server = SearchStandIn.use()
        // The common library's config, as the application installs it at start.
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The device is online, as the app's network check requires before any request.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        // A monitor of this test's own: one an earlier test left reads that test's network.
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", null)
        NetworkMonitor.getInstance(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppSettings.apiDomain = server.baseUrl()
        // The shared client (session headers, network check), as FmApp.onCreate installs it.
        RetrofitSetup.client = HttpClientFactory.client
        // Member 10003 has no coins; bot 7002 has no free chats of its own.
        AccountPrefs.login = Gson().fromJson(server.signIn(10003), LoginData::class.java)
    }

    @After
    fun tearDown() {
        // The tests after this one go on with the client they had, signed out.
        RetrofitSetup.client = plainClient
        AccountPrefs.login = null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: ${server.requests()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(activity: AiCompanionActivity) =
        (0 until activity.messageList.childCount).map { (activity.messageList.getChildAt(it) as TextView).text.toString() }

    @Test
    fun firstMessageIsAnsweredThenQuotaRefusesTheNext() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AiCompanionActivity::class.java)
            .putExtra("botId", 7002L).putExtra("sourceType", "BANNER").putExtra("sourceId", "9")
        val activity = Robolectric.buildActivity(AiCompanionActivity::class.java, intent).setup().get()
        waitFor { activity.sendButton.isEnabled }
        assertEquals("Sol", activity.titleView.text.toString())
        // Sol keeps the default style, so the chat takes the site's style preset (moonlit).
        assertTrue(server.requests("/v3/ai-chat/style").isNotEmpty())
        assertEquals(activity.getColor(R.color.ai_companion_moonlit_background), (activity.contentRoot.background as android.graphics.drawable.ColorDrawable).color)

        activity.input.setText("tell me about the lighthouse")
        activity.sendButton.performClick()
        // The send ends with the quota read again; the next message goes after it.
        waitFor { texts(activity).contains("Sol: you wrote 5 words, ending with \"lighthouse\".") && activity.pendingTask?.isActive == false }
        assertEquals("", activity.input.text.toString())

        activity.input.setText("and the keeper")
        activity.sendButton.performClick()
        waitFor { server.requests("/v3/ai-chat/messages/send").size == 2 && activity.pendingTask?.isActive == false }
        // Refused: nothing new in the chat, the text stays to be sent later.
        assertEquals(2, texts(activity).size)
        assertEquals("and the keeper", activity.input.text.toString())
        assertTrue(server.lastRequest("/v3/ai-chat/messages/send").body().contains("\"quotedPrice\":3"))
    }

    /** The menu's "start over": the stand-in opens a fresh session, the screen says so and shows the new relationship. */
    @Test
    fun startingOverOpensAFreshSession() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AiCompanionActivity::class.java)
            .putExtra("botId", 7002L).putExtra("sourceType", "BANNER").putExtra("sourceId", "9")
        val activity = Robolectric.buildActivity(AiCompanionActivity::class.java, intent).setup().get()
        waitFor { activity.sendButton.isEnabled }
        val before = activity.currentSession!!.sessionId

        // The title bar's last button opens the menu; its first item asks before starting over.
        val bar = (activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        bar.getChildAt(bar.childCount - 1).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { server.requests("/v3/ai-chat/sessions/reset").isNotEmpty() && activity.sendButton.isEnabled }

        assertEquals(before, server.lastRequest("/v3/ai-chat/sessions/reset").json().get("sessionId").asLong)
        assertTrue(activity.currentSession!!.sessionId != before)
        assertEquals(activity.getString(R.string.ai_companion_relationship_new), activity.relationshipView.text.toString())
        assertEquals(activity.getString(R.string.ai_companion_new_chat_started), toast())
    }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }
}
