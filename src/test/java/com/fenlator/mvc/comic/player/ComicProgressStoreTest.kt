package com.fenlator.mvc.comic.player

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PreferenceStoreHolder

/** The comic reader keeps each chapter's reading position and finds the one read last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComicProgressStoreTest {

    @Before
    fun deviceStore() {
        // FmApp.onCreate opens the device-scoped preferences; the application here is a plain one.
        PreferenceStoreHolder.prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("comic-progress-test", Context.MODE_PRIVATE)
    }

    @Test
    fun progressIsKeptPerChapterAndTheLatestIsFound() {
        assertNull(ComicProgressStore.loadProgress(3001, 300101))

        ComicProgressStore.saveProgress(3001, 300101, 4, 140f)
        Thread.sleep(5)
        ComicProgressStore.saveProgress(3002, 300201, 1, 25f)

        val first = ComicProgressStore.loadProgress(3001, 300101)!!
        assertEquals(4, first.imageIndex)
        assertEquals(100f, first.progress, 0f) // clamped to 0..100
        val latest = ComicProgressStore.findLatestProgress()!!
        assertEquals(3002L, latest.businessId)
        assertEquals(300201L, latest.chapterId)
        assertEquals(1, latest.imageIndex)

        // Non-positive ids are neither stored nor read.
        ComicProgressStore.saveProgress(0, 300101, 2, 10f)
        assertNull(ComicProgressStore.loadProgress(0, 300101))
    }
}
