/*
 * Checks that turning a media item into a playback identity stamps it with the user id of the
 * profile set in AccountPrefs, next to the business and chapter ids the item carries. The profile
 * is global state, so the test sets it first and tearDown clears it.
 */
package app.common

import android.app.Application
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.common.CommonUtils.Companion.toPlaybackIdentity
import com.fenlator.mvc.account.AccountPrefs
import login.MemberData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A played episode's identity (its audio cache key) belongs to the signed-in member. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackIdentityTest {
    @After
    fun tearDown() {
        // Clearing the profile keeps member 10001 from carrying over into later tests in the same
        // process.
        AccountPrefs.profile = null
    }

    @Test
    fun identityIsOwnedByTheSignedInMember() {
        AccountPrefs.profile = MemberData(userId = 10001L)
        val extras = Bundle().apply { putInt("businessType", 1); putLong("businessId", 42L) }
        // The assertions expect businessId 42 from the extras and chapterId 3 from the media id
        // "1#3".
        val item = MediaItem.Builder().setMediaId("1#3")
            .setMediaMetadata(MediaMetadata.Builder().setExtras(extras).build()).build()

        val identity = item.toPlaybackIdentity()

        assertEquals(10001L, identity.ownerUserId)
        assertEquals(42L, identity.businessId)
        assertEquals(3L, identity.chapterId)
    }
}
