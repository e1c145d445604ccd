// The subtitle branch reads MediaItem.SubtitleConfiguration's private bundle keys (its own lambda, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.dispatch2

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionStub
import app.groups.ItemGroup
import json.GsonProvider
import app.listeners.ListenerRegistry
import app.network.NetworkConfig
import app.session.LegacySessionImpl
import app.session.PlayerWrapper
import app.session.PlayerWrapperCallbacks
import com.google.gson.Gson
import java.util.HashMap

/**
 * Implements several callback interfaces at once; [kind] selects the behaviour
 * where one method serves more than one use.
 */
@Suppress("UNUSED_PARAMETER")
class SwitchCallback(val kind: Int) :
    ListenerRegistry.Notifier,
    ListenerSet.Event<Any>,
    OnApplyWindowInsetsListener,
    Id3Decoder.FramePredicate,
    com.google.common.base.Function<Any?, Any?>,
    PlayerWrapperCallbacks.Listener,
    androidx.media3.common.util.Consumer<Any> {

    /**
     * Sets kind to 27, so apply and invoke both take their else branches for this instance.
     */
    constructor(value: Int, config: MediaSession.ConnectionResult?) : this(27)

    /**
     * Selects kind 19, which has its own branch in invoke; apply takes its else branch for this
     * kind.
     */
    constructor(listener: AnalyticsListener.EventTime?, windowFlags: Int, windowVisible: Boolean) : this(19)

    /**
     * Selects kind 24, the matching invoke branch; apply uses its else branch.
     */
    constructor(activity: AnalyticsListener.EventTime?, width: Long) : this(24)

    /**
     * Selects kind 17 for invoke; only kind is stored by this constructor.
     */
    constructor(listener: AnalyticsListener.EventTime?, entry: MediaItem?, animate: Int) : this(17)

    /**
     * Uses the given kind directly. For example, 13 or 14 select the two decoding branches of
     * apply, and 8 selects the first-frame branch of invoke.
     */
    constructor(listener: AnalyticsListener.EventTime?, value: Any?, kind: Int) : this(kind)

    /**
     * As with the previous constructor, only kind is stored.
     */
    constructor(listener: AnalyticsListener.EventTime?, flag: Boolean, kind: Int) : this(kind)

    /**
     * Releases the stub passed in. Any other input type throws ClassCastException, and kind plays
     * no part here.
     */
    override fun accept(input: Any) {
        (input as MediaSessionStub).release()
    }

    /**
     * Dispatches on kind. Kind 13 rebuilds a subtitle configuration from a bundle, and 14 extracts
     * a cue start time. Every other kind wraps the group's items with ImmutableList.of. With one
     * argument, that call gives a one-element list whose element is the items value itself, and it
     * throws NullPointerException if that value is null.
     */
    override fun apply(t: Any?): Any? = when (kind) {
        13 -> {
            val bundle = t as Bundle
            // The URI is the one required field: a bundle without it throws NullPointerException
            // here, before the builder exists.
            val uri = bundle.getParcelable<Uri>(MediaItem.SubtitleConfiguration.FIELD_URI)!!
            val downloadId = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE)
            val filename = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE)
            // Missing integer fields fall back to 0 and missing string fields stay null. So a
            // bundle holding only the URI still builds a configuration with default flags.
            val contentLength = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0)
            val status = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, 0)
            val notificationPackage = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LABEL)
            val notificationClass = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_ID)
            val format = MediaItem.SubtitleConfiguration.Builder(uri)
            // The stored MIME type is normalized before use, so the rebuilt configuration may
            // differ from the exact string kept in the bundle.
            format.setMimeType(MimeTypes.normalizeMimeType(downloadId))
            format.setLanguage(filename)
            format.setSelectionFlags(contentLength)
            format.setRoleFlags(status)
            format.setLabel(notificationPackage)
            format.setId(notificationClass)
            format.build()
        }

        14 -> {
            // Start time is in microseconds, for example 2500000 for a cue at 2.5 s. Only the
            // unset marker is rewritten; every other value is returned as is.
            val time = (t as CuesWithTiming).startTimeUs
            // The unset time marker counts as zero.
            if (time == -9223372036854775807L) 0L else time
        }

        else -> com.google.common.collect.ImmutableList.of((t as ItemGroup).items)
    }

    // Matches the frame ids "COMM" and "MLLT"; with version 2 the last character is not checked.
    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2) ||
            id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)

    // Always ends in a NullPointerException after handing the controller over.
    fun run(session: MediaSessionImpl, controller: MediaSession.ControllerInfo, sequence: Int): Any? {
        (session as LegacySessionImpl).handleController(controller)
        throw NullPointerException()
    }

    /**
     * Delivers the registry itself as the event to the given listener.
     */
    override fun notifyListener(listener: ListenerRegistry.Listener, registry: ListenerRegistry, flag: Boolean) {
        listener.onEvent(registry)
    }

    /**
     * Kind 8 reports a rendered first frame to a Player.Listener. The other branches only cast t
     * to AnalyticsListener, which throws ClassCastException for any other type.
     */
    override fun invoke(t: Any) {
        when (kind) {
            8 -> {
                (t as Player.Listener).onRenderedFirstFrame()
            }

            17 -> {
                t as AnalyticsListener
            }

            18 -> {
                t as AnalyticsListener
            }

            19 -> {
                t as AnalyticsListener
            }

            20 -> {
                t as AnalyticsListener
            }

            21 -> {
                t as AnalyticsListener
            }

            22 -> {
                t as AnalyticsListener
            }

            23 -> {
                t as AnalyticsListener
            }

            24 -> {
                t as AnalyticsListener
            }

            else -> {
                t as AnalyticsListener
            }
        }
    }

    /**
     * Pads the view so content clears the system bars, and also the keyboard while it is shown.
     * The top padding is forced to 0, replacing any existing top padding.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets
        // Type mask 7 covers the system bars, 8 the IME.
        val systemBars = insets.getInsets(7)
        // The IME insets are read even when the keyboard is hidden, but they only affect the
        // padding when isVisible reports it shown.
        val ime = insets.getInsets(8)
        val isIMEVisible = insets.isVisible(8)

        // Compute bottom padding: use Max of system bars and IME
        val bottomPadding = if (isIMEVisible) Math.max(systemBars.bottom, ime.bottom) else systemBars.bottom

        // Example: a system-bar bottom of 48 with the keyboard visible at 900 gives padding 900;
        // once the keyboard is hidden, 48. Left and right padding follow the system bars.
        view.setPadding(systemBars.left, 0, systemBars.right, bottomPadding)

        // Returns the insets unchanged rather than consumed, so child views still receive them.
        return windowInsets
    }

    /**
     * When the wrapper has a session, asserts that the call runs on that session's handler looper.
     * Assertions.checkState throws IllegalStateException from any other thread. Without a session,
     * nothing is checked.
     */
    override fun onWrapperEvent(wrapper: PlayerWrapper) {
        if (wrapper.hasSession()) {
            val session = wrapper.getSession()
            Assertions.checkState(Looper.myLooper() == session.handler.looper)
        }
    }

    /**
     * Static helpers for Java callers; none of them depends on kind.
     */
    companion object {
        /**
         * Long.hashCode folds the high and low 32 bits together, and the sum and product wrap on
         * Int overflow. Example: hash 1, multiplier 31, value 5 gives (5 + 1) * 31 = 186.
         */
        @JvmStatic
        fun mixHash(hash: Int, multiplier: Int, value: Long): Int = (value.hashCode() + hash) * multiplier

        /** The data-class hash step of the reader stats: the same arithmetic as [mixHash]. */
        @JvmStatic
        fun combineHash(hash: Int, multiplier: Int, value: Long): Int = mixHash(hash, multiplier, value)

        /**
         * Mutates the given Retrofit builder by setting its client from the config, then returns
         * the shared Gson from GsonProvider.
         */
        @JvmStatic
        fun configureGson(config: NetworkConfig, builder: retrofit2.Retrofit.Builder): Gson {
            builder.client(config.clientOption())
            return GsonProvider.gson()
        }

        /**
         * Prefix first, then the number: (42, "id=") gives "id=42".
         */
        @JvmStatic
        fun concatLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

        /**
         * Appends the class through its toString. So String::class.java after "type " reads "type
         * class java.lang.String", and null reads "type null".
         */
        @JvmStatic
        fun concatClass(type: Class<*>?, prefix: String): String = StringBuilder(prefix).append(type).toString()

        /**
         * Example: ("size ", 3, 4, "x") gives "size 3x4"; a null separator is appended as the text
         * null.
         */
        @JvmStatic
        fun concatInts(prefix: String, first: Int, second: Int, separator: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        /**
         * Appends to the caller's builder in place, so the builder still holds the added text
         * after the string is returned.
         */
        @JvmStatic
        fun finishWithLong(builder: StringBuilder, value: Long, suffix: String?): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Returns the builder rather than a string, so the caller can keep appending. A null value
         * or part is appended as the text null.
         */
        @JvmStatic
        fun startWithLong(value: Long?, prefix: String, first: String?, second: String?, third: String?): StringBuilder =
            StringBuilder(prefix).append(value).append(first).append(second).append(third)

        /**
         * Same pattern without the number: prefix, first and second, returned as an open builder.
         */
        @JvmStatic
        fun startWith(prefix: String, first: String?, second: String?): StringBuilder =
            StringBuilder(prefix).append(first).append(second)

        /**
         * Logs at debug level the message followed by the value; for example, (3, "count=", tag)
         * logs count=3.
         */
        @JvmStatic
        fun logInt(value: Int, message: String, tag: String?) {
            Log.d(tag, StringBuilder(message).append(value).toString())
        }

        /** The same as [logInt]. */
        @JvmStatic
        fun logValue(value: Int, message: String, tag: String?) = logInt(value, message, tag)

        /**
         * Puts the two entries in order. If both keys are equal, the second value overwrites the
         * first. A null key is accepted by HashMap.
         */
        @JvmStatic
        fun putTwo(firstValue: Int, map: HashMap<in String?, in Int>, firstKey: String?, secondValue: Int, secondKey: String?) {
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        /**
         * Appends number, suffix, number, suffix to the caller's builder and returns nothing; the
         * builder itself carries the result.
         */
        @JvmStatic
        fun appendTwoInts(builder: StringBuilder, first: Int, firstSuffix: String?, second: Int, secondSuffix: String?) {
            builder.append(first)
            builder.append(firstSuffix)
            builder.append(second)
            builder.append(secondSuffix)
        }
    }
}
