package com.fenlator.mvc.account.login

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.Settings
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.mvc.account.service.UserServiceImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.View
import android.text.InputFilter
import android.app.Activity
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.customer.service.v3.CustomerServiceV3Activity
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.mine.home.MineFragment
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.fenlator.net.manager.NetworkMonitor
import org.robolectric.util.ReflectionHelpers
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import android.text.Spanned
import android.text.style.ClickableSpan
import com.fenlator.main.BrowserV2Activity
import com.fenlator.main.SplashActivity
import com.fenlator.databinding.ActivityBrowserV2Binding

/**
 * A guest taps the mine tab and the login screen opens; a wrong code is refused with the
 * stand-in's message, the code sent signs in and the session is stored; signed in, the mine tab
 * shows the member.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class LoginFromTabsTest {
    private val server = SearchStandIn.server
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private var userService: UserServiceImpl? = null
    private var monitorBefore: NetworkMonitor? = null

    @Before
    fun keepMonitor() {
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    /**
     * Undone for the tests that follow: the session, FmApp's crash reporter as the JVM's default
     * handler (it ends the process on any uncaught exception), and the one network monitor per
     * process, which this test may have made on its app's connectivity, left online.
     */
    @After
    fun signOutAndRestore() {
        userService?.let { runBlocking { it.performLogout() } }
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

    /** MainActivity as the app starts it; the guest taps the mine tab and the login screen opens. */
    private fun openLoginFromMineTab(): Pair<MainActivity, ActivityController<LoginContainerActivity>> {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        // A device has an ANDROID_ID, which Settings.System hands on from Settings.Secure (the login
        // sends it as its device code); Robolectric has none and doesn't hand it on.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.buttons[3].performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).peekNextStartedActivityForResult().intent
        assertEquals(LoginContainerActivity::class.java.name, next.component?.className)
        return main to Robolectric.buildActivity(LoginContainerActivity::class.java, next).setup()
    }

    private fun phonePage(login: LoginContainerActivity): PhoneLoginFragment {
        var page: PhoneLoginFragment? = null
        idle {
            page = login.supportFragmentManager.fragments.firstNotNullOfOrNull { route ->
                route.childFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull()
            }
            page?.isViewReady == true
        }
        userService = page!!.userService as UserServiceImpl
        return page!!
    }

    /** Types the account and asks for a code; the code page opens once the stand-in sent one. */
    private fun askForCode(page: PhoneLoginFragment, phone: String) {
        page.binding.phoneInput.setText(phone)
        page.binding.agreementCheck.isChecked = true
        page.binding.loginButton.performClick()
        idle { page.codePageShown }
    }

    /** A guest signs in from the mine tab with the code the stand-in sent; MainActivity stays open. */
    private fun signIn(phone: String): MainActivity {
        val (main, controller) = openLoginFromMineTab()
        val page = phonePage(controller.get())
        askForCode(page, phone)
        page.binding.codeInput.setText(server.sentCode(phone))
        idle { controller.get().isFinishing }
        return main
    }

    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString()

    @Test
    fun mineTabOpensLoginWhereOnlyTheSentCodeSignsIn() {
        val (_, controller) = openLoginFromMineTab()
        val login = controller.get()
        val page = phonePage(login)
        askForCode(page, "13800000001")
        assertEquals("13800000001", server.lastRequest("/v2/login/sendCode").json().get("account").asString)

        // A wrong code is refused with the stand-in's message; the screen stays and nothing is stored.
        val code = server.sentCode("13800000001")
        page.binding.codeInput.setText(code.map { if (it == '9') '0' else '9' }.joinToString(""))
        idle { toastText() == "wrong or expired verification code" }
        assertEquals("wrong or expired verification code", toastText())
        assertEquals(false, login.isFinishing)
        assertNull(AccountPrefs.login)
        page.binding.codeInput.setText(code)
        idle { login.isFinishing }
        assertEquals("13800000001", server.lastRequest("/v2/login/doLogin").json().get("account").asString)
        val token = AccountPrefs.login?.token
        assertEquals(10001L, server.state().session(token)?.memberId())
        assertEquals(true, page.userService.isSessionActive())
    }

    /** Signed in, the mine tab shows the member's name and coin balance from /v2/member/info. */
    @Test
    fun mineTabShowsTheSignedInMember() {
        val main = signIn("13800000001")
        main.binding().bottomTabBar.buttons[3].performClick()
        var mine: MineFragment? = null
        idle {
            mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            mine?.isViewReady == true && mine!!.binding.nicknameText.text.toString() == "listener"
        }
        val binding = mine!!.binding
        assertEquals("listener", binding.nameText.text.toString())
        assertTrue(binding.coinText.text.toString(), binding.coinText.text.startsWith("50"))
        assertEquals(View.VISIBLE, binding.memberCard.visibility)
        assertEquals(main.getString(R.string.member_card_join_vip), binding.memberCard.findViewById<TextView>(R.id.unit_click_text).text.toString())
        val token = AccountPrefs.login?.token
        assertEquals(token, server.lastRequest("/v2/member/info")?.token())
    }

    /** The screen [from] started, built as the app starts it. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The login screen applies the verification options (a 6-digit code); its help
     * popup opens reset password and account help, which starts customer service in the
     * ACCOUNT_HELP scene (its QR control: QrCodeLoginTest).
     */
    @Test
    fun loginScreenOpensItsHelpEntries() {
        val optionsAsked = server.requests("/v3/login/verification-options").size
        val login = openLoginFromMineTab().second.get()
        val page = phonePage(login)
        idle { (page.binding.codeInput.filters.singleOrNull() as? InputFilter.LengthFilter)?.max == 6 }
        assertEquals(6, (page.binding.codeInput.filters.single() as InputFilter.LengthFilter).max)
        assertEquals(optionsAsked + 1, server.requests("/v3/login/verification-options").size)

        page.binding.loginHelpButton.performClick()
        val popup = shadowOf(login.application).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.help_reset_password).performClick()
        assertEquals(false, popup.isShowing)
        val resetHost = next(login, MusicFragmentContainerActivity::class.java)
        assertEquals(1, resetHost.supportFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().size)

        page.binding.loginHelpButton.performClick()
        shadowOf(login.application).latestPopupWindow.contentView.findViewById<View>(R.id.help_account_help).performClick()
        next(login, CustomerServiceV3Activity::class.java)
        idle { server.lastRequest("/v3/customer-service/session/bootstrap")?.json()?.get("sourcePage")?.asString == "LOGIN_HELP" }
        assertEquals("ACCOUNT_HELP", server.lastRequest("/v3/customer-service/session/bootstrap").json().get("entryScene").asString)
    }

    /** Started as the app starts (the splash stores the site config), the login screen's consent line links the three legal pages the config names; each opens its page when tapped (none lies under "Get code"). */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loginScreenLinksTheLegalPages() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.buttons[3].performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val text = phonePage(login).binding.agreementText
        idle { (text.text as? Spanned)?.getSpans(0, text.length(), ClickableSpan::class.java)?.size == 3 }
        val spanned = text.text as Spanned
        shadowOf(Looper.getMainLooper()).idle()
        val pages = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }.map { link ->
            // A tap on the link's first letter, where the window shows it.
            val first = spanned.getSpanStart(link)
            val line = text.layout.getLineForOffset(first)
            val at = IntArray(2).also { text.getLocationInWindow(it) }
            val x = at[0] + text.totalPaddingLeft + text.layout.getPrimaryHorizontal(first) + 2
            val y = at[1] + text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) login.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            val browser = Robolectric.buildActivity(BrowserV2Activity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            val page = ReflectionHelpers.getField<ActivityBrowserV2Binding>(browser, "mDatabind").browserPage
            spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString() to shadowOf(page).lastLoadedUrl
        }
        assertEquals(listOf("User Service Agreement" to "UserServiceAgreement", "Privacy Policy" to "ProtectionPolicy", "Minors Protection" to "PrivacyPolicyMinors")
            .map { (name, page) -> name to server.baseUrl() + "config/$page.html" }, pages)
    }
}
