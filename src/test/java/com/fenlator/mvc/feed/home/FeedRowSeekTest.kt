/*
 * One Robolectric test drives a FeedChildFragment with a java.lang.reflect.Proxy in place of
 * PlayerController. The proxy answers the page's state, position and current-song calls from
 * MutableStateFlows and a fixed MediaItem, and it records every seekTo argument. Because the
 * song's businessId extra is 7, the same as the single item's, position updates reach that row's
 * seek bar and the item's currentPlayProgress. A drag while paused must produce exactly one seek.
 * A drag while buffering must add none and put the bar back to 0.
 */
package com.fenlator.mvc.feed.home

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaBean
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import com.google.gson.Gson
import feed.FeedAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The playing position reaches the row of the title that plays; dragging a row's bar seeks the
 * player while it plays or is paused, and in any other state the bar snaps back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedRowSeekTest {

    @Test
    fun rowBarSeeksThePlayer() {
        val seeks = mutableListOf<Long>()
        // The player starts paused, which is a state in which a drag must seek.
        val state = MutableStateFlow<PlaybackState>(PlaybackState.PausedState.INSTANCE)
        val position = MutableStateFlow(0L)
        val song = MediaItem.Builder().setMediaId("1#701")
            .setMediaMetadata(MediaMetadata.Builder().setExtras(Bundle().apply { putLong("businessId", 7L) }).build()).build()
        // The app's player as far as the feed page uses it: its state and seeks.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerController::class.java)) { proxy, method, args ->
            when (method.name) {
                "getEventFlow" -> state
                "getPositionFlow" -> position
                "getCurrentSong" -> MutableLiveData(song)
                "seekTo" -> { seeks += args[0] as Long; null }
                "hashCode" -> 1
                "equals" -> proxy === args[0]
                "toString" -> "player"
                else -> null
            }
        } as PlayerController

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val page = FeedChildFragment()
        // The proxy is set before commitNow runs the fragment's lifecycle; its hashCode, equals
        // and toString answers matter because a proxy that returns null for a primitive return
        // type throws a NullPointerException.
        page.playerController = player
        activity.supportFragmentManager.beginTransaction().add(container.id, page).commitNow()
        page.adapter.setItems(listOf(Gson().fromJson("""{"businessId":7,"name":"Drama"}""", MediaBean::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.requireView() as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)

        val row = (list.findViewHolderForAdapterPosition(0) as FeedAdapter.Holder).binding as ItemFeedBinding
        val bar = row.seekBar
        // The max of 60000 keeps the progress values 12000, 30000 and 45000 within the bar's
        // range, since SeekBar clamps any progress above max.
        bar.max = 60_000
        // An emitted position of 12000 must show on the bar and be stored on the item.
        position.value = 12_000L
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12_000, bar.progress)
        assertEquals(12_000L, (page.adapter.items[0] as MediaBean).currentPlayProgress)

        bar.progress = 30_000
        // Releasing the drag at 30000 while paused hands exactly that value to seekTo.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(listOf(30_000L), seeks)

        // Buffering: the drag is dropped and the bar goes back to the start.
        state.value = PlaybackState.BufferingState.INSTANCE
        shadowOf(Looper.getMainLooper()).idle()
        bar.progress = 45_000
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // While buffering the release at 45000 adds no seek, so the list still holds only the
        // first one, and the bar resets to 0.
        assertEquals(listOf(30_000L), seeks)
        assertEquals(0, bar.progress)
    }
}
