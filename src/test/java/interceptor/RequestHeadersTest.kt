package interceptor

import android.app.Application
import app.media2.LoginData
import com.fenlator.mvc.account.AccountPrefs
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** Request headers: a signed-in user's requests carry the token and the site; a signed-out user's carry no token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestHeadersTest {
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        server = BackendStandIn.start()
    }

    @After
    fun tearDown() {
        // Resets the shared login so a later test does not start signed in.
        AccountPrefs.login = null
        server.stop()
    }

    private fun memberInfo(client: OkHttpClient): JSONObject =
        client.newCall(Request.Builder().url(server.baseUrl() + "v2/member/info").build()).execute()
            .use { JSONObject(it.body!!.string()) }

    @Test
    fun tokenAndSiteHeadersAreSent() {
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        val login = server.signIn(10001)
        AccountPrefs.login = Gson().fromJson(login, LoginData::class.java)

        val answer = memberInfo(client)

        val sent = server.lastRequest("/v2/member/info")!!
        assertEquals(login.get("token").asString, sent.header("Authorization"))
        // Site-Id "1" and Client-Type "android" are fixed values that do not come from the login.
        assertEquals("1", sent.header("Site-Id"))
        assertEquals("android", sent.header("Client-Type"))
        assertEquals(200, answer.getInt("code"))
        assertEquals(10001L, answer.getJSONObject("data").getLong("memberId"))

        AccountPrefs.login = null
        memberInfo(client)
        // The same client now sends no Authorization header, so the interceptor reads the login on
        // each request rather than once when the client is built.
        assertNull(server.lastRequest("/v2/member/info")!!.header("Authorization"))
    }
}
