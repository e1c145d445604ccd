// The branches are media3 lambdas (track format from a bundle, extractor factories, session tasks)
// and reach media3's private and package-private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.player.compat

import android.app.PendingIntent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.media3.common.ColorInfo
import androidx.media3.common.DrmInitData
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.BundleCollectionUtil
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.session.MediaSession
import com.google.common.base.Function
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import extractors.BasicExtractor
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.ReflectionFactory
import loading.TaskRunner
import session.CommandDispatcher
import session.RemoteController
import session.SessionCallbacks
import session.SessionHost
import session.SessionLink
import tsextract.FrameExtractor

class DispatchAdapter : Function<Any?, Any?>, TaskRunner.Listener, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    ExtractorsFactory, ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>,
    CommandDispatcher.ListTask, Consumer<Any>, SessionCallbacks.LinkTask {

    /**
     * Chooses the branch that accept, apply and createExtractors take. Each constructor sets it
     * once and it never changes afterwards.
     */
    @JvmField
    val kind: Int

    /**
     * Stores the given kind unchanged, so the caller picks the behaviour, unlike constructors that
     * set a fixed kind.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Static helpers for hashing, string building and logging. None of them reads an instance's
     * kind.
     */
    companion object {
        /**
         * Returns salt * (hashcode1 + hashcode2), because an Int's hashCode is the Int itself. For
         * example, (3, 4, 31) gives 217. Int overflow wraps silently.
         */
        @JvmStatic
        fun hashCombine(hashcode1: Int, hashcode2: Int, salt: Int): Int =
            salt * (hashcode1.hashCode() + hashcode2)

        /** One step of a field-by-field hash: (hash + value) * multiplier, e.g. (5, 31, 31) gives 1116. */
        @JvmStatic
        fun hashInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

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

        /**
         * Uses the factory to get the Kotlin class for klass and returns its qualified name. Local
         * and anonymous classes have no qualified name, so for them the result is the text "null".
         */
        @JvmStatic
        fun describeType(factory: ReflectionFactory, klass: Class<*>): String =
            factory.getOrCreateKotlinClass(klass).qualifiedName.toString()

        /**
         * Throws NullPointerException through Guava's Preconditions when value is null. Otherwise
         * it returns a new empty map and does not store value.
         */
        @JvmStatic
        fun newNonNullMap(value: Any?): HashMap<Any?, Any?> {
            Preconditions.checkNotNull(value)
            return HashMap()
        }

        /** Logs `"<prefix><errorCode>"` as an error under the given tag. */
        @JvmStatic
        fun logError(errorCode: Int, prefix: String, suffix: String) {
            // The message is just prefix followed by the code. For example, prefix "code=" with
            // errorCode 7 gives "code=7".
            val msg = StringBuilder(prefix)
                .append(errorCode)
                .toString()
            // Log.e takes the tag first, so the parameter named suffix becomes the tag and is not
            // appended to the message.
            android.util.Log.e(suffix, msg)
        }
    }

    fun run(client: MediaSession.ControllerCb, index: Int) {
    }

    /**
     * The input must be a RemoteController, or the cast throws ClassCastException. Kind 27 runs
     * the primary command and every other kind runs the secondary one.
     */
    override fun accept(o: Any) {
        val kind = this.kind
        val controller = o as RemoteController
        when (kind) {
            27 -> controller.performPrimaryCommand()
            else -> controller.performSecondaryCommand()
        }
    }

    /**
     * Kind 1 unwraps a CueGroup into its cue list. Any other kind treats the input as a Format
     * saved to a Bundle and rebuilds the Format from it.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            1 -> return (input as CueGroup).cues
            else -> {
                // Restores a track format from its bundle form.
                val bundle = input as Bundle?
                val defaults = Format.DEFAULT
                // Every field read below is set explicitly on this builder, so the builder's own
                // starting values matter only for fields this code never assigns, such as
                // colorInfo when no colour bundle is present.
                val builder = Format.Builder()
                if (bundle != null) {
                    // Setting the bundle's class loader to the one that loaded media3 lets the
                    // later getParcelable calls create the media3 classes stored in the bundle.
                    val classLoader = BundleCollectionUtil::class.java.classLoader
                    val sdkLevel = Util.SDK_INT
                    bundle.classLoader = classLoader
                }
                // The input must not be null. A null input skips the class-loader step above and
                // then fails here with NullPointerException.
                val id = bundle!!.getString(Format.FIELD_ID)
                // A missing or null id string falls back to Format.DEFAULT's id. The label and
                // language fields below follow the same rule.
                builder.id = id ?: defaults.id
                val label = bundle.getString(Format.FIELD_LABEL)
                builder.label = label ?: defaults.label
                // Each stored label is a Bundle that Label.fromBundle turns back into a Label,
                // keeping the list's order.
                val labelBundles = bundle.getParcelableArrayList<Parcelable>(Format.FIELD_LABELS)
                // A missing label list falls back to an empty list instead of being converted.
                builder.labels = ImmutableList.copyOf(
                    if (labelBundles == null) ImmutableList.of()
                    else BundleCollectionUtil.fromBundleList({ Label.fromBundle(it) }, labelBundles as List<Bundle>)
                )
                val language = bundle.getString(Format.FIELD_LANGUAGE)
                builder.language = language ?: defaults.language
                builder.selectionFlags = bundle.getInt(Format.FIELD_SELECTION_FLAGS, defaults.selectionFlags)
                builder.roleFlags = bundle.getInt(Format.FIELD_ROLE_FLAGS, defaults.roleFlags)
                builder.averageBitrate = bundle.getInt(Format.FIELD_AVERAGE_BITRATE, defaults.averageBitrate)
                builder.peakBitrate = bundle.getInt(Format.FIELD_PEAK_BITRATE, defaults.peakBitrate)
                val codecs = bundle.getString(Format.FIELD_CODECS)
                builder.codecs = codecs ?: defaults.codecs
                val metadata = bundle.getParcelable<Parcelable>(Format.UNUSED_FIELD_METADATA) as Metadata?
                builder.metadata = metadata ?: defaults.metadata
                val containerMimeType = bundle.getString(Format.FIELD_CONTAINER_MIME_TYPE)
                // Normalization runs after the fallback, so the default value is normalized too,
                // while a null value stays null.
                builder.containerMimeType = (containerMimeType ?: defaults.containerMimeType)?.let { MimeTypes.normalizeMimeType(it) }
                val sampleMimeType = bundle.getString(Format.FIELD_SAMPLE_MIME_TYPE)
                builder.sampleMimeType = (sampleMimeType ?: defaults.sampleMimeType)?.let { MimeTypes.normalizeMimeType(it) }
                builder.maxInputSize = bundle.getInt(Format.FIELD_MAX_INPUT_SIZE, defaults.maxInputSize)
                // Initialization data is stored as one byte array per key. The key is the field
                // name, an underscore and the index in base 36, so index 10 uses suffix "a" and
                // index 36 uses "10".
                val initializationData = ArrayList<ByteArray>()
                var index = 0
                // The loop stops at the first missing index. If indices 0, 1 and 3 are present,
                // only 0 and 1 are kept.
                while (true) {
                    val data = bundle.getByteArray(Format.FIELD_INITIALIZATION_DATA + "_" + Integer.toString(index, 36))
                    // The first missing key ends the loop, so every remaining field is read
                    // exactly once, and the Format is returned from inside the loop.
                    if (data == null) {
                        builder.initializationData = initializationData
                        // Unlike most fields, DRM data has no fallback and becomes null when its
                        // key is absent.
                        builder.drmInitData = bundle.getParcelable<Parcelable>(Format.FIELD_DRM_INIT_DATA) as DrmInitData?
                        builder.subsampleOffsetUs = bundle.getLong(Format.FIELD_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs)
                        builder.width = bundle.getInt(Format.FIELD_WIDTH, defaults.width)
                        builder.height = bundle.getInt(Format.FIELD_HEIGHT, defaults.height)
                        builder.frameRate = bundle.getFloat(Format.FIELD_FRAME_RATE, defaults.frameRate)
                        builder.rotationDegrees = bundle.getInt(Format.FIELD_ROTATION_DEGREES, defaults.rotationDegrees)
                        // Every numeric field falls back to the matching field of
                        // Format.DEFAULT, so an absent key and a key holding the default
                        // produce the same format.
                        builder.pixelWidthHeightRatio =
                            bundle.getFloat(Format.FIELD_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio)
                        // Projection data also has no fallback and is null when absent.
                        builder.projectionData = bundle.getByteArray(Format.FIELD_PROJECTION_DATA)
                        builder.stereoMode = bundle.getInt(Format.FIELD_STEREO_MODE, defaults.stereoMode)
                        val colorBundle = bundle.getBundle(Format.FIELD_COLOR_INFO)
                        if (colorBundle != null) {
                            // Missing colour fields become -1 rather than taking default
                            // values. Without a colour bundle, colorInfo keeps the builder's own
                            // value.
                            val colorSpace = colorBundle.getInt(ColorInfo.FIELD_COLOR_SPACE, -1)
                            val colorRange = colorBundle.getInt(ColorInfo.FIELD_COLOR_RANGE, -1)
                            val colorTransfer = colorBundle.getInt(ColorInfo.FIELD_COLOR_TRANSFER, -1)
                            val hdrStaticInfo = colorBundle.getByteArray(ColorInfo.FIELD_HDR_STATIC_INFO)
                            val lumaBitdepth = colorBundle.getInt(ColorInfo.FIELD_LUMA_BITDEPTH, -1)
                            val chromaBitdepth = colorBundle.getInt(ColorInfo.FIELD_CHROMA_BITDEPTH, -1)
                            builder.colorInfo =
                                ColorInfo(colorSpace, colorRange, colorTransfer, hdrStaticInfo, lumaBitdepth, chromaBitdepth)
                        }
                        // The audio fields, like the video fields above, fall back to
                        // Format.DEFAULT's values when their keys are absent.
                        builder.channelCount = bundle.getInt(Format.FIELD_CHANNEL_COUNT, defaults.channelCount)
                        builder.sampleRate = bundle.getInt(Format.FIELD_SAMPLE_RATE, defaults.sampleRate)
                        builder.pcmEncoding = bundle.getInt(Format.FIELD_PCM_ENCODING, defaults.pcmEncoding)
                        builder.encoderDelay = bundle.getInt(Format.FIELD_ENCODER_DELAY, defaults.encoderDelay)
                        builder.encoderPadding = bundle.getInt(Format.FIELD_ENCODER_PADDING, defaults.encoderPadding)
                        builder.accessibilityChannel = bundle.getInt(Format.FIELD_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel)
                        // The horizontal and vertical tile counts are read separately, and each
                        // falls back on its own.
                        builder.tileCountHorizontal =
                            bundle.getInt(Format.FIELD_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal)
                        builder.tileCountVertical =
                            bundle.getInt(Format.FIELD_TILE_COUNT_VERTICAL, defaults.tileCountVertical)
                        builder.cryptoType = bundle.getInt(Format.FIELD_CRYPTO_TYPE, defaults.cryptoType)
                        return Format(builder)
                    }
                    // The array is added in index order, which keeps the original order of the
                    // initialization data.
                    initializationData.add(data)
                    index++
                }
            }
        }
    }

    /**
     * Loads the extractor class by name at run time, so compiling this code does not need that
     * module. Class.forName throws ClassNotFoundException when the class is absent. asSubclass
     * throws ClassCastException when the class is not an Extractor. getConstructor throws
     * NoSuchMethodException when there is no public no-argument constructor.
     */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<out Extractor> {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(Extractor::class.java)
            .getConstructor()
    }

    /**
     * Passes the items list to the controller unchanged. The request argument is not read.
     */
    override fun run(controller: RemoteController, request: SessionHost.Request, items: List<*>) {
        controller.submitItems(items)
    }

    /**
     * Kind 5 yields a BasicExtractor and kind 23 a FrameExtractor. Every other kind builds a
     * TsExtractor. Each call returns a one-element array holding a new instance.
     */
    override fun createExtractors(): Array<Extractor> {
        when (kind) {
            5 -> return arrayOf<Extractor>(BasicExtractor())
            23 -> return arrayOf<Extractor>(FrameExtractor())
            else -> {
                // With the UNSUPPORTED subtitle parser factory, no subtitle parsing is set up for
                // this extractor.
                val unsupported = SubtitleParser.Factory.UNSUPPORTED
                val shifter = TimestampAdjuster(0L)
                val empty = ImmutableList.of<Format>()
                // The payload reader factory is built with flag value 0 and an empty format list.
                val payloadReaderFactory = DefaultTsPayloadReaderFactory(0, empty)
                // The timestamp search window uses the library's default byte count.
                return arrayOf<Extractor>(TsExtractor(1, 1, unsupported, shifter, payloadReaderFactory, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES))
            }
        }
    }

    /**
     * Finishes the task no matter which runner reported the event or what the flag holds.
     */
    override fun onTaskEvent(task: TaskRunner.Task, runner: TaskRunner, flag: Boolean) {
        task.finish()
    }

    override fun invoke(o: Any) {
        val kind = this.kind
        val observer = o as AnalyticsListener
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

    override fun invoke(listener: Any, flags: FlagSet) {
        val observer = listener as AnalyticsListener
    }

    /**
     * Does nothing for a disconnected link. For a connected link it requires a handler holder,
     * throwing NullPointerException if there is none.
     */
    override fun run(link: SessionLink) {
        if (link.isConnected()) {
            val holder = link.handlerHolder()!!
            // Throws IllegalStateException unless the caller is on the same looper thread as the
            // holder's handler, so this task has to be run on that handler's thread.
            Assertions.checkState(Looper.myLooper() === holder.handler.looper)
            // Throws NullPointerException when the holder has no target.
            holder.target!!
        }
    }

    constructor(kind: Int, intent: PendingIntent?) {
        this.kind = 25
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
    }

    constructor(eventInfo: AnalyticsListener.EventTime?, first: Int, kind: Int) {
        this.kind = kind
    }

    constructor(eventInfo: AnalyticsListener.EventTime?, format: Format?, counters: DecoderReuseEvaluation?) {
        this.kind = 16
    }

    constructor(eventInfo: AnalyticsListener.EventTime?, value: Any?, kind: Int) {
        this.kind = kind
    }
}
