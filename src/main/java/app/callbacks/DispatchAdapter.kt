package app.callbacks

import analytics.AnalyticsCallbacks
import analytics.AnalyticsCollector
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import chunks.ChunkSource
import com.fenlator.main.MainActivity
import com.fenlator.mvc.mine.FavoritesActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import containers.ContainerExtractor
import eventhooks.EventHook
import extractor.Extractor
import extractor.ExtractorCatalog
import extractor.ExtractorsProvider
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.q_2
import media.AdSchedule
import media.ItemMetadata
import media.PlayableItem
import media.PlayerEvents
import media.TimelineData
import media.TrackSummary
import mediautil.Diagnostics
import mediautil.ListenerList
import mediautil.TimeSource
import reflection.PropertyHandle
import app.route.Router
import streams.StreamExtractor
import v1.NovelReaderSettings
import v1.ReaderSettingsImpl
import v1.SettingsTasks

/**
 * One adapter serves many single-method interfaces. `kind` picks the branch only in `apply`,
 * `createExtractors`, `invoke` and `onApplyWindowInsets`; every other method ignores it.
 */
class DispatchAdapter(@JvmField val kind: Int) : Function<Any?, Any?>, ChunkSource.Callback,
    ExtractorCatalog.ExtensionLoader.ConstructorSource, ExtractorsProvider, TextInputLayout.e_2,
    ListenerList.Event, OnApplyWindowInsetsListener, EventHook, SettingsTasks.Action {

    /**
     * The secondary constructors keep only a kind and drop all event arguments. This one always
     * yields kind 24, and the `Boolean` one always yields 27.
     */
    constructor(eventTime: AnalyticsCallbacks.EventTime?, value: Int) : this(24)

    constructor(
        eventTime: AnalyticsCallbacks.EventTime?,
        loadEvent: LoadEventDetails?,
        loadedMedia: LoadedMediaDetails?,
        kind: Int
    ) : this(kind)

    constructor(eventTime: AnalyticsCallbacks.EventTime?, value: Any?, kind: Int) : this(kind)

    constructor(eventTime: AnalyticsCallbacks.EventTime?, flag: Boolean) : this(27)

    /**
     * Only kinds 0 and 7 are matched. Any other kind treats the input as a `Bundle`, so a wrong
     * input type throws `ClassCastException`.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> (input as TrackSummary).groups
            7 -> AnalyticsCollector(input as TimeSource)
            else -> {
                // Rebuilds a period, including its ad schedule, from its bundled form.
                val bundle = input as Bundle
                val windowIndex = bundle.getInt(TimelineData.PeriodInfo.KEY_WINDOW_INDEX, 0)
                // An absent duration falls back to -9223372036854775807, one above
                // `Long.MIN_VALUE`. An absent window index or position falls back to 0.
                val durationUs = bundle.getLong(TimelineData.PeriodInfo.KEY_DURATION_US, -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(TimelineData.PeriodInfo.KEY_POSITION_IN_WINDOW_US, 0L)
                val isPlaceholder = bundle.getBoolean(TimelineData.PeriodInfo.KEY_IS_PLACEHOLDER, false)
                val scheduleBundle = bundle.getBundle(TimelineData.PeriodInfo.KEY_AD_SCHEDULE)
                val adSchedule: AdSchedule
                if (scheduleBundle != null) {
                    val groupBundles = scheduleBundle.getParcelableArrayList<Parcelable>(AdSchedule.KEY_GROUPS)
                    val groups: Array<AdSchedule.Group?>
                    // A schedule bundle with no group list still builds a schedule, with zero
                    // groups rather than null.
                    if (groupBundles == null) {
                        groups = arrayOfNulls(0)
                    } else {
                        groups = arrayOfNulls(groupBundles.size)
                        for (groupIndex in 0 until groupBundles.size) {
                            // Every group element must be a `Bundle`. Group fields are read
                            // without defaults, so missing keys come back as 0 or false.
                            val groupBundle = groupBundles[groupIndex] as Bundle
                            val timeUs = groupBundle.getLong(AdSchedule.Group.KEY_TIME_US)
                            val count = groupBundle.getInt(AdSchedule.Group.KEY_COUNT)
                            val originalCount = groupBundle.getInt(AdSchedule.Group.KEY_ORIGINAL_COUNT)
                            val uris = groupBundle.getParcelableArrayList<Parcelable>(AdSchedule.Group.KEY_URIS)
                            val itemBundles = groupBundle.getParcelableArrayList<Parcelable>(AdSchedule.Group.KEY_ITEMS)
                            var states = groupBundle.getIntArray(AdSchedule.Group.KEY_STATES)
                            val durationsUs = groupBundle.getLongArray(AdSchedule.Group.KEY_DURATIONS_US)
                            val resumeOffsetUs = groupBundle.getLong(AdSchedule.Group.KEY_RESUME_OFFSET_US)
                            val serverSideInserted = groupBundle.getBoolean(AdSchedule.Group.KEY_SERVER_SIDE_INSERTED)
                            // A missing states array becomes empty, so a group is never built with
                            // null states.
                            if (states == null) {
                                states = IntArray(0)
                            }
                            val items: Array<PlayableItem?>
                            // When both item bundles and URIs are present, the item bundles win. A
                            // null entry in either list stays a null item at the same index.
                            if (itemBundles != null) {
                                items = arrayOfNulls(itemBundles.size)
                                for (itemIndex in 0 until itemBundles.size) {
                                    val itemBundle = itemBundles[itemIndex] as Bundle?
                                    items[itemIndex] = if (itemBundle == null) null else PlayableItem.fromBundle(itemBundle)
                                }
                            } else if (uris != null) {
                                // Older bundles only carry the item URIs.
                                items = arrayOfNulls(uris.size)
                                for (itemIndex in 0 until uris.size) {
                                    val uri = uris[itemIndex] as Uri?
                                    val item: PlayableItem?
                                    if (uri == null) {
                                        item = null
                                    } else {
                                        // Builds a bare item around the URI, with default clip and
                                        // live settings, empty metadata, request info and an empty
                                        // id.
                                        val clipBuilder = PlayableItem.ClipSettings.Builder()
                                        val protectionBuilder = PlayableItem.ProtectionSettings.Builder()
                                        val liveBuilder = PlayableItem.LiveSettings.Builder()
                                        val requestInfo = PlayableItem.RequestInfo.EMPTY
                                        // A license URI is only allowed together with a scheme.
                                        // Protection settings are attached only when a scheme is
                                        // set.
                                        Diagnostics.checkState(protectionBuilder.licenseUri == null || protectionBuilder.scheme != null)
                                        val localSettings = PlayableItem.LocalSettings(
                                            uri,
                                            null,
                                            if (protectionBuilder.scheme != null) PlayableItem.ProtectionSettings(protectionBuilder) else null,
                                            null,
                                            Collections.emptyList(),
                                            null,
                                            com.google.common.collect.T_2.r,
                                            -9223372036854775807L
                                        )
                                        val clipProperties = PlayableItem.ClipProperties(clipBuilder)
                                        val liveSettings = PlayableItem.LiveSettings(liveBuilder)
                                        val metadata = ItemMetadata.EMPTY
                                        item = PlayableItem("", clipProperties, localSettings, liveSettings, metadata, requestInfo)
                                    }
                                    items[itemIndex] = item
                                }
                            } else {
                                // With neither items nor URIs, the group has zero items whatever
                                // its count says.
                                items = arrayOfNulls(0)
                            }
                            // Missing durations become an empty array, matching the empty-states
                            // rule above.
                            val durations = durationsUs ?: LongArray(0)
                            groups[groupIndex] = AdSchedule.Group(
                                timeUs, count, originalCount, states, items, durations, resumeOffsetUs, serverSideInserted
                            )
                        }
                    }
                    val contentPositionUs = scheduleBundle.getLong(AdSchedule.KEY_CONTENT_POSITION_US, 0L)
                    // The content duration uses the same sentinel default as the period duration.
                    // The removed group count defaults to 0.
                    val contentDurationUs = scheduleBundle.getLong(AdSchedule.KEY_CONTENT_DURATION_US, -9223372036854775807L)
                    val removedGroupCount = scheduleBundle.getInt(AdSchedule.KEY_REMOVED_GROUP_COUNT, 0)
                    adSchedule = AdSchedule(groups, contentPositionUs, contentDurationUs, removedGroupCount)
                } else {
                    adSchedule = AdSchedule.NONE
                }
                val period = TimelineData.PeriodInfo()
                // The period is set with null id and uid, so callers that need them must fill them
                // in afterwards.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adSchedule, isPlaceholder)
                period
            }
        }
    }

    companion object {
        @JvmStatic
        fun combineHash(value: Int, multiplier: Int, flag: Boolean): Int {
            // For example, with flag true (hash 1231), value 3 and multiplier 31, the result is
            // (1231 + 3) * 31 = 38254. Large inputs wrap around in `Int` arithmetic.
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
            // Null parts are appended as the text "null". The result includes whatever the builder
            // already held.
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
        fun createPropertyReference(owner: Class<*>, name: String?, signature: String?, factory: E_2): PropertyHandle {
            return factory.e(q_2(owner, name, signature))
        }

        @JvmStatic
        fun logFormatted(value: Int, prefix: String, tag: String?) {
            Diagnostics.log(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun showMessageDialog(activity: MainActivity, path: String?) {
            val builder = Router.from(activity)
            builder.path(path)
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
    override fun getConstructor(): Constructor<*>? {
        // A null or non-Boolean result from `isAvailable` counts as unavailable and returns null.
        // Reflection failures propagate to the caller.
        return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }
    }

    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            // Kind 3 gets a `StreamExtractor`, and every other kind a `ContainerExtractor`. Each
            // call returns a fresh instance.
            3 -> arrayOf<Extractor>(StreamExtractor())
            else -> arrayOf<Extractor>(ContainerExtractor())
        }
    }

    override fun onChunkFinished(chunk: ChunkSource.Chunk, source: ChunkSource?, flag: Boolean) {
        // Finishes the chunk regardless of the source and the flag, both of which are unused.
        chunk.finish()
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> {
                // Only kind 8 touches the listener. It reports a player error built from the fixed
                // values below.
                val playerListener = listener as PlayerEvents.Listener
                val timeout = androidx.media3.exoplayer.I_2(1)
                playerListener.onPlayerError(androidx.media3.exoplayer.l_2(2, timeout, 1003))
            }
            // The other event kinds need no work on the listener.
            else -> Unit
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Kind 14 replaces only the bottom padding, using the navigation bar inset, and keeps
            // the other sides. The insets are returned unconsumed, so child views still receive
            // them.
            14 -> {
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                insets
            }
            else -> FavoritesActivity.applyInsets(view, insets)
        }
    }

    override fun run(settings: NovelReaderSettings) {
        // Any settings object that is not `ReaderSettingsImpl` throws `ClassCastException`. Once
        // it is shut down, this throws `NullPointerException` and stops the caller.
        if ((settings as ReaderSettingsImpl).isShutDown()) {
            throw NullPointerException()
        }
    }
}
