package com.fenlator.mvc.mine

import android.os.Looper
import app.media2.LoginData
import com.fenlator.main.MainActivity
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.net.manager.NetworkMonitor
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.backend.BackendStandIn
import java.time.Duration

/** The set-up of the mine pages' tests: a member of the test's own, signed in as the app stores a login; signed out and the shared state put back after. */
abstract class SignedInMemberTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    private var userService: UserServiceImpl? = null

    @After
    fun signOutAndRestore() {
        userService?.let { runBlocking { it.performLogout() } }
        settle()
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    companion object {
        /**
         * The loads still on their way when the test ends (the message centre's list request, answered on
         * OkHttp's thread, resumes on the main looper after its unread count was seen) land while this
         * test's app is there: the next test's set-up runs the main looper before it has an application,
         * and a layout of these screens fails in it. The main looper runs until nothing comes for half a second.
         */
        fun settle() {
            val looper = shadowOf(Looper.getMainLooper())
            var quiet = 0
            for (i in 1..200) {
                if (looper.isIdle) { if (++quiet == 10) return } else { quiet = 0; looper.idle() }
                Thread.sleep(50)
            }
        }
    }

    protected fun idle(until: () -> Boolean) {
        for (i in 1..100) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    /** Opens My listening from [main]'s bar, as a member does, and gives its page once it has its view. */
    protected fun listenPage(main: MainActivity): ListenFragment {
        idle { main.indexOfPage("tab_history") >= 0 }
        main.binding().bottomTabBar.buttons[2].performClick()
        var page: ListenFragment? = null
        idle { page = main.tabs[main.binding().viewPager.currentItem].fragment as? ListenFragment; page?.view != null }
        return page!!
    }

    protected fun signIn(server: BackendStandIn, phone: String): LoginData {
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.login = login
        val service = UserServiceImpl().also { userService = it }
        runBlocking { service.login(login.token) }
        return login
    }
}
