/*
 * Robolectric tests for profile editing, the settings screens, session refresh, sign-out, password
 * change, the version row's layout and account binding, all against SearchStandIn.server.
 * signedInMine performs a full code sign-in from MainActivity and waits on the mine tab until the
 * server's user name is shown. openAccountSettings goes from the home tab's History entry through
 * the history container to SystemSetActivity. Each screen is built from the intent its opener
 * recorded. Private bindings and popups are read by reflection, by field names such as
 * "mDatabind", "simpleInputPopup" and "slideCaptchaPopup". mainScreen keeps MainActivity's
 * controller so a test can stop and restart it.
 */
package com.fenlator.mvc.account

import androidx.lifecycle.MutableLiveData
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import com.fenlator.main.other.CropImageActivity
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.media2.LoginData
import com.google.gson.Gson
import android.view.View
import android.provider.Settings
import android.widget.TextView
import app.route.Router
import com.fenlator.R
import com.fenlator.common.popup.SimpleInputPopup
import com.fenlator.databinding.ActivityMemberInfoBinding
import com.fenlator.main.MainActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.main.AboutActivity
import com.fenlator.main.StartTest
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.main.account.SystemSetActivity
import com.fenlator.main.account.AccountDeletionActivity
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.account.UserResetActivity
import com.fenlator.databinding.ActivityUserResetV2Binding
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivitySystemSetBinding
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.databinding.ActivityWaquV2AccountBindingBinding
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingActivity
import com.fenlator.mvc.account.login.waqu.WaquV2SlideCaptchaPopup
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.novel.player.NovelReaderStart
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Profile edit and settings, signed in from MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ProfileAndSettingsTest {
    /**
     * Each test signs in with its own phone number or e-mail address.
     */
    private val server = SearchStandIn.server
    /**
     * Captured before any app code runs, and restored after each test.
     */
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Set by signedInMine or by the refresh test from MainActivity; left null otherwise, and then
     * no logout runs afterwards.
     */
    private var userService: UserServiceImpl? = null
    private var monitorBefore: NetworkMonitor? = null
    /**
     * Lets the avatar test pause, stop, restart and resume MainActivity, which a plain Activity
     * reference cannot do.
     */
    private var mainScreen: ActivityController<MainActivity>? = null

    @Before
    fun keepMonitor() {
        // Saved before the test so the After step can restore the singleton the app replaces.
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    /** Undone as AccountScreensTest undoes it: the session, the crash handler, the network monitor. */
    @After
    fun signOutAndRestore() {
        // Blocks until the logout finishes, before the handler and monitor are restored.
        userService?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    /**
     * Same polling as in AccountScreensTest: up to 100 rounds of one simulated second plus 50 ms
     * of real sleep; gives up silently.
     */
    private fun idle(until: () -> Boolean) {
        for (i in 1..100) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    /** The popup's check shows its refusal through UtilCode's ToastUtils: a system toast whose own view holds the text. */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** MainActivity signed in with the code the stand-in sent, on the mine tab. */
    private fun signedInMine(phone: String): Pair<MainActivity, MineFragment> {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60720")
        // The controller is stored before setup so it is kept even if setup fails later.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { mainScreen = it }.setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        Router.with(main).path("/login").navigate()
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var page: PhoneLoginFragment? = null
        idle {
            page = login.supportFragmentManager.fragments.firstNotNullOfOrNull { route ->
                route.childFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull()
            }
            page?.isViewReady == true
        }
        // Cast so the After step can log this session out.
        userService = page!!.userService as UserServiceImpl
        page!!.binding.phoneInput.setText(phone)
        page!!.binding.agreementCheck.isChecked = true
        page!!.binding.loginButton.performClick()
        // Waits for the code page, by which time the server holds a sent code for this phone.
        idle { page!!.codePageShown }
        page!!.binding.codeInput.setText(server.sentCode(phone))
        idle { login.isFinishing }
        // buttons[3] is the fourth bottom tab; the loop below confirms that the current page is
        // the MineFragment.
        main.binding().bottomTabBar.buttons[3].performClick()
        // The wait ends only once the name shown matches the server's user name, so the profile
        // has loaded, not only the view.
        val name = server.state().findUser(phone).get("userName").asString
        var mine: MineFragment? = null
        idle {
            mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            mine?.isViewReady == true && mine!!.binding.nameText.text.toString() == name
        }
        return main to mine!!
    }

    /** The home page's History entry opens the history page, whose account settings open the account and security screen. */
    private fun openAccountSettings(main: MainActivity): SystemSetActivity {
        // Moves to the first page, where the History entry is searched for.
        main.binding().viewPager.currentItem = 0
        idle { main.findViewById<View>(R.id.homeQuickHistory) != null }
        main.findViewById<View>(R.id.homeQuickHistory).performClick()
        // History opens in the shared fragment container, built from the intent it recorded.
        val container = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle { container.findViewById<View>(R.id.tv_account_settings) != null }
        container.findViewById<View>(R.id.tv_account_settings).performClick()
        val intent = shadowOf(container).nextStartedActivity
        // Checked before building, so a wrong target fails here.
        assertEquals(SystemSetActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SystemSetActivity::class.java, intent).setup().get()
    }

    /** A stored session an hour from expiry is refreshed when Me opens; answers to calls sent with the old token don't end the new session. */
    @Test
    fun nearExpirySessionIsRefreshedAndKept() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        // The network comes up before the monitor state is forced, so the forced state is the last
        // one set.
        start.goOnline(app)
        // A monitor made before the network came up keeps its first state (no callback reaches it here).
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        val phone = "13800000423"
        // The server state creates the user and signs it in; the JSON it returns is parsed into
        // LoginData to get both tokens.
        val login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
        // Stored by an earlier sign-in; the app sees it expire within the hour.
        AccountPrefs.login = login.copy(expiresIn = System.currentTimeMillis() / 1000 + 3600)
        // A separate UserServiceImpl loads the token before MainActivity is built, so the app
        // starts already signed in.
        runBlocking { UserServiceImpl().login(login.token) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taken from MainActivity, because this test does not pass through signedInMine.
        userService = main.userService as UserServiceImpl
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.buttons[3].performClick()
        val name = state.findUser(phone).get("userName").asString
        var mine: MineFragment? = null
        idle {
            mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            // Waits for a refresh carrying the old refresh token, plus the history and menu calls
            // that Me makes, so answers to calls sent with the old token are in play.
            mine?.isViewReady == true && server.requests("/v2/login/refreshToken").any { it.param("refreshToken") == login.refreshToken } &&
                server.requests("/v2/i/listen/history/0").isNotEmpty() && server.requests("/v3/member/menu/list").isNotEmpty()
        }
        // Five more simulated seconds let late answers arrive before the session is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // On failure, the message lists every recorded request with the token it carried.
        assertTrue("signed out; requests: " + server.requests().map { it.path() + " " + it.token() }, AccountPrefs.login != null)
        // The stored token must now be a live server session of the same member.
        assertEquals(state.findUser(phone).get("memberId").asLong, state.session(AccountPrefs.login?.token)?.memberId())
        assertEquals(name, mine!!.binding.nameText.text.toString())
    }

    /** On a phone, the Me page's settings control opens the settings, whose About row opens the about page. */
    @Test
    fun settingsAndAboutOpenFromMe() {
        val (main, mine) = signedInMine("13800000425")
        // The click is made on the fragment's own view; MainActivity records the started intent.
        mine.requireView().findViewById<View>(R.id.mine_settings).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent?.component?.className)
        // The settings' about entry is a Preference in SettingsFragment, reached through the
        // fragment manager.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        (settings.supportFragmentManager.findFragmentById(R.id.settingsContainer) as SettingsActivity.SettingsFragment)
            .findPreference<androidx.preference.Preference>("about")!!.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity?.component?.className)
    }

    /** The mine tab's edit button opens the profile editor; an empty nickname is refused, a new one is saved and shown. */
    @Test
    fun nicknameEditIsSavedAndShown() {
        val phone = "13800000420"
        val (main, mine) = signedInMine(phone)
        val oldName = server.state().findUser(phone).get("userName").asString
        mine.binding.editButton.performClick()
        // peek leaves the intent in place; the next line consumes it.
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MemberInfoActivity::class.java.name, intent.component?.className)
        val editor = Robolectric.buildActivity(MemberInfoActivity::class.java, intent).setup().get()
        // The editor's binding is private, so it is read by reflection.
        val screen = ReflectionHelpers.getField<ActivityMemberInfoBinding>(editor, "mDatabind")
        idle { screen.infoNameText.text.toString() == oldName }
        assertEquals(oldName, screen.infoNameText.text.toString())
        // The title bar on top, then the avatar, then the nickname's row on screen with its label.
        val tops = listOf(screen.infoMenu, screen.infoHeaderSet, screen.infoName).map { IntArray(2).also { at -> it.getLocationInWindow(at) }[1] }
        // Equal only if the tops strictly increase: [0, 56, 200] passes, while [0, 200, 56] or [0,
        // 56, 56] fails.
        assertEquals(tops.sorted().distinct(), tops)
        // true only if some part of the nickname row is visible on screen.
        assertTrue(screen.infoName.getGlobalVisibleRect(android.graphics.Rect()))
        assertEquals(editor.getString(R.string.member_info_nickname), screen.infoName.text.toString())

        screen.infoName.performClick()
        var popup: SimpleInputPopup? = null
        idle {
            // The popup is a private field of the editor, created lazily on click.
            popup = ReflectionHelpers.getField(editor, "simpleInputPopup")
            // Waits until the confirm button is wired, so the click below is handled.
            popup?.binding?.inputConfirm?.hasOnClickListeners() == true
        }
        // An empty nickname is refused: a toast, no request, the popup stays open.
        val editsBefore = server.requests("/v2/member/editInfo").size
        popup!!.binding.inputConfirm.performClick()
        // Waits for any toast, since the refusal may be posted rather than shown at once.
        idle { toastText() != null }
        assertEquals(editor.getString(R.string.nickname_empty), toastText())
        // An unchanged count of editInfo requests shows that nothing was sent.
        assertEquals(editsBefore, server.requests("/v2/member/editInfo").size)

        popup!!.binding.inputMinEdit.setText("Nova420")
        popup!!.binding.inputConfirm.performClick()
        idle { screen.infoNameText.text.toString() == "Nova420" }
        // The new name is sent as the userName parameter.
        assertEquals("Nova420", server.lastRequest("/v2/member/editInfo").param("userName"))
        assertEquals("Nova420", server.state().findUser(phone).get("userName").asString)
        assertEquals("Nova420", screen.infoNameText.text.toString())
    }

    /** An avatar picked from the gallery and cropped is uploaded; the editor and Me draw the picture the stand-in serves. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newAvatarShowsInTheEditorAndOnMe() {
        val phone = "13800000426"
        val (main, mine) = signedInMine(phone)
        mine.binding.editButton.performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        // MainActivity is stopped while the editor is in front, so the later restart lets Me
        // refresh as it would on return.
        mainScreen!!.pause().stop()
        val editor = Robolectric.buildActivity(MemberInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = ReflectionHelpers.getField<ActivityMemberInfoBinding>(editor, "mDatabind")
        // The gallery hands back a red picture.
        val picked = Uri.parse("content://media/external/images/media/426")
        // An 80 × 60 bitmap filled red and compressed to PNG bytes in memory.
        val red = ByteArrayOutputStream().also { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picked URI resolves to those bytes when the app opens it.
        shadowOf(editor.contentResolver).registerInputStream(picked, ByteArrayInputStream(red.toByteArray()))
        screen.infoHeader.performClick()
        // Answers the gallery request the avatar click started, with RESULT_OK and the picked URI.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The crop screen opens on it; Done uploads the square it crops.
        val cropping = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, cropping.component?.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping).setup().get()
        val done = crop.findViewById<View>(R.id.crop_confirm)
        // Done is enabled only once the picture has loaded into the crop screen.
        idle { done.isEnabled }
        done.performClick()
        idle { crop.isFinishing }
        // Passes the crop screen's result code and intent back to the editor as the system would.
        shadowOf(editor).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // The avatar is the upload, which the editor loads from the stand-in and draws.
        idle { server.lastRequest("/v2/member/editAvatar")?.token() == AccountPrefs.login?.token }
        // The picture's address is the server base URL + "files/" + the uploaded ossId.
        val url = server.baseUrl() + "files/" + server.lastRequest("/v2/member/editAvatar")!!.param("ossId")
        // The middle pixel: for an 80 × 60 bitmap that is (40, 30); null when there is no bitmap.
        fun center(bitmap: Bitmap?) = bitmap?.getPixel(bitmap.width / 2, bitmap.height / 2)
        // Both the source URL and the drawn colour must match, so a stale image that is still red
        // fails on the URL.
        idle { screen.infoHeaderSet.dataSourceUrl == url && center(screen.infoHeaderSet.bitmap) == Color.RED }
        assertEquals(url, screen.infoHeaderSet.dataSourceUrl)
        assertEquals(Color.RED, center(screen.infoHeaderSet.bitmap))

        // Back on Me, the header draws it too.
        editor.finish()
        // Restart and resume bring Me back to the front so it redraws with the new avatar.
        mainScreen!!.restart().resume()
        val avatar = mine.binding.avatarImage
        // Renders the avatar view into a new bitmap of its current size, to read what is actually
        // drawn.
        fun drawn() = Bitmap.createBitmap(avatar.width, avatar.height, Bitmap.Config.ARGB_8888).also { avatar.draw(Canvas(it)) }
        idle { center(drawn()) == Color.RED }
        assertEquals(Color.RED, center(drawn()))
    }

    /** Settings → quit: "cancel" keeps the session; "confirm" ends it at the stand-in and locally and hands back a signed-out result. */
    @Test
    fun quitFromSettingsEndsTheSession() {
        val phone = "13800000421"
        val (main, _) = signedInMine(phone)
        // Kept so the server calls and session can be checked after the local login has been
        // cleared.
        val token = AccountPrefs.login?.token
        val settings = openAccountSettings(main)
        val screen = ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind")
        // Each call clicks quit and waits until the popup exists with its left button wired; it
        // returns a fresh popup each time.
        fun openQuit(): SimpleTipsPopup {
            screen.setQuit.performClick()
            var popup: SimpleTipsPopup? = null
            idle {
                popup = ReflectionHelpers.getField(settings, "simpleTipsPopup")
                popup?.binding?.simpleLeft?.hasOnClickListeners() == true
            }
            return popup!!
        }
        // The left button is the cancel choice.
        openQuit().binding.simpleLeft.performClick()
        // The field goes back to null once the popup is dismissed.
        idle { ReflectionHelpers.getField<SimpleTipsPopup?>(settings, "simpleTipsPopup") == null }
        // Counts only logouts with this token, so the server's earlier records don't interfere.
        assertEquals(0, server.requests("/v2/member/logout").count { it.token() == token })
        assertEquals(true, userService!!.isSessionActive())

        // The right button confirms the quit.
        openQuit().binding.simpleRight.performClick()
        idle { settings.isFinishing }
        assertEquals(token, server.lastRequest("/v2/member/logout")?.token())
        // The server no longer holds a session for the old token.
        assertNull(server.state().session(token))
        assertNull(AccountPrefs.login)
        assertEquals(false, userService!!.isSessionActive())
        // The screen hands its opener (the mine page) a signed-out result for MainActivity.
        val result = shadowOf(settings).resultIntent
        assertEquals(MainActivity::class.java.name, result.component?.className)
        // The default is true, so false shows the extra was set to false.
        assertEquals(false, result.getBooleanExtra("login", true))
        // Only the settings screen closes; MainActivity stays open to receive the result.
        assertEquals(false, main.isFinishing)
    }

    /** Settings → change password: a repeat that differs is refused; the UPDATE_PASSWORD code sets the new password, which password login takes. */
    @Test
    fun passwordChangeFromSettingsIsTakenByLogin() {
        val phone = "13800000422"
        val (main, _) = signedInMine(phone)
        val settings = openAccountSettings(main)
        // The change-password row starts UserResetActivity; its intent is taken off before the
        // deletion row adds another.
        ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind").setPasswd.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(UserResetActivity::class.java.name, intent.component?.className)
        // The same screen starts the account deletion.
        ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind").setLogoff.performClick()
        assertEquals(AccountDeletionActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        // The controller is kept so the screen can be destroyed after it finishes.
        val controller = Robolectric.buildActivity(UserResetActivity::class.java, intent).setup()
        val reset = controller.get()
        val form = ReflectionHelpers.getField<ActivityUserResetV2Binding>(reset, "mDatabind")
        // A repeat that differs from the new password is refused before anything is sent.
        form.resetPhone.setText(phone)
        form.resetPassword.setText("change422")
        form.resetPassword2.setText("change423")
        form.resetSubmit.performClick()
        idle { toastText() != null }
        assertEquals(reset.getString(R.string.account_5001), toastText())
        // Counts editPassword requests for this phone only; zero means the refusal happened
        // locally.
        assertEquals(0, server.requests("/v2/member/editPassword").count { it.param("phonenumber") == phone })

        // Asks for a code; the wait below ends once the server has recorded one for this phone.
        form.resetGet.performClick()
        idle { server.sentCode(phone) != null }
        // sendSmsCode carries smsType as a parameter, unlike the JSON body that login's sendCode
        // uses.
        assertEquals("UPDATE_PASSWORD", server.lastRequest("/v2/login/sendSmsCode").param("smsType"))
        form.resetCode.setText(server.sentCode(phone))
        form.resetPassword2.setText("change422")
        form.resetSubmit.performClick()
        idle { reset.isFinishing }
        // The finished screen is taken through its remaining lifecycle before the toast and stored
        // password are checked.
        controller.pause().stop().destroy()
        assertEquals(reset.getString(R.string.account_0013), toastText())
        assertEquals("change422", server.state().findUser(phone).get("password").asString)
        // The new password goes in the request's body, not in its address.
        assertEquals(false, server.lastRequest("/v2/member/editPassword").query().contains("change422"))

        // Signed out, the new password signs in at the login route's password mode.
        runBlocking { userService!!.performLogout() }
        // Same steps as openLogin in AccountScreensTest, followed by a switch to password mode.
        Router.with(main).path("/login").navigate()
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var page: PhoneLoginFragment? = null
        idle {
            page = login.supportFragmentManager.fragments.firstNotNullOfOrNull { route ->
                route.childFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull()
            }
            page?.isViewReady == true
        }
        page!!.binding.switchModeButton.performClick()
        page!!.binding.phoneInput.setText(phone)
        page!!.binding.passwordInput.setText("change422")
        page!!.binding.agreementCheck.isChecked = true
        page!!.binding.loginButton.performClick()
        idle { login.isFinishing }
        val memberId = server.state().findUser(phone).get("memberId").asLong
        // The token stored by the password login must belong to this member.
        assertEquals(memberId, server.state().session(AccountPrefs.login?.token)?.memberId())
    }

    /** The account settings' version row shows its status whole, on one line within the row, at 360 and 320 dp. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun versionStatusReadsWhole() {
        val (main, _) = signedInMine("13800000427")
        val settings = openAccountSettings(main)
        val rows = ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind")
        val status = rows.setVersionText
        // Waits for the status text, which is set after the screen checks the version.
        idle { status.text.toString() == settings.getString(R.string.string_u_check_hint) }
        // Compared against literal English text, so this holds under the default English
        // resources.
        assertEquals("A new version is available", status.text.toString())
        // Two sizes, width to height: 360 × 780 and 320 × 470; each writes a PNG under target/
        // named by its width.
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            NovelReaderStart.draw(settings, w, h, "target/account-settings-version-$w.png")
            // A single line means the status is not wrapped at this width.
            assertEquals(1, status.lineCount)
            // The first line fits the view's width, and the view's bottom, offset by its parent's
            // top, lies within the grandparent's height, so the row is not clipped.
            assertTrue(status.layout.getLineWidth(0) <= status.width && (status.parent as View).top + status.bottom <= (status.parent.parent as View).height)
        }
    }

    /** A member signed in by phone opens the settings' e-mail row: with e-mail codes on, an address is taken and the slide puzzle opens. */
    @Test
    fun emailBindingFollowsTheEmailSetting() {
        val (main, _) = signedInMine("13800000428")
        val settings = openAccountSettings(main)
        val emailRow = settings.findViewById<TextView>(R.id.email_text)
        // Waits until the e-mail row is wired, after the settings have loaded.
        idle { emailRow.hasOnClickListeners() }
        val optionsBefore = server.requests("/v3/login/verification-options").size
        emailRow.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        // Defaults to 0 if the extra is missing, which fails the comparison.
        assertEquals(WaquV2AccountBindingActivity.BIND_EMAIL, intent.getIntExtra(WaquV2AccountBindingActivity.EXTRA_BIND_TYPE, 0))
        val page = Robolectric.buildActivity(WaquV2AccountBindingActivity::class.java, intent).setup().get()
        val form = ReflectionHelpers.getField<ActivityWaquV2AccountBindingBinding>(page, "mDatabind")
        // The binding page asks for verification options when it starts; the wait ends once a new
        // request is recorded.
        idle { server.requests("/v3/login/verification-options").size > optionsBefore }
        // The options' answer reaches the page.
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        form.bindAccountText.setText("binder428@example.com")
        form.bindGet.performClick()
        // The slide puzzle popup exists only if the page accepted the address and e-mail codes are
        // on.
        assertTrue(ReflectionHelpers.getField<WaquV2SlideCaptchaPopup?>(page, "slideCaptchaPopup") != null)
    }

    /** A member signed in by e-mail binds a phone number from the settings' phone row, after the slide puzzle. */
    @Test
    fun phoneIsBoundFromSettings() {
        val email = "binder424@example.com"
        val phone = "13800000424"
        // Signs in with an e-mail address typed in the phone field, so the member has no phone
        // bound.
        val (main, _) = signedInMine(email)
        val settings = openAccountSettings(main)
        val rows = ReflectionHelpers.getField<ActivitySystemSetBinding>(settings, "mDatabind")
        idle { rows.setPhoneText.hasOnClickListeners() }
        // With no phone bound, the phone row shows the bind hint in place of a number.
        assertEquals(settings.getString(R.string.string_user_bind_hint), rows.setPhoneText.text.toString())
        assertEquals(email, settings.findViewById<TextView>(R.id.email_text).text.toString())
        rows.setPhoneText.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(WaquV2AccountBindingActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WaquV2AccountBindingActivity::class.java, intent).setup().get()
        val form = ReflectionHelpers.getField<ActivityWaquV2AccountBindingBinding>(page, "mDatabind")
        form.bindAccountText.setText(phone)
        form.bindGet.performClick()
        var popup: WaquV2SlideCaptchaPopup? = null
        idle {
            popup = ReflectionHelpers.getField(page, "slideCaptchaPopup")
            // Waits until the puzzle's listener is set, so the drag below is handled.
            popup?.binding?.slideCaptcha?.listener != null
        }
        // The knob is dragged onto the gap the puzzle shows.
        val captcha = popup!!.binding.slideCaptcha
        val half = captcha.sliderSize / 2f
        // The touch height is the puzzle's private "height" field + 6 dp + half the knob: with
        // height 150, density 2 and sliderSize 80 that is 150 + 12 + 40 = 202.
        val y = ReflectionHelpers.getField<Int>(captcha, "height") + 6 * captcha.resources.displayMetrics.density + half
        val time = SystemClock.uptimeMillis()
        // Down at the knob's centre, then move and up at the knob's centre + pieceX + 2: with half
        // 40 and pieceX 120 the drag ends at x = 162.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to half, MotionEvent.ACTION_MOVE to half + captcha.pieceX + 2, MotionEvent.ACTION_UP to half + captcha.pieceX + 2)) {
            // Each event uses the same down and event time, so the gesture has no duration.
            captcha.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // A sent code appears only after the puzzle has been solved.
        idle { server.sentCode(phone) != null }
        form.bindCode.setText(server.sentCode(phone))
        form.bindSubmit.performClick()
        idle { page.isFinishing }
        // The bind request sends the number as "account" in its JSON body.
        assertEquals(phone, server.lastRequest("/v2/member/bind").json().get("account").asString)
        assertEquals(phone, server.state().findUser(email).get("phonenumber").asString)
        // The success toast uses the app's tv_content layout, not the system message view that
        // toastText reads.
        assertEquals(page.getString(R.string.waqu_v2_bind_success), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString())
    }
}
