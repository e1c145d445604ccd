package com.fenlator.customer.service.v3

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * From the drawer's support entry, a visitor's conversation is closed and then rated in the
 * satisfaction dialog. A member's recovery conversation opens the recovery sheet, which
 * recovers the account by SMS code.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ConversationRatingTest : SignedInMemberTest() {
    private lateinit var screen: CustomerServiceV3Activity

    /** The drawer's support entry opens the conversation page; returned once its bootstrap has loaded. */
    private fun openSupportFromTheDrawer(): CustomerServiceConversationV3Fragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding().navigationView.findViewById<View>(R.id.action_setting).performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(CustomerServiceV3Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var page: CustomerServiceConversationV3Fragment? = null
        idle {
            page = screen.supportFragmentManager.fragments.filterIsInstance<CustomerServiceConversationV3Fragment>().firstOrNull()
            page?.viewModel?.state?.value?.bootstrap != null
        }
        return page!!
    }

    @Test
    fun closedConversationIsRated() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        CustomerServiceV3Repository.visitorToken = null
        var page: CustomerServiceConversationV3Fragment? = openSupportFromTheDrawer()
        val view = page!!.requireView()
        view.findViewById<EditText>(R.id.message_input).setText("My VIP payment did not arrive")
        view.findViewById<View>(R.id.send_button).performClick()
        // The user closes it once the AI's answer has come: the first sync's copy of the conversation is in.
        idle { page!!.viewModel.state.value.messages.size >= 2 }
        view.findViewById<View>(R.id.closeButton).performClick()
        val rate = view.findViewById<View>(R.id.rate_button)
        // The screen draws a state after the state changes: the closed one's rate button comes with it.
        idle { page!!.viewModel.state.value.conversation?.status == "CLOSED" && rate.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, rate.visibility)
        rate.performClick()
        // The dialog reads its own words: the resources its listener names by number.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val form = dialog.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as ViewGroup
        assertEquals("Rate this conversation", dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        assertEquals("5 of 5 stars", (form.getChildAt(0) as ViewGroup).getChildAt(4).contentDescription)
        assertEquals("My problem was solved", (form.getChildAt(1) as CheckBox).text.toString())
        assertEquals("Anything else to tell us? (optional)", (form.getChildAt(2) as EditText).hint.toString())
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // The dialog starts at five stars with "resolved" checked; the user gives three, unticks it and comments.
        fun stars(form: ViewGroup) = (0 until 5).map { (form.getChildAt(0) as ViewGroup).getChildAt(it).isSelected }
        assertEquals(listOf(true, true, true, true, true), stars(form))
        assertTrue((form.getChildAt(1) as CheckBox).isChecked)
        (form.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        (form.getChildAt(1) as CheckBox).isChecked = false
        (form.getChildAt(2) as EditText).setText("Slow but kind")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Submit", text.toString()) }.performClick()
        val path = "/v3/customer-service/conversations/" + page!!.viewModel.state.value.conversation!!.conversationNo + "/rating"
        idle { server.requests(path).isNotEmpty() }
        assertEquals(3, server.lastRequest(path).json().get("score").asInt)

        // Reopened, the dialog shows the rating given.
        idle { page!!.viewModel.state.value.conversation?.rating != null }
        rate.performClick()
        val again = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as ViewGroup
        assertEquals(listOf(true, true, true, false, false), stars(again))
        assertEquals(false, (again.getChildAt(1) as CheckBox).isChecked)
        assertEquals("Slow but kind", (again.getChildAt(2) as EditText).text.toString())
    }

    /** A visitor who stays on the main screen for the invite rule's time (60 s) is invited; its help articles list each article's title and summary. */
    @Test
    fun visitorWhoStaysIsInvitedToTheHelpArticles() {
        val start = StartTest()
        val app = start.startApp()
        SearchStandIn.use()
        start.goOnline(app)
        CustomerServiceV3Repository.visitorToken = null
        // The window has the focus, as a device gives it (Robolectric gives none).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        // Frames come as the test moves its clock: a frame that runs by itself moves the clock on, and the 60 s with it.
        ShadowChoreographer.setPaused(true)
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        fun invite() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.secondary_action_button) != null }
        // The entry rules have come once the floating help entry shows; the invite waits its 60 s from then.
        for (i in 1..300) {
            if ((content.getChildAt(content.childCount - 1) as? TextView)?.text == "Help") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(null, invite())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(main).clearNextStartedActivities()
        invite()!!.findViewById<View>(R.id.secondary_action_button).performClick()

        screen = Robolectric.buildActivity(CustomerServiceV3Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val knowledge = screen.supportFragmentManager.fragments.filterIsInstance<CustomerServiceKnowledgeV3Fragment>().single()
        val rows = knowledge.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun texts(row: Int) = (rows.getChildAt(row) as? ViewGroup)?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
        // The app's own list shows first, with the same titles: the wait is for the served summary.
        idle { texts(0) == listOf("Signing in", "Sign in with a phone code or a password.") }
        assertEquals(listOf("Signing in", "Sign in with a phone code or a password."), texts(0))
    }

    @After
    fun framesRunAgain() = ShadowChoreographer.setPaused(false)

    /** A member's conversation shows its messages between the header and the input bar, and marks them read. */
    @Test
    fun memberConversationShowsItsMessagesAboveTheInput() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        CustomerServiceV3Repository.visitorToken = null
        signIn(server, "13800000974")
        val page = openSupportFromTheDrawer()
        val view = page.requireView()
        view.findViewById<EditText>(R.id.message_input).setText("My VIP payment did not arrive")
        view.findViewById<View>(R.id.send_button).performClick()
        val list = view.findViewById<RecyclerView>(R.id.messages)
        val rows = list.layoutManager as LinearLayoutManager
        idle { rows.findLastVisibleItemPosition() == 1 }

        // The AI's answer (the second message) is laid out; the input bar lies below the list, on screen.
        assertEquals(1, rows.findLastVisibleItemPosition())
        val input = view.findViewById<View>(R.id.message_input)
        val listBox = IntArray(2).also { list.getLocationInWindow(it) }
        val inputBox = IntArray(2).also { input.getLocationInWindow(it) }
        assertTrue(list.height > 0 && listBox[1] + list.height <= inputBox[1])
        assertTrue(inputBox[1] + input.height <= screen.window.decorView.height)
        val path = "/v3/customer-service/conversations/" + page.viewModel.state.value.conversation!!.conversationNo + "/receipts"
        idle { server.requests(path).isNotEmpty() }
        assertTrue(server.requests(path).isNotEmpty())
    }

    @Test
    fun recoverySheetRecoversTheAccountBySmsCode() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        CustomerServiceV3Repository.visitorToken = null
        signIn(server, "13800000973")
        val page = openSupportFromTheDrawer()
        val view = page.requireView()
        // The second quick question starts a conversation about recovering the account.
        view.findViewById<View>(R.id.quick_question2).performClick()
        idle { page.viewModel.state.value.conversation?.categoryCode == "ACCOUNT_RECOVERY" }
        val conversationNo = page.viewModel.state.value.conversation!!.conversationNo

        // The member's recovery conversation offers the recovery button.
        val recover = view.findViewById<View>(R.id.recovery_button)
        idle { recover.isShown && recover.isEnabled }
        assertTrue(recover.isShown && recover.isEnabled)
        recover.performClick()
        var sheet: CustomerServiceRecoveryBottomSheet? = null
        idle {
            sheet = screen.supportFragmentManager.findFragmentByTag("CustomerServiceRecoveryBottomSheet") as? CustomerServiceRecoveryBottomSheet
            sheet?.view?.findViewById<View>(R.id.customer_service_recovery_form)?.visibility == View.VISIBLE
        }
        val form = sheet!!.requireView()
        assertEquals("138****0973", form.findViewById<TextView>(R.id.customer_service_recovery_account_masked).text.toString())
        form.findViewById<View>(R.id.customer_service_recovery_method_sms).performClick()
        form.findViewById<View>(R.id.customer_service_recovery_send_code).performClick()
        idle { server.requests("/v3/customer-service/recovery/sms-code").any { it.json().get("conversationNo")?.asString == conversationNo } }
        // The code is read once the stand-in has stored it (it logs the request before); the send
        // button is disabled already while the request is out. The submit button then takes the code.
        idle { server.sentCode("13800000973") != null }
        form.findViewById<EditText>(R.id.customer_service_recovery_code_input).setText(server.sentCode("13800000973"))
        val submit = form.findViewById<View>(R.id.customer_service_recovery_submit)
        idle { submit.isEnabled }
        submit.performClick()
        idle { form.findViewById<View>(R.id.customer_service_recovery_success_panel).visibility == View.VISIBLE }

        // Only the success panel shows: the form, the loading mark and the unavailable status are hidden.
        val shown = listOf(R.id.customer_service_recovery_success_account, R.id.customer_service_recovery_submit,
            R.id.customer_service_recovery_loading, R.id.customer_service_recovery_unavailable_status).map { form.findViewById<View>(it).isShown }
        assertEquals(listOf(true, false, false, false), shown)
        assertEquals(conversationNo, server.lastRequest("/v3/customer-service/recovery/sms").json().get("conversationNo").asString)
    }
}
