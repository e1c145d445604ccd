/*
 * Robolectric tests that run the forgot-password and account-deletion flows from MainActivity
 * against SearchStandIn.server, whose recorded requests and stored users the assertions read.
 * startMain boots the app through StartTest, installs SearchStandIn, starts MainActivity, goes
 * online and waits for its tabs. openLogin and signIn then follow the /login route. Each later
 * screen is built by hand from the intent its opener recorded (shadowOf(...).nextStartedActivity),
 * because Robolectric does not launch started activities itself. keepMonitor and signOutAndRestore
 * bracket every test so the session, crash handler and NetworkMonitor singleton don't carry into
 * the next one.
 */
package com.fenlator.mvc.account

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.main.account.AccountDeletionActivity
import com.fenlator.main.account.DeletionConfirmActivity
import com.fenlator.main.account.DeletionReasonActivity
import com.fenlator.main.account.SystemSetActivity
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.databinding.ActivityAccountDeletionBinding
import com.fenlator.databinding.ActivityDeletionConfirmBinding
import com.fenlator.databinding.ActivityDeletionReasonBinding
import com.fenlator.databinding.ActivitySystemSetBinding
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.login.reset.CaptchaCallback
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.widget.SlideCaptchaView
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Forgot password and account deletion: from MainActivity, against the stand-in (profile edit and settings: ProfileAndSettingsTest). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class AccountScreensTest {
    /**
     * Each test uses its own phone number; the forgot-password test reuses a user with that number
     * if the server state already holds one.
     */
    private val server = SearchStandIn.server
    /**
     * Captured when the test instance is built, before any app code runs, so signOutAndRestore can
     * put it back after the app has run.
     */
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Set only by openLogin; it stays null in a test that never reaches the login page, and the
     * After step then skips the logout.
     */
    private var userService: UserServiceImpl? = null
    private var monitorBefore: NetworkMonitor? = null

    @Before
    fun keepMonitor() {
        // Reads the private static "instance" by reflection before the test runs, so the After
        // step can restore whatever monitor was there before the app started.
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    /** Undone as LoginFromTabsTest undoes it: the session, the crash handler, the network monitor. */
    @After
    fun signOutAndRestore() {
        // runBlocking runs the logout to completion on the test thread before the handler and
        // monitor are restored.
        userService?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    /**
     * Checks the condition up to 100 times. Each miss advances the main looper by one simulated
     * second, running the tasks that fall due, then sleeps 50 ms of real time so work on other
     * threads can finish. If the condition never holds, it returns silently and the caller's next
     * assertion or !! fails: at worst about 100 simulated seconds and 5 real ones.
     */
    private fun idle(until: () -> Boolean) {
        for (i in 1..100) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    private fun startMain(): MainActivity {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        // A fixed ANDROID_ID, written through Settings.System under the Secure key's name;
        // ProfileAndSettingsTest writes a different value.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60719")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Goes online only after MainActivity is set up; the wait for tabs comes next because they
        // load after that.
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        return main
    }

    /**
     * Reads the app's own toast layout (id tv_content); returns null when there is no toast or its
     * view lacks that id.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString()

    /** The login container as the route /login opens it, with its phone page ready. */
    private fun openLogin(main: MainActivity): Pair<LoginContainerActivity, PhoneLoginFragment> {
        // navigate only records the intent on MainActivity; the next line builds the login
        // container from it.
        Router.with(main).path("/login").navigate()
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var page: PhoneLoginFragment? = null
        idle {
            // The phone page is a child of one of the container's fragments, so each fragment's
            // childFragmentManager is searched, taking the first match.
            page = login.supportFragmentManager.fragments.firstNotNullOfOrNull { route ->
                route.childFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull()
            }
            page?.isViewReady == true
        }
        // Kept for signOutAndRestore; the cast throws if the page holds another implementation.
        userService = page!!.userService as UserServiceImpl
        return login to page!!
    }

    /** The reset route sends a FORGET code; a repeat that differs is refused, one that matches stores the new password, which password login takes. */
    @Test
    fun forgotPasswordSetsThePasswordThatLoginTakes() {
        val phone = "13800000417"
        // Creates the user only if one with this phone is not already stored.
        server.state().findUser(phone) ?: server.state().createUser(phone)
        val main = startMain()
        Router.with(main).path("/login/reset_password").navigate()
        // Builds the reset screen from the intent the /login/reset_password route recorded.
        val host = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var reset: ResetPasswordFragment? = null
        idle {
            reset = host.supportFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().firstOrNull()
            reset?.view != null
        }
        val form = reset!!.binding
        // The slide captcha's action runs once the slide is solved, not when it fails.
        var passed = 0
        // The callback is built directly with a counter as its action and a fresh
        // SlideCaptchaView, so its two outcomes can be checked without dragging: failure leaves
        // the count at 0, success raises it to 1.
        val captcha = CaptchaCallback(reset!!, { passed++ }, SlideCaptchaView(host, null))
        captcha.onFailure()
        assertEquals(0, passed)
        captcha.onSuccess()
        assertEquals(1, passed)
        // An empty account is refused before any code is asked for.
        val sentBefore = server.requests("/v2/login/sendCode").size
        form.nextButton.performClick()
        assertEquals(host.getString(R.string.login_51703), toastText())
        // An unchanged count of sendCode requests shows the empty account was stopped locally.
        assertEquals(sentBefore, server.requests("/v2/login/sendCode").size)

        // One step at a time: the account first, then the code and the new password.
        assertEquals(listOf(true, false, false), listOf(form.accountInput, form.codeInput, form.passwordInput).map { it.isShown })
        form.accountInput.setText(phone)
        form.nextButton.performClick()
        // The step moves only after the sendCode answer arrives, so the test waits instead of
        // asserting at once.
        idle { reset!!.step == ResetPasswordFragment.Step.RESET_PASSWORD }
        assertEquals(listOf(false, true, true), listOf(form.accountInput, form.codeInput, form.passwordInput).map { it.isShown })
        // smsType is read from the request's JSON body.
        assertEquals("FORGET", server.lastRequest("/v2/login/sendCode").json().get("smsType").asString)
        // The code is the one the server recorded for this phone.
        form.codeInput.setText(server.sentCode(phone))
        form.passwordInput.setText("fresh417")
        // A repeat that differs is refused with its message; nothing is sent.
        val resetsBefore = server.requests("/v2/member/resetPassword").size
        form.confirmPasswordInput.setText("different1")
        form.submitButton.performClick()
        // A single one-second idle is enough here because the refusal is expected to happen
        // locally, with no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(host.getString(R.string.password_different_hint), toastText())
        assertEquals(resetsBefore, server.requests("/v2/member/resetPassword").size)
        form.confirmPasswordInput.setText("fresh417")
        form.submitButton.performClick()
        // Waits for both the request and the success toast, since the toast follows the server's
        // answer.
        idle { server.lastRequest("/v2/member/resetPassword") != null && toastText() == host.getString(R.string.mail_reset_password_success) }
        assertEquals(host.getString(R.string.mail_reset_password_success), toastText())
        assertEquals("fresh417", server.state().findUser(phone).get("password").asString)
        // The new password goes in the request's body, not in its address.
        assertEquals(false, server.lastRequest("/v2/member/resetPassword").query().contains("fresh417"))

        val (login, page) = openLogin(main)
        // Switches the phone page from code mode to password mode before the password is entered.
        page.binding.switchModeButton.performClick()
        page.binding.phoneInput.setText(phone)
        page.binding.passwordInput.setText("fresh417")
        page.binding.agreementCheck.isChecked = true
        page.binding.loginButton.performClick()
        idle { login.isFinishing }
        // The login request carries the new password in its JSON body.
        assertEquals("fresh417", server.lastRequest("/v2/login/passwordLogin").json().get("password").asString)
        val memberId = server.state().findUser(phone).get("memberId").asLong
        // The token stored by the login must map to a server session of this same member.
        assertEquals(memberId, server.state().session(AccountPrefs.login?.token)?.memberId())
    }

    /** Signs a new account in with the code the stand-in sent, as the login route's phone page does. */
    private fun signIn(main: MainActivity, phone: String) {
        val (login, page) = openLogin(main)
        page.binding.phoneInput.setText(phone)
        page.binding.agreementCheck.isChecked = true
        page.binding.loginButton.performClick()
        // Waits until the code page is shown, which happens after the code is sent, so sentCode
        // has a value.
        idle { page.codePageShown }
        page.binding.codeInput.setText(server.sentCode(phone))
        idle { login.isFinishing }
    }

    /** The screen [from] started, built as the app starts it. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Consumes the recorded intent, so each call reads the next one; a wrong target class
        // fails here before anything is built.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Rows bind after layout passes, so the holder can be null until the looper has run.
        idle { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Settings → delete account → a reason → confirm: the stand-in gets the reason, the app is signed out. */
    @Test
    fun accountDeletionSendsTheReasonAndSignsOut() {
        val phone = "13800000419"
        val main = startMain()
        signIn(main, phone)
        // The sign-in must have left an active session, or the deletion flow would not test a
        // sign-out.
        assertEquals(true, userService!!.isSessionActive())
        val settings = Robolectric.buildActivity(SystemSetActivity::class.java).setup().get()
        // mDatabind is read by reflection because the screen's binding is not reachable from
        // outside.
        ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind").setLogoff.performClick()
        val deletion = next(settings, AccountDeletionActivity::class.java)
        tapRow(ReflectionHelpers.getField<ActivityAccountDeletionBinding>(deletion, "mDatabind").accountList, 1)
        val reasons = next(deletion, DeletionReasonActivity::class.java)
        // Row index 2 is the third reason; the assertions below expect account_deletion_m_item3
        // for it.
        tapRow(ReflectionHelpers.getField<ActivityDeletionReasonBinding>(reasons, "mDatabind").deletionList, 2)
        val confirm = next(reasons, DeletionConfirmActivity::class.java)
        ReflectionHelpers.getField<ActivityDeletionConfirmBinding>(confirm, "mDatabind").confirmSubmit.performClick()
        idle { confirm.isFinishing }
        val reason = confirm.getString(R.string.account_deletion_m_item3)
        // The reason travels as a request parameter, not in a JSON body as the login calls send
        // theirs.
        assertEquals(reason, server.lastRequest("/v2/member/logoff").param("reason"))
        assertEquals(reason, server.state().findUser(phone).get("logoffReason").asString)
        assertNull(AccountPrefs.login)
        assertEquals(false, userService!!.isSessionActive())
        // Once finished, the confirm screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(confirm).nextStartedActivity.component?.className)
    }
}
