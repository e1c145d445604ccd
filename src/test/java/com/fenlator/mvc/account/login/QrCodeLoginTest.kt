package com.fenlator.mvc.account.login

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.app.Activity
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * The login screen's QR control puts the QR page in its place, with the QR code of a new key;
 * the stand-in answers "waiting" until another signed-in device confirms the key, then the session
 * is stored and the login screen closes as signed in. An expired key is shown so, and a tap takes a
 * new one; back returns to the phone page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class QrCodeLoginTest {
    private val server = SearchStandIn.server
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private var userService: UserServiceImpl? = null
    private var monitorBefore: NetworkMonitor? = null
    private var phoneToken: String? = null

    @Before
    fun keepMonitor() {
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    /** Undone as LoginFromTabsTest undoes it, and the confirming device's session ends. */
    @After
    fun signOutAndRestore() {
        userService?.let { runBlocking { it.performLogout() } }
        phoneToken?.let { server.state().endSession(it) }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..100) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    private class Page(val host: LoginContainerActivity, val fragment: QrCodeLoginFragment) {
        val code: ImageView get() = fragment.requireView().findViewById(R.id.qr_code_image)
        val link: String get() = fragment.requireView().findViewById<TextView>(R.id.qr_code_text).text.toString()
        val status: String get() = fragment.requireView().findViewById<TextView>(R.id.qr_status_text).text.toString()
    }

    /** The fragments of the login screen's route. */
    private fun routePages(host: LoginContainerActivity) =
        host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    /**
     * MainActivity as the app starts it; a guest taps the mine tab, and on the login screen the QR
     * control; the QR page waits with a code shown.
     */
    private fun openQrPage(): Page {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.buttons[3].performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(LoginContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var phonePage: PhoneLoginFragment? = null
        idle {
            phonePage = routePages(host).filterIsInstance<PhoneLoginFragment>().firstOrNull()
            phonePage?.isViewReady == true
        }
        phonePage!!.binding.qrLoginButton.performClick()
        var fragment: QrCodeLoginFragment? = null
        idle {
            fragment = routePages(host).filterIsInstance<QrCodeLoginFragment>().firstOrNull()
            fragment?.view != null && Page(host, fragment!!).link.isNotEmpty()
        }
        userService = fragment!!.userService as UserServiceImpl
        return Page(host, fragment!!)
    }

    /** The key whose link the page shows, once the stand-in was asked about it and answered "waiting". */
    private fun shownKey(page: Page): String {
        val key = server.lastRequest("/login/qr/create").param("key")
        assertTrue(page.link, page.link.endsWith("key=$key"))
        idle { server.requests("/login/qr/check").any { it.param("key") == key } }
        assertEquals(page.host.getString(R.string.qr_login_waiting), page.status)
        return key
    }

    @Test
    fun scannedAndConfirmedCodeSignsIn() {
        val page = openQrPage()
        assertTrue((page.code.drawable as BitmapDrawable).bitmap.width > 0)
        val key = shownKey(page)
        assertNull(AccountPrefs.login)

        // A signed-in phone of a member of this test's own scans the code and confirms.
        val member = server.state().createUser("13800000703").get("memberId").asLong
        phoneToken = server.signIn(member).get("token").asString
        val confirm = URL(server.baseUrl() + "login/qr/confirm?key=$key").openConnection() as HttpURLConnection
        confirm.requestMethod = "POST"
        confirm.setRequestProperty("Authorization", phoneToken)
        assertEquals(200, confirm.responseCode)

        idle { page.host.isFinishing }
        assertTrue(page.host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page.host).resultCode)
        assertEquals(member, server.state().session(AccountPrefs.login?.token)?.memberId())
        assertNotEquals(phoneToken, AccountPrefs.login?.token)
        assertEquals(true, userService!!.isSessionActive())
    }

    @Test
    fun expiredCodeIsReplacedByATap() {
        val page = openQrPage()
        val key = shownKey(page)
        assertTrue(server.expireQrKey(key))
        idle { page.status == page.host.getString(R.string.qr_login_expired) }
        assertEquals(page.host.getString(R.string.qr_login_expired), page.status)

        page.code.performClick()
        idle { page.status == page.host.getString(R.string.qr_login_waiting) }
        assertNotEquals(key, shownKey(page))
        assertEquals(false, page.host.isFinishing)
        assertNull(AccountPrefs.login)

        page.host.onBackPressedDispatcher.onBackPressed()
        idle { routePages(page.host).any { it is PhoneLoginFragment && it.isViewReady } }
        assertTrue(routePages(page.host).any { it is PhoneLoginFragment && it.isViewReady })
        assertEquals(false, page.host.isFinishing)
    }
}
