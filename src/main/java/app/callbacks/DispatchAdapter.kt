// The branches are media3 lambdas (a timeline period from a bundle, extractor factories, player
// events) and reach media3's private and package-private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import loading.TaskRunner
import com.fenlator.main.MainActivity
import com.fenlator.mvc.mine.FavoritesActivity
import com.google.common.base.Function
import androidx.media3.extractor.mkv.MatroskaExtractor as ContainerExtractor
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Clock
import androidx.media3.common.util.ListenerSet
import android.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import com.google.common.collect.ImmutableList
import app.route.Router
import androidx.media3.extractor.ts.PsExtractor as StreamExtractor
import androidx.media3.session.MediaControllerImplBase

/**
 * Selects its behaviour by the integer kind, which is either passed in or fixed by a secondary
 * constructor, and uses it to serve several callback interfaces. apply returns a Tracks object's
 * groups, builds a DefaultAnalyticsCollector from a Clock, or rebuilds a Timeline.Period and its
 * AdPlaybackState from a Bundle. createExtractors returns a PS or Matroska extractor, invoke
 * reports a timeout player error to a listener, and onApplyWindowInsets pads a view. kind is the
 * only state and is a val, so each instance takes the same branch on every call. getConstructor,
 * onTaskEvent and run act the same for every kind, and the companion object holds independent
 * string, hash and logging helpers.
 */
