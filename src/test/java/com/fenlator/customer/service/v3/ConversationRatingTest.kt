package com.fenlator.customer.service.v3

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Q1: from the drawer's support entry, a visitor's conversation is closed and then rated in the satisfaction dialog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ConversationRatingTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..100) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
    }

    @Test
    fun closedConversationIsRated() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        CustomerServiceV3Repository.visitorToken = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding().navigationView.findViewById<View>(R.id.action_setting).performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(CustomerServiceV3Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var page: CustomerServiceConversationV3Fragment? = null
        idle {
            page = screen.supportFragmentManager.fragments.filterIsInstance<CustomerServiceConversationV3Fragment>().firstOrNull()
            page?.viewModel?.state?.value?.bootstrap != null
        }
        val view = page!!.requireView()
        view.findViewById<EditText>(R.id.message_input).setText("My VIP payment did not arrive")
        view.findViewById<View>(R.id.send_button).performClick()
        idle { page!!.viewModel.state.value.conversation?.conversationNo != null }
        view.findViewById<View>(R.id.closeButton).performClick()
        idle { page!!.viewModel.state.value.conversation?.status == "CLOSED" }

        val rate = view.findViewById<View>(R.id.rate_button)
        assertEquals(View.VISIBLE, rate.visibility)
        rate.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val path = "/v3/customer-service/conversations/" + page!!.viewModel.state.value.conversation!!.conversationNo + "/rating"
        idle { server.requests(path).isNotEmpty() }
        // The dialog starts at five stars with "resolved" checked.
        assertEquals(5, server.lastRequest(path).json().get("score").asInt)
    }
}
