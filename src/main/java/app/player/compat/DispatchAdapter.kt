package app.player.compat

import analytics.AnalyticsObserver
import android.app.PendingIntent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.media3.exoplayer.g_2
import bundles.BundleConverter
import checks.Nulls
import com.google.common.base.Function
import com.google.common.collect.T_2
import com.google.common.collect.x_2
import extract.ContainerExtractor
import extract.ExtractorFactory
import extract.ExtractorRegistry
import extractors.BasicExtractor
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.E_2
import loading.TaskRunner
import mediacommon.ColorSpec
import mediacommon.DrmData
import mediacommon.EventFlags
import mediacommon.MimeTypeUtil
import mediacommon.StreamMetadata
import mediacommon.TrackFormat
import mediautil.BundleLists
import mediautil.Checks
import mediautil.Consumer
import mediautil.DeviceInfo
import mediautil.ListenerList
import mediautil.TimestampShifter
import session.CommandDispatcher
import session.ControllerLink
import session.RemoteController
import session.SessionCallbacks
import session.SessionHost
import session.SessionLink
import subtitles.CueParser
import subtitles.TimedCues
import tsextract.FrameExtractor
import tsextract.PayloadReaderFactory
import tsextract.TransportStreamExtractor

/**
 * The kind is fixed at construction and decides which branch several of these interface methods
 * take.
 */
