package com.fenlator.mvc.mine.message.waqu

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.notice.model.SysNoticePublicBean
import com.fenlator.R
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A row of the activity list that is reused for an activity without an image drops the picture of the one before. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaquV2ActiveAdapterTest {

    @Test
    fun reusedRowWithoutImageDropsThePreviousPicture() {
        val cover = SearchStandIn.use().baseUrl() + "img/cover/1001.png"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val adapter = WaquV2ActiveAdapter {}
        adapter.submitList(listOf(
            SysNoticePublicBean(image = cover, noticeId = 1L, noticeTitle = "Spring draw"),
            SysNoticePublicBean(image = null, noticeId = 2L, noticeTitle = "Reading week"),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)

        adapter.onBindViewHolder(row, 0)
        assertEquals(cover, row.binding.activeCover.dataSourceUrl)

        // The same row bound to the next activity, which has no image: the cover goes to the placeholder.
        adapter.onBindViewHolder(row, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Reading week", row.binding.activeTitle.text.toString())
        assertNull(row.binding.activeCover.dataSourceUrl)
    }
}
