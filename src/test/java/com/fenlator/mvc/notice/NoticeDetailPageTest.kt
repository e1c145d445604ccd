package com.fenlator.mvc.notice

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A notice that a member opens from the notice list shows as soon as it has loaded, while the marks
 * that it was read are still on their way. (NoticeDetailTest runs the view model alone, under a
 * plain Application and a stand-in of its own; the page needs the app's start.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NoticeDetailPageTest : SignedInMemberTest() {

    @Test
    fun noticeShowsWhileItsReadMarksAreOnTheirWay() {
        val start = StartTest()
        val app = start.startApp() as Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800001214")
        // The server answers the read marks late, as over a slow network.
        val slow = server.hold("/v2/message/read/type/1/object/702")
        try {
            // The drawer's announcements entry opens /system/notice.
            Router.build(app).path("/system/notice").navigate()
            val list = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
            fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.notice_item_title)?.text?.toString() == "Maintenance" }
            idle { row() != null }
            StartTest.tap(list.window.decorView, row()!!)
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            assertEquals(1, screen.supportFragmentManager.fragments.filterIsInstance<NoticeDetailFragment>().size)
            val content = screen.findViewById<View>(R.id.webview)
            idle { server.requests("/v2/message/read/type/1/object/702").size == 2 && content.visibility == View.VISIBLE }
            assertEquals("Maintenance", screen.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(View.VISIBLE, content.visibility)
        } finally {
            slow.countDown()
        }
    }
}
