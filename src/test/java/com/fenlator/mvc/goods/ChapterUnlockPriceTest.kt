package com.fenlator.mvc.goods

import android.app.Application
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.ui.popup.viewmodel.ChapterPriceFetch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/**
 * Unlocking a paid chapter starts from its price: one chapter and the rest of the title as the
 * server prices them for the caller; an unknown chapter fails with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChapterUnlockPriceTest {

    @Test
    fun paidChapterIsPriced() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())

        val price = DetailPriceCoroutine(1001L, 1, 100103L, null).invoke()!!
        assertEquals("10", price.currentEpisodePrice)
        assertEquals("20", price.allEpisodePrice)
        assertFalse(price.isMemberCovered)
        assertEquals("100103", server.lastRequest("/v3/detail/chapterPrice")!!.param("chapterId"))

        val second = ChapterPriceFetch(1001L, 1, 100104L).invoke()
        assertTrue(second.isSuccess())
        assertEquals("10", second.data!!.currentEpisodePrice)

        val failure = runCatching { DetailPriceCoroutine(1001L, 1, 999L, null).invoke() }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
        assertEquals("unknown chapter: 999", failure!!.message)
    }
}
