/*
 * Two Robolectric tests open the contact popup from MainActivity's drawer in two ways. One finds a
 * quick-menu entry by its title after loading the menu, and the other clicks the fixed row by its
 * id. Both then hand off to one shared check of the latest dialog. Each test starts the app,
 * brings the network up and pumps the main looper between steps, because loading and showing run
 * as posted work.
 */
package com.fenlator.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.R
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The drawer's "contact_guard" entry and its fixed contact-guard row open the contact popup with the site's contact info. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ContactGuardPopupTest {

    /**
     * Ten rounds of 300 ms of simulated main-looper time, 3 s in all, each followed by 50 ms of
     * real sleep so that work on other threads can post its results before the next round.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); Thread.sleep(50) }

    /**
     * A depth-first search in child order: returns this view if it matches, otherwise the first
     * match in its subtree, or null if nothing matches.
     */
    private fun View.find(test: (View) -> Boolean): View? {
        if (test(this)) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(test)?.let { return it }
        return null
    }

    @Test
    fun drawerContactEntryShowsTheContactPopup() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle()
        // The drawer's quick menu, loaded from the stand-in as the app loads it.
        runBlocking { DrawerQuickMenuLoader(main).load() }
        idle()

        val entries = main.binding().navigationView.findViewById<LinearLayout>(R.id.nav_daily_benefit_items)
        val title = main.getString(R.string.contact_guard_title)
        val label = entries.find { it is TextView && it.text.toString() == title }
        assertNotNull(label)
        (label!!.parent as View).performClick()
        idle()
        assertContactPopup()
    }

    @Test
    fun drawerGuardRowShowsTheContactPopup() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle()

        // The drawer's fixed contact-guard row.
        main.binding().navigationView.findViewById<View>(R.id.action_guard).performClick()
        idle()
        assertContactPopup()
    }

    private fun assertContactPopup() {
        // The popup is looked up inside the latest dialog's decor view; if none is there, find
        // returns null and the cast fails the test.
        val popup = ShadowDialog.getLatestDialog().window!!.decorView.find { it is ContactGuardPopup } as ContactGuardPopup
        fun text(id: Int) = popup.findViewById<TextView>(id).text.toString()
        // Site 1's contact group: the wechat and phone rows, a rotating name (it moves on with time), two QR cards, no image card.
        assertEquals("fm_service", text(R.id.zq_name))
        assertEquals("400-000-0000", text(R.id.tv_phone))
        assertTrue(text(R.id.rotation) in listOf("fm_service", "fm_helper"))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.zqImg).visibility)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.phone_qr_code).visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.qrCodeLly).visibility)
        // Closes the popup and lets its dismissal run before the test returns.
        popup.dismiss()
        idle()
    }
}
