package com.fenlator.mvc.drama.subject

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** C7: a "special" banner opens its subject list, which shows the subject's titles from the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SubjectListTest : OnlinePageTest() {

    @Test
    fun subjectListShowsItsTitles() {
        val (_, server) = startOnline()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

        // As the find page's "special" banner opens it: its type, title and object id (a string).
        Router.create(from).apply {
            path("/drama/subject")
            intent.putExtra("loadsType", 1)
            putParam("columnType", 1)
            intent.putExtra("columnStr", "Romance")
            intent.putExtra("columnId", "2")
            start()
        }
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val subject = screen.supportFragmentManager.fragments.filterIsInstance<SubjectFragment>().single()
        idle { subject.adapter.items.isNotEmpty() }

        assertEquals("2", server.lastRequest("/v2/home/getDataByCondition")!!.json().get("albumId").asString)
        val list = subject.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
        assertEquals(listOf("Letters to June"), titles)
    }
}
