package com.fenlator.main

import android.content.Intent
import android.os.Looper
import androidx.media3.common.MediaItem
import com.fenlator.FmApp
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.MusicService
import com.fenlator.service.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The media notification's intent, handed to the running MainActivity, opens the now-playing screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NotificationIntentTest {

    @Test
    fun notificationOpensNowPlaying() {
        val app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // An episode is playing: the service's player holds it as the current song.
        app.resolveStorage().setCurrentItem(MediaItem.Builder().setMediaId("1001#100101").build())
        shadowOf(main.get()).clearNextStartedActivities()

        // The notification's session activity intent, as MusicService builds it.
        val tap = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra(MusicService.EXTRA_OPEN_PLAYING, true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        main.newIntent(tap)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PlayingActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
        // The extra is handled once: the intent kept by the activity no longer carries it.
        assertEquals(false, main.get().intent.hasExtra(MusicService.EXTRA_OPEN_PLAYING))
        PlayerHolder.releasePlayer(app)
    }
}
