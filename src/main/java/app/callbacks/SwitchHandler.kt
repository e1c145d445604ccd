// The branches are media3 lambdas (track groups and device info to bundles, codec scores, session
// tasks) and reach media3's private and package-private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.callbacks

import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.common.base.Function
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import android.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.session.MediaControllerImplBase
import com.google.common.util.concurrent.Futures
import kotlin.jvm.internal.ReflectionFactory
import packets.PacketExtractor
import selection.SelectionResult
import v1.CommandResult
import v1.ControllerDispatcher
import v1.SessionCore
import v1.SessionStub

/**
 * Chooses its behaviour by the kind fixed at construction and serves several media3 and AndroidX
 * callback roles. apply turns an extractor into a class name, passes a SelectionResult through, or
 * writes a DeviceInfo or Tracks.Group into a Bundle, while accept pauses or plays a Player. Other
 * methods ignore kind: sendTo reports the sequence number, execute disconnects a controller and
 * returns a completed future, createExtractors yields a PacketExtractor, and invoke does nothing.
 * The companion holds standalone string, logging and arithmetic helpers.
 */
class SwitchHandler(@JvmField val kind: Int) : Function<Any?, Any?>, OnApplyWindowInsetsListener, ListenerSet.Event<Any>,
    ExtractorsFactory, SessionStub.ControllerCommand, Consumer<Any>,
    ControllerDispatcher.RemoteTask {

    /**
     * Fixes kind at 16, which reaches the Tracks.Group branch of apply and the play branch of
     * accept.
     */
    constructor(value: Int, timeMs: Long, eventTime: AnalyticsListener.EventTime?) : this(16)

    constructor(kind: Int, value: Any?) : this(kind)

    constructor(first: Any?, kind: Int, second: Any?) : this(kind)

    /**
     * Fixes kind at 19, which takes the same else branches as 16.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, value: Int, first: Long, second: Long) : this(19)

    constructor(eventTime: AnalyticsListener.EventTime?, first: Any?, second: Any?, kind: Int) : this(kind)

    /**
     * Fixes kind at 18, which also takes the else branches; the text and times are not stored.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, text: String?, first: Long, second: Long) : this(18)

    @Throws(RemoteException::class)
    override fun sendTo(callback: SessionCore.ControllerCallback, sequence: Int) {
        // Reports only the sequence number, and a RemoteException from the callback propagates to
        // the caller.
        callback.onResult(sequence)
    }

    override fun accept(value: Any) {
        // Kind 25 pauses, and every other kind starts or resumes playback.
        val player = value as Player
        when (kind) {
            25 -> player.pause()
            else -> player.play()
        }
    }

    override fun invoke(listener: Any) {
        // None of these event kinds needs work on the listener.
    }

    companion object {
        @JvmStatic
        fun logJoined(first: String, second: String?, tag: String?) {
            Log.w(tag, StringBuilder(first).append(second).toString())
        }

        @JvmStatic
        fun onMessage(factory: ReflectionFactory, type: Class<*>, builder: StringBuilder): String {
            builder.append(factory.getOrCreateKotlinClass(type))
            return builder.toString()
        }

        @JvmStatic
        fun append(value: Long, prefix: String, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun appendWithLong(value: Long?, first: String?, second: String?, third: String?, builder: StringBuilder) {
            builder.append(value)
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        @JvmStatic
        fun dispatchSuccess(state: Int): Boolean {
            // Returns true only for states 4 and 6; every other value, including negatives, gives
            // false.
            return state == 6 || state == 4
        }

        @JvmStatic
        fun date(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Linear mapping: value 5, origin 1, scale 2 and offset 10 give (5 - 1) * 2 + 10 = 18.
            return (value - origin) * scale + offset
        }
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 0 names the class of the extractor's underlying implementation, so a wrapping
            // extractor reports its inner type.
            0 -> (input as Extractor).underlyingImplementation.javaClass.simpleName
            // Kind 7 returns the input unchanged once the cast confirms it is a SelectionResult.
            7 -> input as SelectionResult
            9 -> {
                // Only non-zero values are written to the bundle.
                val device = input as DeviceInfo
                val bundle = Bundle()
                val playbackType = device.playbackType
                // Zero values are left out, so a reader that defaults absent keys to 0 restores
                // the same values.
                if (playbackType != 0) {
                    bundle.putInt(DeviceInfo.FIELD_PLAYBACK_TYPE, playbackType)
                }
                val minVolume = device.minVolume
                if (minVolume != 0) {
                    bundle.putInt(DeviceInfo.FIELD_MIN_VOLUME, minVolume)
                }
                val maxVolume = device.maxVolume
                if (maxVolume != 0) {
                    bundle.putInt(DeviceInfo.FIELD_MAX_VOLUME, maxVolume)
                }
                bundle
            }
            else -> {
                // Every other kind, including 16, 18 and 19, expects a Tracks.Group; the support
                // and selection arrays are stored as given, one entry per track.
                val entry = input as Tracks.Group
                val bundle = Bundle()
                val groupBundle = entry.mediaTrackGroup.toBundle()
                bundle.putBundle(Tracks.Group.FIELD_TRACK_GROUP, groupBundle)
                bundle.putIntArray(Tracks.Group.FIELD_TRACK_SUPPORT, entry.trackSupport)
                bundle.putBooleanArray(Tracks.Group.FIELD_TRACK_SELECTED, entry.trackSelected)
                bundle.putBoolean(Tracks.Group.FIELD_ADAPTIVE_SUPPORTED, entry.adaptiveSupported)
                bundle
            }
        }
    }

    override fun createExtractors(): Array<Extractor> {
        // Returns a new PacketExtractor on each call, whatever the kind.
        return arrayOf<Extractor>(PacketExtractor())
    }

    override fun execute(stub: SessionStub, controller: SessionCore.ControllerInfo, sequence: Int): Any {
        // Disconnects the controller first, then returns an already completed future holding
        // CommandResult(-6).
        stub.disconnect(controller)
        return Futures.immediateFuture(CommandResult(-6))
    }

    // Prefers the platform's software codecs and rules out the raw MediaTek decoder before API 26.
    fun getScore(codec: Any?): Int {
        // Example: "OMX.google.aac.decoder" scores 1; "OMX.MTK.AUDIO.DECODER.RAW" scores -1 below
        // API 26 and 0 from API 26; any other vendor name scores 0.
        val name = (codec as MediaCodecInfo).name
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (Util.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    // Pads the view by the system bars, and by the keyboard at the bottom while it is shown.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val bottom = systemBars.bottom
        // Example: a bar bottom of 48 and a keyboard bottom of 800 give 800 while the keyboard is
        // shown; when it is hidden, 48 is used whatever the IME insets report.
        val paddingBottom = if (imeVisible) Math.max(bottom, ime.bottom) else bottom
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, paddingBottom)
        return insets
    }

    fun run(settings: MediaControllerImplBase) {
        if (settings.isConnected()) {
            // The check runs only while connected: the call must be on the application handler's
            // looper, or checkState throws IllegalStateException; a disconnected controller skips
            // the check.
            val host = settings.getInstance()
            Assertions.checkState(Looper.myLooper() == host.applicationHandler.getLooper())
        }
    }
}
