package com.fenlator.common.guide

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feature guide done in one scope stays done there (also for a new store), and is still fresh in another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideCompletionStoreTest {

    @Test
    fun completedGuideIsRememberedPerScope() {
        val app = RuntimeEnvironment.getApplication()
        val spec = FeatureGuideSpec("tips.offline", 1, 2, 3, GuideScope.Account, GuidePlacement.Auto, 3, 0L, 0L)
        val store = FeatureGuidePreferences(app)
        assertEquals(FeatureGuideState(0, 0L, false), store.loadState(spec, "10001"))

        store.markCompleted(spec, "10001")

        assertTrue(FeatureGuidePreferences(app).loadState(spec, "10001").completed)
        assertFalse(store.loadState(spec, "10002").completed)
    }
}
