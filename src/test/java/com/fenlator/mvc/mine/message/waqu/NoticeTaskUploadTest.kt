package com.fenlator.mvc.mine.message.waqu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Signed in, a notice task that takes uploads refuses a submit with no image; a picked image is
 * uploaded, the submit sends its ossId with the notice id and the stand-in's reward guide shows;
 * opened again, the notice offers no second submit.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class NoticeTaskUploadTest : SignedInMemberTest() {
    @Test
    fun pickedImageIsSubmittedAndTheRewardGuideShows() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000945")

        // Opened as the message pages open it.
        val intent = Intent(app, WaquV2NoticeActivity::class.java).putExtra("noticeId", 703L)
        val page = Robolectric.buildActivity(WaquV2NoticeActivity::class.java, intent).setup().get()
        val submit = page.findViewById<View>(R.id.notice_submit)
        idle { submit.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.notice_upload).visibility)

        // No image yet: the submit is refused and nothing is sent.
        submit.performClick()
        idle { toast() != null }
        assertEquals(page.getString(R.string.notice_upload_empty), toast())
        assertNull(server.lastRequest("/v2/notice/upload"))

        // The picker answers with a content Uri of a small image, as a gallery app does.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val image = Uri.parse("content://gallery.test/images/945")
        shadowOf(page.contentResolver).registerInputStreamSupplier(image) { ByteArrayInputStream(png) }
        page.findViewById<View>(R.id.notice_upload).performClick()
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        val count = page.findViewById<TextView>(R.id.notice_num)
        idle { count.text.toString() == "1/9" }
        assertEquals("1/9", count.text.toString())

        submit.performClick()
        idle { guideTitle() != null }
        val sent = server.lastRequest("/v2/notice/upload")!!.json()
        assertEquals(703L, sent.get("noticeId").asLong)
        assertEquals(page.ossIds.single(), sent.get("ossIds").asString)
        assertEquals("Proof received", guideTitle())

        val again = Robolectric.buildActivity(WaquV2NoticeActivity::class.java, intent).setup().get()
        idle { server.requests("/v2/notice/703").size == 2 && again.findViewById<TextView>(R.id.menuMaxTitle).text.isNotEmpty() }
        assertEquals(View.GONE, again.findViewById<View>(R.id.notice_submit).visibility)
    }

    private fun guideTitle(): String? =
        ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<TextView>(R.id.back_text1)?.text?.toString()

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }
}
