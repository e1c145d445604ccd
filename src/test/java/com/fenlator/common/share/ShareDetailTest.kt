package com.fenlator.common.share

import android.app.Application
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** Sharing a title takes its link, title and text from the server; an unknown title gives nothing to share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareDetailTest {

    @Test
    fun shareOfATitle() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())

        val share = ShareApi.api.getShareDetail(2, 2001L)
        assertEquals("https://share.example/s/2/2001", share.data!!.siteUrl)
        assertEquals("The Ninth Gate of Yun", share.data!!.siteTitle)
        assertEquals("2", server.lastRequest("/v3/detail/share")!!.param("businessType"))

        // The call returns a response whose isSuccess is false instead of throwing, since an
        // exception would fail the test.
        assertFalse(ShareApi.api.getShareDetail(2, 1001L).isSuccess())
    }
}
