package com.fenlator.mvc.novel.player

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferenceStoreHolder

/** The novel reader keeps each book's reading stats (opens, time read, last read) between sessions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NovelReaderStatsStoreTest {

    @Test
    fun statsAreKeptPerBook() {
        // FmApp.onCreate opens the device-scoped preferences; the application here is a plain one.
        PreferenceStoreHolder.prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("novel-stats-test", Context.MODE_PRIVATE)
        assertEquals(NovelReaderStats(0, 0L, 0L), NovelReaderStatsStore.loadStats(2001))

        NovelReaderStatsStore.saveStats(2001, NovelReaderStats(3, 90_000L, 1_700_000_000_000L))
        NovelReaderStatsStore.saveStats(2002, NovelReaderStats(1, 5_000L, 1_700_000_100_000L))

        assertEquals(NovelReaderStats(3, 90_000L, 1_700_000_000_000L), NovelReaderStatsStore.loadStats(2001))
        assertEquals(1, NovelReaderStatsStore.loadStats(2002).openCount)
        // Ids of zero or less are never read back.
        NovelReaderStatsStore.saveStats(0, NovelReaderStats(7, 1L, 1L))
        assertEquals(NovelReaderStats(0, 0L, 0L), NovelReaderStatsStore.loadStats(0))
    }
}
