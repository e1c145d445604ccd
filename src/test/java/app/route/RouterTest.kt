package app.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.route.meta.RouteMeta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Opening a route: the path's screen starts; a login-gated route goes through the login gate first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {
    class PlayingScreen : Activity()
    class ContainerScreen : Activity()
    class NoticeFragment : Fragment()

    /**
     * Holds each proceed callback handed to errorHandler; invoking one lets the gated navigation
     * continue.
     */
    private val loginRequests = ArrayList<() -> Unit>()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The table and config the application sets at start: scheme app://music, fragments in a
        // container activity, login-gated routes through the login gate.
        Router.routes.clear()
        Router.routes.add(RouteMeta("app://music/playing", PlayingScreen::class, false))
        Router.routes.add(RouteMeta("app://music/system/notice", NoticeFragment::class, false))
        Router.routes.add(RouteMeta("app://music/drama/detail", PlayingScreen::class, true))
        val builder = RouteConfig.RouteConfigBuilder()
        builder.tag = "app://music"
        builder.logger = { context: Context -> Intent(context, ContainerScreen::class.java) }
        builder.errorHandler = { _: Context, proceed: () -> Unit -> loginRequests.add(proceed) }
        Router.config = RouteConfig(builder)
    }

    @After
    fun tearDown() = Router.routes.clear()

    @Test
    fun openRouteStartsItsScreen() {
        // The query ?from=bar must arrive as a string extra next to the id put on the intent
        // directly.
        Router.build(app).path("/playing?from=bar").apply { intent.putExtra("id", 7L) }.navigate()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayingScreen::class.java.name, started.component!!.className)
        assertEquals(7L, started.getLongExtra("id", 0))
        assertEquals("bar", started.getStringExtra("from"))

        Router.with(app).url("/system/notice").navigate()
        val container = shadowOf(app).nextStartedActivity
        assertEquals(ContainerScreen::class.java.name, container.component!!.className)
        assertEquals(NoticeFragment::class.java.name, container.getStringExtra(Router.EXTRA_TARGET))
    }

    @Test
    fun loginGatedRouteAsksForLoginFirst() {
        Router.build(app).path("/drama/detail").navigate()
        // No activity may start until the callback held in loginRequests is run.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1, loginRequests.size)

        loginRequests.single().invoke()
        assertEquals(PlayingScreen::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