class DispatchAdapter : Function<Any?, Any?>, TaskRunner.Listener, ExtractorRegistry.PluginLoader.ConstructorProvider,
    ExtractorFactory, ListenerList.Event<Any?>, ListenerList.FlushedEvent<Any?>, ControllerLink.ClientTask,
    CommandDispatcher.ListTask, Consumer<Any?>, SessionCallbacks.LinkTask {

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {
        /**
         * Int.hashCode() returns the value itself, so this is salt * (hashcode1 + hashcode2). For
         * example, (3, 4, 31) gives 217. Large inputs wrap on overflow.
         */
        @JvmStatic
        fun hashCombine(hashcode1: Int, hashcode2: Int, salt: Int): Int =
            salt * (hashcode1.hashCode() + hashcode2)

        /** Builds `prefix + value`. */
        @JvmStatic
        fun concatWithInt(value: Int, prefix: String): String =
            prefix + value

        /** Two-string concat. */
        @JvmStatic
        fun concat(a: String, b: String): String = a + b

        /** Three-string concat. */
        @JvmStatic
        fun concat3(a: String, b: String, c: String): String = a + b + c

        @JvmStatic
        fun describeType(factory: E_2, klass: Class<*>): String =
            factory.b(klass).k().toString()

        @JvmStatic
        fun newNonNullMap(value: Any?): HashMap<Any?, Any?> {
            // The value is only checked, not stored, so the returned map is always empty.
            Nulls.check(value)
            return HashMap()
        }

        /** Logs `"<prefix><errorCode>"` as an error under the given tag. */
        @JvmStatic
        fun logError(errorCode: Int, prefix: String, suffix: String) {
            val msg = StringBuilder(prefix)
                .append(errorCode)
                .toString()
            // The parameter named suffix is passed as the log tag and is not part of the message.
            android.util.Log.e(suffix, msg)
        }
    }

    override fun run(client: SessionHost.Client, index: Int) {
    }

    override fun accept(o: Any?) {
        val kind = this.kind
        val controller = o as RemoteController
        // Kind 27 runs the primary command, and every other kind runs the secondary one.
        when (kind) {
            27 -> controller.performPrimaryCommand()
            else -> controller.performSecondaryCommand()
        }
    }

    override fun apply(input: Any?): Any? {
        // Kind 1 unwraps the cues, and any other kind treats the input as a bundled track format.
        when (kind) {
            1 -> return (input as TimedCues).cues
            else -> {
                // Restores a track format from its bundle form.
                val bundle = input as Bundle?
                val defaults = TrackFormat.DEFAULT
                val builder = TrackFormat.Builder()
                if (bundle != null) {
                    val classLoader = BundleLists::class.java.classLoader
                    val sdkLevel = DeviceInfo.SDK_LEVEL
                    // The class loader has to be set before any Parcelable value is read, so that
                    // metadata, DRM data and label bundles can be unmarshalled.
                    bundle.classLoader = classLoader
                }
                // A null input throws NullPointerException here, because the class-loader step
                // above is skipped for null.
                val id = bundle!!.getString(TrackFormat.KEY_ID)
                builder.id = id ?: defaults.id
                val label = bundle.getString(TrackFormat.KEY_LABEL)
                builder.label = label ?: defaults.label
                val labelBundles = bundle.getParcelableArrayList<Parcelable>(TrackFormat.KEY_LABELS)
                // A missing label list falls back to T_2.r instead of being converted.
                builder.labels = x_2.v(
                    if (labelBundles == null) T_2.r
                    else BundleLists.fromBundleList(BundleConverter(10), labelBundles)
                )
                val language = bundle.getString(TrackFormat.KEY_LANGUAGE)
                builder.language = language ?: defaults.language
                builder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, defaults.selectionFlags)
                builder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, defaults.roleFlags)
                builder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, defaults.averageBitrate)
                builder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, defaults.peakBitrate)
                val codecs = bundle.getString(TrackFormat.KEY_CODECS)
                builder.codecs = codecs ?: defaults.codecs
                val metadata = bundle.getParcelable<Parcelable>(TrackFormat.KEY_METADATA) as StreamMetadata?
                builder.metadata = metadata ?: defaults.metadata
                val containerMimeType = bundle.getString(TrackFormat.KEY_CONTAINER_MIME_TYPE)
                // The default is applied before normalizing, so a fallback MIME type is normalized
                // too.
                builder.containerMimeType = MimeTypeUtil.normalize(containerMimeType ?: defaults.containerMimeType)
                val sampleMimeType = bundle.getString(TrackFormat.KEY_SAMPLE_MIME_TYPE)
                builder.sampleMimeType = MimeTypeUtil.normalize(sampleMimeType ?: defaults.sampleMimeType)
                builder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, defaults.maxInputSize)
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    // Entries are keyed by their index in base 36, so index 10 reads the suffix
                    // "_a" and index 36 reads "_10". Reading stops at the first missing index, so
                    // any entry after a gap is never loaded.
                    val data = bundle.getByteArray(TrackFormat.KEY_INITIALIZATION_DATA + "_" + Integer.toString(index, 36))
                    if (data == null) {
                        builder.initializationData = initializationData
                        builder.drmInitData = bundle.getParcelable<Parcelable>(TrackFormat.KEY_DRM_INIT_DATA) as DrmData?
                        builder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs)
                        builder.width = bundle.getInt(TrackFormat.KEY_WIDTH, defaults.width)
                        builder.height = bundle.getInt(TrackFormat.KEY_HEIGHT, defaults.height)
                        builder.frameRate = bundle.getFloat(TrackFormat.KEY_FRAME_RATE, defaults.frameRate)
                        builder.rotationDegrees = bundle.getInt(TrackFormat.KEY_ROTATION_DEGREES, defaults.rotationDegrees)
                        // Every numeric field falls back to the matching field of
                        // TrackFormat.DEFAULT, so an absent key and a key holding the default
                        // produce the same format.
                        builder.pixelWidthHeightRatio =
                            bundle.getFloat(TrackFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio)
                        builder.projectionData = bundle.getByteArray(TrackFormat.KEY_PROJECTION_DATA)
                        builder.stereoMode = bundle.getInt(TrackFormat.KEY_STEREO_MODE, defaults.stereoMode)
                        val colorBundle = bundle.getBundle(TrackFormat.KEY_COLOR_INFO)
                        if (colorBundle != null) {
                            val defaultColorSpec = ColorSpec.DEFAULT
                            // Missing colour fields become -1 rather than taking ColorSpec.DEFAULT
                            // values. Without a colour bundle, colorInfo keeps the builder's own
                            // value.
                            val colorSpace = colorBundle.getInt(ColorSpec.KEY_COLOR_SPACE, -1)
                            val colorRange = colorBundle.getInt(ColorSpec.KEY_COLOR_RANGE, -1)
                            val colorTransfer = colorBundle.getInt(ColorSpec.KEY_COLOR_TRANSFER, -1)
                            val hdrStaticInfo = colorBundle.getByteArray(ColorSpec.KEY_HDR_STATIC_INFO)
                            val lumaBitdepth = colorBundle.getInt(ColorSpec.KEY_LUMA_BITDEPTH, -1)
                            val chromaBitdepth = colorBundle.getInt(ColorSpec.KEY_CHROMA_BITDEPTH, -1)
                            builder.colorInfo =
                                ColorSpec(colorSpace, colorRange, colorTransfer, lumaBitdepth, chromaBitdepth, hdrStaticInfo)
                        }
                        builder.channelCount = bundle.getInt(TrackFormat.KEY_CHANNEL_COUNT, defaults.channelCount)
                        builder.sampleRate = bundle.getInt(TrackFormat.KEY_SAMPLE_RATE, defaults.sampleRate)
                        builder.pcmEncoding = bundle.getInt(TrackFormat.KEY_PCM_ENCODING, defaults.pcmEncoding)
                        builder.encoderDelay = bundle.getInt(TrackFormat.KEY_ENCODER_DELAY, defaults.encoderDelay)
                        builder.encoderPadding = bundle.getInt(TrackFormat.KEY_ENCODER_PADDING, defaults.encoderPadding)
                        builder.acceleratorFlags = bundle.getInt(TrackFormat.KEY_ACCELERATOR_FLAGS, defaults.acceleratorFlags)
                        builder.tileCountHorizontal =
                            bundle.getInt(TrackFormat.KEY_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal)
                        builder.tileCountVertical =
                            bundle.getInt(TrackFormat.KEY_TILE_COUNT_VERTICAL, defaults.tileCountVertical)
                        builder.cryptoType = bundle.getInt(TrackFormat.KEY_CRYPTO_TYPE, defaults.cryptoType)
                        return TrackFormat(builder)
                    }
                    initializationData.add(data)
                    index++
                }
            }
        }
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun provideConstructor(): Constructor<out ContainerExtractor> {
        // The class is resolved by name at run time. If it is absent, this throws
        // ClassNotFoundException, and without a public no-argument constructor it throws
        // NoSuchMethodException.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(ContainerExtractor::class.java)
            .getConstructor()
    }

    override fun run(controller: RemoteController, request: SessionHost.Request, items: List<*>) {
        controller.submitItems(items)
    }

    override fun createExtractors(): Array<ContainerExtractor> {
        // Kind 5 and kind 23 each return a single dedicated extractor. Every other kind returns a
        // transport stream extractor whose timestamp shifter starts at 0.
        when (kind) {
            5 -> return arrayOf<ContainerExtractor>(BasicExtractor())
            23 -> return arrayOf<ContainerExtractor>(FrameExtractor())
            else -> {
                val unsupported = CueParser.Factory.UNSUPPORTED
                val shifter = TimestampShifter(0L)
                val emptyIterator: x_2.b_2 = x_2.e
                val empty = T_2.r
                val payloadReaderFactory = PayloadReaderFactory(0, empty)
                return arrayOf<ContainerExtractor>(TransportStreamExtractor(1, 1, unsupported, shifter, payloadReaderFactory))
            }
        }
    }

    override fun onTaskEvent(task: TaskRunner.Task, runner: TaskRunner, flag: Boolean) {
        // The task is finished whatever the flag says.
        task.finish()
    }

    override fun invoke(o: Any?) {
        val kind = this.kind
        val observer = o as AnalyticsObserver
        when (kind) {
            14 -> return
            16 -> return
            17 -> return
            18 -> return
            19 -> return
            20 -> return
            21 -> return
            else -> return
        }
    }

    override fun onFlushed(listener: Any?, flags: EventFlags) {
        val observer = listener as AnalyticsObserver
    }

    override fun run(link: SessionLink) {
        if (link.isConnected()) {
            val holder = link.handlerHolder()!!
            // This must run on the holder handler's looper thread, otherwise checkState throws.
            // The check applies only while the link is connected.
            Checks.checkState(Looper.myLooper() === holder.handler.looper)
            holder.target!!
        }
    }

    constructor(kind: Int, intent: PendingIntent?) {
        // The kind is always 25 here, whatever argument is passed.
        this.kind = 25
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
    }

    constructor(eventInfo: AnalyticsObserver.EventInfo?, first: Int, kind: Int) {
        this.kind = kind
    }

    constructor(eventInfo: AnalyticsObserver.EventInfo?, format: TrackFormat?, counters: g_2?) {
        // The kind is always 16 here, whatever the arguments.
        this.kind = 16
    }

    constructor(eventInfo: AnalyticsObserver.EventInfo?, value: Any?, kind: Int) {
        this.kind = kind
    }
}