class DispatchAdapter(@JvmField val kind: Int) : Function<Any?, Any?>, TaskRunner.Listener,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory,
    ListenerSet.Event<Any>, OnApplyWindowInsetsListener {

    /**
     * Fixes kind at 24, which matches no explicit branch, so apply rebuilds a period from a
     * Bundle, createExtractors gives a Matroska extractor, invoke does nothing and
     * onApplyWindowInsets defers to FavoritesActivity; the event time and value are not stored.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, value: Int) : this(24)

    /**
     * Only the given kind is kept; the event time, load info and media data are not stored.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime?,
        loadEvent: LoadEventInfo?,
        loadedMedia: MediaLoadData?,
        kind: Int
    ) : this(kind)

    constructor(eventTime: AnalyticsListener.EventTime?, value: Any?, kind: Int) : this(kind)

    /**
     * Fixes kind at 27, which, like 24, reaches only the else branches of the kind-switched
     * methods.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, flag: Boolean) : this(27)

    /**
     * Kinds 0 and 7 cast the input to Tracks or Clock, and every other kind treats it as a Bundle,
     * so an input of the wrong type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> (input as Tracks).groups
            7 -> DefaultAnalyticsCollector(input as Clock)
            else -> {
                // Rebuilds a period, including its ad schedule, from its bundled form.
                val bundle = input as Bundle
                // Missing keys fall back to defaults: window 0, duration set to media3's unset
                // time value, position 0, and not a placeholder.
                val windowIndex = bundle.getInt(Timeline.Period.FIELD_WINDOW_INDEX, 0)
                val durationUs = bundle.getLong(Timeline.Period.FIELD_DURATION_US, -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(Timeline.Period.FIELD_POSITION_IN_WINDOW_US, 0L)
                val isPlaceholder = bundle.getBoolean(Timeline.Period.FIELD_PLACEHOLDER, false)
                // A missing ad bundle yields AdPlaybackState.NONE rather than a schedule built
                // from defaults.
                val scheduleBundle = bundle.getBundle(Timeline.Period.FIELD_AD_PLAYBACK_STATE)
                val adSchedule: AdPlaybackState
                if (scheduleBundle != null) {
                    val groupBundles = scheduleBundle.getParcelableArrayList<Parcelable>(AdPlaybackState.FIELD_AD_GROUPS)
                    val groups: Array<AdPlaybackState.AdGroup?>
                    // A schedule bundle without a group list produces a schedule with zero ad
                    // groups.
                    if (groupBundles == null) {
                        groups = arrayOfNulls(0)
                    } else {
                        groups = arrayOfNulls(groupBundles.size)
                        for (groupIndex in 0 until groupBundles.size) {
                            // Each list entry must be a Bundle, so a null entry or another
                            // Parcelable type throws here.
                            val groupBundle = groupBundles[groupIndex] as Bundle
                            // getLong and getInt return 0 when a key is absent, so a missing time,
                            // count or original count reads as 0.
                            val timeUs = groupBundle.getLong(AdPlaybackState.AdGroup.FIELD_TIME_US)
                            val count = groupBundle.getInt(AdPlaybackState.AdGroup.FIELD_COUNT)
                            val originalCount = groupBundle.getInt(AdPlaybackState.AdGroup.FIELD_ORIGINAL_COUNT)
                            val uris = groupBundle.getParcelableArrayList<Parcelable>(AdPlaybackState.AdGroup.FIELD_URIS)
                            val itemBundles = groupBundle.getParcelableArrayList<Parcelable>(AdPlaybackState.AdGroup.FIELD_MEDIA_ITEMS)
                            var states = groupBundle.getIntArray(AdPlaybackState.AdGroup.FIELD_STATES)
                            val durationsUs = groupBundle.getLongArray(AdPlaybackState.AdGroup.FIELD_DURATIONS_US)
                            val resumeOffsetUs = groupBundle.getLong(AdPlaybackState.AdGroup.FIELD_CONTENT_RESUME_OFFSET_US)
                            val serverSideInserted = groupBundle.getBoolean(AdPlaybackState.AdGroup.FIELD_IS_SERVER_SIDE_INSERTED)
                            // Missing states become an empty array, so the AdGroup constructor
                            // never receives null.
                            if (states == null) {
                                states = IntArray(0)
                            }
                            val items: Array<MediaItem?>
                            // Full MediaItem bundles take precedence over URIs when both are
                            // present, and null entries stay null in the item array.
                            if (itemBundles != null) {
                                items = arrayOfNulls(itemBundles.size)
                                for (itemIndex in 0 until itemBundles.size) {
                                    val itemBundle = itemBundles[itemIndex] as Bundle?
                                    items[itemIndex] = if (itemBundle == null) null else MediaItem.fromBundle(itemBundle)
                                }
                            } else if (uris != null) {
                                // Older bundles only carry the item URIs.
                                items = arrayOfNulls(uris.size)
                                for (itemIndex in 0 until uris.size) {
                                    val uri = uris[itemIndex] as Uri?
                                    val item: MediaItem?
                                    if (uri == null) {
                                        item = null
                                    } else {
                                        // Each URI becomes a minimal MediaItem built from fresh
                                        // default clipping, DRM and live builders, with no MIME
                                        // type, stream keys or subtitles.
                                        val clipBuilder = MediaItem.ClippingConfiguration.Builder()
                                        val protectionBuilder = MediaItem.DrmConfiguration.Builder()
                                        val liveBuilder = MediaItem.LiveConfiguration.Builder()
                                        val requestInfo = MediaItem.RequestMetadata.EMPTY
                                        // Throws IllegalStateException if the DRM builder holds a
                                        // license URI but no scheme.
                                        Assertions.checkState(protectionBuilder.licenseUri == null || protectionBuilder.scheme != null)
                                        val localSettings = MediaItem.LocalConfiguration(
                                            uri,
                                            null,
                                            if (protectionBuilder.scheme != null) MediaItem.DrmConfiguration(protectionBuilder) else null,
                                            null,
                                            Collections.emptyList(),
                                            null,
                                            ImmutableList.of(),
                                            null,
                                            -9223372036854775807L
                                        )
                                        val clipProperties = MediaItem.ClippingProperties(clipBuilder)
                                        val liveSettings = MediaItem.LiveConfiguration(liveBuilder)
                                        val metadata = MediaMetadata.EMPTY
                                        item = MediaItem("", clipProperties, localSettings, liveSettings, metadata, requestInfo)
                                    }
                                    items[itemIndex] = item
                                }
                            } else {
                                // With neither item bundles nor URIs, the group has no items.
                                items = arrayOfNulls(0)
                            }
                            // Missing durations become an empty array, in the same way as the
                            // states above.
                            val durations = durationsUs ?: LongArray(0)
                            // The two trailing arrays are sized to the item count, one null slot
                            // per ad.
                            groups[groupIndex] = AdPlaybackState.AdGroup(
                                timeUs, count, originalCount, states, items, durations, resumeOffsetUs, serverSideInserted,
                                arrayOfNulls(items.size), arrayOfNulls(items.size), false
                            )
                        }
                    }
                    // Defaults are a resume position of 0, an unset content duration and no
                    // removed groups.
                    val contentPositionUs = scheduleBundle.getLong(AdPlaybackState.FIELD_AD_RESUME_POSITION_US, 0L)
                    val contentDurationUs = scheduleBundle.getLong(AdPlaybackState.FIELD_CONTENT_DURATION_US, -9223372036854775807L)
                    val removedGroupCount = scheduleBundle.getInt(AdPlaybackState.FIELD_REMOVED_AD_GROUP_COUNT, 0)
                    // The loop fills every slot with a non-null AdGroup, so requireNoNulls only
                    // narrows the array type; a null slot would throw IllegalArgumentException.
                    adSchedule = AdPlaybackState(null, groups.requireNoNulls(), contentPositionUs, contentDurationUs, removedGroupCount)
                } else {
                    adSchedule = AdPlaybackState.NONE
                }
                // set receives null for both id and uid, so the period carries no identity taken
                // from the bundle.
                val period = Timeline.Period()
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adSchedule, isPlaceholder)
                period
            }
        }
    }

    companion object {
        @JvmStatic
        fun combineHash(value: Int, multiplier: Int, flag: Boolean): Int {
            return (flag.hashCode() + value) * multiplier
        }

        @JvmStatic
        fun combineStringHash(text: String, value: Int, multiplier: Int): Int {
            return (text.hashCode() + value) * multiplier
        }

        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }

        @JvmStatic
        fun joinStrings(builder: StringBuilder, first: String?, second: String?, third: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun concatWithLong(prefix: String, value: Long, second: String?, third: String?): StringBuilder {
            return StringBuilder(prefix).append(value).append(second).append(third)
        }

        @JvmStatic
        fun createPropertyReference(owner: Class<*>, name: String?, signature: String?, factory: ReflectionFactory): KProperty1<*, *> {
            return factory.property1(PropertyReference1Impl(owner, name, signature, 0))
        }

        @JvmStatic
        fun logFormatted(value: Int, prefix: String, tag: String?) {
            Log.w(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun showMessageDialog(activity: MainActivity, path: String?) {
            val builder = Router.from(activity)
            builder.path(path!!)
            builder.open()
        }

        @JvmStatic
        fun appendParts(value: Long?, first: String?, second: String?, third: String?, builder: StringBuilder) {
            builder.append(first)
            builder.append(second)
            builder.append(value)
            builder.append(third)
        }
    }

    // Loads the FLAC extractor by reflection, only when its native library is available.
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * The true == comparison treats any result that is not true, including null, as unavailable
     * and returns null; if either class is absent, Class.forName throws ClassNotFoundException to
     * the caller.
     */
    override fun getConstructor(): Constructor<out Extractor>? {
        return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }
    }

    /**
     * Kind 3 gets a single PS extractor, and every other kind, including the constructor-fixed 24
     * and 27, gets a single Matroska extractor, each new per call.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            3 -> arrayOf<Extractor>(StreamExtractor())
            else -> arrayOf<Extractor>(ContainerExtractor())
        }
    }

    /**
     * Finishes the task on every event, whatever the runner or flag.
     */
    override fun onTaskEvent(chunk: TaskRunner.Task, source: TaskRunner, flag: Boolean) {
        chunk.finish()
    }

    /**
     * Only kind 8 acts: it passes the listener an unexpected-error ExoPlaybackException wrapping
     * an ExoTimeoutException, using the codes exactly as written.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            8 -> {
                val playerListener = listener as Player.Listener
                val timeout = ExoTimeoutException(1)
                playerListener.onPlayerError(ExoPlaybackException.createForUnexpected(timeout, 1003))
            }
            // The other event kinds need no work on the listener.
            else -> Unit
        }
    }

    /**
     * Kind 14 replaces only the bottom padding with the navigation bar height and returns the
     * insets as received, so child views still get them; other kinds defer to
     * FavoritesActivity.applyInsets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            14 -> {
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                insets
            }
            else -> FavoritesActivity.applyInsets(view, insets)
        }
    }

    /**
     * A controller that is still running passes through with no effect.
     */
    internal fun run(settings: MediaControllerImplBase) {
        // Once the controller is released, that is once
        // it is shut down, this throws `NullPointerException` and stops the caller.
        if (settings.isReleased()) {
            throw NullPointerException()
        }
    }
}
