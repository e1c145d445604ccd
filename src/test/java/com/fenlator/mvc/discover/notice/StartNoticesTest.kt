/*
 * Fetches the system notices through DiscoverApi and checks the one notice returned, along with
 * the path the request took. A NoticePopup is built from that notice, plus a copy with
 * businessType, objectId and url set to null. Each goes through viaParcel and must still equal
 * itself afterwards. Finally, NoticeFactory.create turns business type 1 and the notice's object
 * id into a MediaAction.
 */
package com.fenlator.mvc.discover.notice

import android.app.Application
import android.os.Parcel
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The notices shown at start come from the server (released window notices only, a notice about
 * a title linked to it); a notice popup crosses to its dialog in a parcel unchanged, a link-less one too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartNoticesTest {

    private fun viaParcel(popup: NoticePopup): NoticePopup {
        val parcel = Parcel.obtain()
        popup.writeToParcel(parcel, 0)
        // Writing leaves the position at the end; rewinding to 0 lets createFromParcel start
        // reading at the first written field.
        parcel.setDataPosition(0)
        return NoticePopup.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun startNoticesReachTheirPopup() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val resp = DiscoverApi.get().geSysNotice()
        assertEquals(200, resp.code)
        assertNotNull(server.lastRequest("/v3/notice/sysNotice"))
        val notice = resp.data!!.single()
        assertEquals("Welcome", notice.noticeTitle)
        assertEquals(1, notice.businessType)
        assertEquals(1001L, notice.objectId)

        val popup = NoticePopup(notice.noticeId!!.toLong(), "cover.png", notice.noticeTitle!!,
            notice.subjectClass!!, notice.businessType, notice.objectId, "app://music/drama/detail")
        assertEquals(popup, viaParcel(popup))
        // With the three optional fields null, the equality check fails if any of them comes back
        // from the parcel holding a value.
        val plain = popup.copy(businessType = null, objectId = null, url = null)
        assertEquals(plain, viaParcel(plain))
        assertEquals(NoticeAction.MediaAction(1, 1001L), NoticeFactory.create(1, popup.objectId))
    }
}
