package com.fenlator.mvc.mine.popup

import android.content.Intent
import android.provider.Settings
import com.fenlator.databinding.PopupHomeSeekingBinding
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The drawer's "request_drama" entry (the server's drawer menu) opens the seek popup; a blank title comes back refused (the popup stays open
 * and its submit button is usable again), a typed title reaches POST /v2/home/seek and closes the popup. The titles matching
 * the typed text are listed five a page, each with its type's label.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SeekingPopupTest : OnlinePageTest() {

    @After
    fun tearDown() {
        // The tests after this one start signed out.
        AccountPrefs.login = null
        AccountPrefs.profile = null
    }

    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** The listed rows as they read: each title with its type label. */
    private fun rows(views: PopupHomeSeekingBinding): List<Pair<String, String>> {
        views.seekingList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        views.seekingList.layout(0, 0, 480, 2000)
        return (0 until views.seekingList.childCount).map { views.seekingList.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.item_seek_name).text.toString() to it.findViewById<TextView>(R.id.item_seek_status).text.toString() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typedTitleIsSentAndBlankTitleRefused() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }

        // The drawer's "request_drama" entry, from the server's drawer menu, tapped as a user does.
        val explore = main.findViewById<ViewGroup>(R.id.nav_anime_explore_items)
        val label = main.getString(R.string.search_nav_request_drama)
        idle { findText(explore, label) != null }
        (findText(explore, label)!!.parent as View).performClick()
        val popup = main.seekingPopup!!
        val views = popup.binding as PopupHomeSeekingBinding
        assertTrue(popup.isShow)
        // Its content lies on a panel of its own, not straight on the shade behind it.
        assertNotNull(views.root.background)

        val sent = server.requests("/v2/home/seek").size
        views.seekingEdit.setText("   ")
        views.seekingSubmit.performClick()
        idle { server.requests("/v2/home/seek").size > sent && views.seekingSubmit.isEnabled }
        assertEquals("   ", server.lastRequest("/v2/home/seek")!!.json().get("content").asString)
        assertTrue(views.seekingSubmit.isEnabled)
        assertTrue(popup.isShow)

        // A title that exists is listed while it is typed, named and marked with its type.
        views.seekingEdit.setText("Lighthouse")
        idle { (views.seekingList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("The Lighthouse Keeper" to "Audio drama"), rows(views))
        // Six titles match "n": five on the first page, each with its type, and Next shows the sixth.
        views.seekingEdit.setText("n")
        idle { views.seekingList.adapter?.itemCount == 5 }
        assertEquals(listOf("The Lighthouse Keeper" to "Audio drama", "Letters to June" to "Audio drama", "The Ninth Gate of Yun" to "Novel",
            "Night Shift" to "Novel", "Paper Kites" to "Comic"), rows(views))
        for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(main, w, h, "target/seeking-$w.png", popup.dialog!!.window!!.decorView)
        views.seekingNext.performClick()
        idle { rows(views).firstOrNull()?.first == "Office Cat" }
        assertEquals(listOf("Office Cat" to "Comic"), rows(views))

        views.seekingEdit.setText("The Paper Moon")
        views.seekingSubmit.performClick()
        idle { !popup.isShow }
        assertEquals("The Paper Moon", server.lastRequest("/v2/home/seek")!!.json().get("content").asString)
        assertEquals(sent + 2, server.requests("/v2/home/seek").size)
        assertTrue(popup.isDismiss)
        assertNull(main.seekingPopup)
    }

    /** Signed out, a suggested title tapped in the popup asks for a login, then opens that title. */
    @Test
    fun suggestedTitleTappedOpensItAfterLogin() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60763")
        // The row asks for the login from ActivityUtils' top screen, which the library's startup
        // provider points at the app on a device (no provider runs under the test).
        com.blankj.utilcode.util.Utils.init(app as android.app.Application)
        start.goOnline(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        val explore = main.findViewById<ViewGroup>(R.id.nav_anime_explore_items)
        val label = main.getString(R.string.search_nav_request_drama)
        idle { findText(explore, label) != null }
        (findText(explore, label)!!.parent as View).performClick()
        val views = main.seekingPopup!!.binding as PopupHomeSeekingBinding
        views.seekingEdit.setText("Lighthouse")
        idle { (views.seekingList.adapter?.itemCount ?: 0) > 0 }
        views.seekingList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        views.seekingList.layout(0, 0, 480, 2000)
        views.seekingList.getChildAt(0).performClick()

        // Signed out, the login screen opens; the member signs in with the code the stand-in sent.
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val asked = shadowOf(main).nextStartedActivity
        assertEquals(LoginContainerActivity::class.java.name, asked.component?.className)
        val login = Robolectric.buildActivity(LoginContainerActivity::class.java, asked).setup().get()
        var page: PhoneLoginFragment? = null
        idle {
            page = login.supportFragmentManager.fragments.firstNotNullOfOrNull { route ->
                route.childFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull()
            }
            page?.isViewReady == true
        }
        page!!.binding.phoneInput.setText("13800000001")
        page!!.binding.agreementCheck.isChecked = true
        page!!.binding.loginButton.performClick()
        idle { page!!.codePageShown }
        page!!.binding.codeInput.setText(server.sentCode("13800000001"))
        idle { login.isFinishing }
        shadowOf(main).receiveResult(asked, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        // Once signed in, the tapped title opens.
        val started = mutableListOf<Intent>()
        idle { generateSequence { shadowOf(main).nextStartedActivity }.toCollection(started).any { it.hasExtra("id") } }
        assertEquals(listOf(1001L), started.filter { it.hasExtra("id") }.map { it.getLongExtra("id", 0) })
    }
}
