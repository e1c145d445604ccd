/*
 * Routes several unrelated callback interfaces through one class. At construction, type picks a
 * role and target holds the object that role acts on. Each callback casts target to the type it
 * needs, so calling a callback meant for another role fails with ClassCastException. The Retrofit
 * callbacks resume a suspended coroutine with the body or an error. The track-name methods build
 * labels from a media Format using string resources, and the other callbacks forward crop, picker,
 * popup, selection and class-lookup events to their target, while errorName in the companion turns
 * an upload status code into an error name.
 */
package app.player2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import androidx.activity.result.ActivityResultCallback
import callback.CropResultCallback
import callback.MediaResultCallback
import com.fenlator.ext.ViewExt
import com.fenlator.widget.PlayBar
import com.yalantis.ucrop.UCropActivity
import device.SdkInfo
import entity.LocalMedia
import fileutil.FileUtils
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlinext.ReflectUtils
import kotlinx.coroutines.CancellableContinuation
import listener.DismissListener
import media.Format
import media.MimeTypes
import names.ClassId
import picker.BasePickerFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import selection.IndicesCallback
import track.TrackNameProvider
import upload.ResponseInfo
import util.SdkCheck

/**
 * Shared implementation of several callbacks; [type] selects the role and [target] holds the object it works on.
 */
class MultiAdapter(@JvmField val type: Int, @JvmField var target: Any?) : CropResultCallback, MediaResultCallback,
    ActivityResultCallback<Any?>, DismissListener, IndicesCallback, ClassDataFinder, Callback<Any?>,
    TrackNameProvider {

    /**
     * Chooses a default target from type: 8 starts with null, 9 with a HashMap for putValue, and
     * every other type with an empty SparseArray.
     */
    constructor(type: Int) : this(
        type,
        when (type) {
            8 -> null
            9 -> HashMap<Any?, Any?>()
            else -> SparseArray<Any?>()
        }
    )

    /**
     * Uses type 12 with resources as target, which is the form the track-name methods need, since
     * they cast target to Resources.
     */
    constructor(resources: Resources) : this(12, resources)

    /**
     * Completes the coroutine held in target: a successful status with a body resumes it with the
     * body, a successful status with a null body resumes it with KotlinNullPointerException, and
     * any other status resumes it with an HttpException wrapping the response.
     */
    override fun onResponse(
        call: Call<Any?>, response: Response<Any?>
    ) {
        val rawResponse = response.raw()
        val currentCoroutine = target as CancellableContinuation<Any?>
        if (rawResponse.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The Invocation tag supplies the declaring class and method named in the error
                // message, so the request must carry one.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
                )
                currentCoroutine.resumeWith(Result.failure(e))
            } else {
                currentCoroutine.resumeWith(Result.success(body))
            }
        } else {
            currentCoroutine.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * A transport failure is passed straight to the coroutine as a failed Result.
     */
    override fun onFailure(
        call: Call<Any?>, t: Throwable
    ) {
        val result = Result.failure<Any?>(t)
        val currentCoroutine = target as CancellableContinuation<Any?>
        currentCoroutine.resumeWith(result)
    }

    /**
     * Infers the track type when the sample MIME type gives none, builds details for types 2 and
     * 1, and falls back to a language-based resource when the details come out empty.
     */
    override fun getTrackName(format: Format): String {
        // The locals do not match their sources: width holds the channel count and rotationDegrees
        // holds the frame width.
        var trackType = MimeTypes.getTrackType(format.sampleMimeType)
        val width = format.channelCount
        val height = format.height
        val rotationDegrees = format.width
        // Codec MIME types are tried first, then frame size, then channel count or sample rate;
        // for example, no MIME match with width 1920 and height 1080 gives type 2, while only a
        // sample rate of 44100 gives type 1.
        if (trackType == -1) {
            if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                trackType = 2
            } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                trackType = 1
            } else if (rotationDegrees != -1 || height != -1) {
                trackType = 2
            } else if (width != -1 || format.sampleRate != -1) {
                trackType = 1
            }
        }
        val res = target as Resources
        val trackDetails: String
        if (trackType == 2) {
            // The size label needs both width and height known, and a bitrate of 2500000 is passed
            // to its resource as 2.5f.
            trackDetails = joinLabels(
                flagLabel(format),
                if (rotationDegrees != -1 && height != -1) res.getString(
                    2131952519, rotationDegrees, height
                ) else "",
                if (format.bitrate != -1) res.getString(2131952517, format.bitrate / 1000000f) else ""
            )
        } else if (trackType == 1) {
            trackDetails = joinLabels(
                languageLabel(format),
                if (width != -1 && width >= 1) when (width) {
                    1 -> res.getString(2131952518)
                    2 -> res.getString(2131952527)
                    6, 7 -> res.getString(2131952529)
                    8 -> res.getString(2131952530)
                    else -> res.getString(2131952528)
                } else "",
                if (format.bitrate != -1) res.getString(2131952517, format.bitrate / 1000000f) else ""
            )
        } else {
            trackDetails = languageLabel(format)
        }
        if (trackDetails.length != 0) {
            return trackDetails
        }
        // With no details, a null or blank language selects one resource and any other language is
        // formatted into a second resource.
        val label = format.language
        return if (label == null || label.trim { it <= ' ' }.isEmpty()) res.getString(2131952531) else res.getString(
            2131952532, label
        )
    }

    /**
     * Returns a label for the language of the format, falling back to its label.
     */
    fun languageLabel(format: Format): String {
        val language = format.language
        var languageName: String?
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkInt = SdkInfo.SDK_INT
            // Locale.forLanguageTag parses full tags on API 21 and up, while older releases take
            // the whole string as the language.
            val locale = if (sdkInt >= 21) Locale.forLanguageTag(language) else Locale(language!!)
            // The DISPLAY category locale is used on API 24 and up, and the plain default locale
            // below that.
            val defaultLocale =
                if (sdkInt >= 24) Locale.getDefault(Locale.Category.DISPLAY) else Locale.getDefault()
            languageName = locale.getDisplayName(defaultLocale)
            if (!TextUtils.isEmpty(languageName)) {
                try {
                    // Upper-cases only the first code point, using the display locale, so
                    // "français" becomes "Français"; offsetByCodePoints keeps a surrogate pair
                    // together.
                    val firstCodePointLen = languageName!!.offsetByCodePoints(0, 1)
                    val firstCodePoint = languageName.substring(0, firstCodePointLen).uppercase(defaultLocale)
                    languageName = languageName.substring(firstCodePointLen)
                    languageName = "$firstCodePoint$languageName"
                } catch (e: IndexOutOfBoundsException) {
                    // Keep the display name unchanged.
                }
            } else {
                languageName = ""
            }
        } else {
            languageName = ""
        }
        // The name and the role flags are joined; only when both are empty is format.label used,
        // or an empty string if that is empty too.
        var result = joinLabels(languageName!!, flagLabel(format))
        if (TextUtils.isEmpty(result)) {
            val label = format.label
            result = if (!TextUtils.isEmpty(label)) label!! else ""
        }
        return result
    }

    /**
     * Returns a label describing the role flags in the `format`.
     */
    fun flagLabel(format: Format): String {
        // Each tested bit of roleFlags adds one resource label, joined in the order tested; the
        // 0x440 mask matches when either of its two bits is set.
        val res = target as Resources
        var trackFlags = if ((format.roleFlags and 2) != 0) res.getString(
            2131952520
        ) else ""
        if ((format.roleFlags and 4) != 0) {
            trackFlags = joinLabels(
                trackFlags, res.getString(
                    2131952523
                )
            )
        }
        if ((format.roleFlags and 8) != 0) {
            trackFlags = joinLabels(
                trackFlags, res.getString(
                    2131952522
                )
            )
        }
        if ((format.roleFlags and 0x440) != 0) {
            trackFlags = joinLabels(
                trackFlags, res.getString(
                    2131952521
                )
            )
        }
        return trackFlags
    }

    /**
     * Skips empty items, keeps the first non-empty one as is, and folds each later one in through
     * a two-argument format resource. For example, ("", "A", "B") gives that resource formatted
     * with "A" and "B", and all-empty input gives an empty string.
     */
    fun joinLabels(vararg items: String): String {
        var itemsSeparatedByCommas = ""
        for (item in items) {
            if (item.isNotEmpty()) {
                itemsSeparatedByCommas =
                    if (TextUtils.isEmpty(itemsSeparatedByCommas)) item else (target as Resources).getString(
                        2131952516,
                        itemsSeparatedByCommas,
                        item
                    )
            }
        }
        return itemsSeparatedByCommas
    }

    /**
     * Stores a non-null value under [key], cutting strings to 1024 characters.
     */
    fun putValue(value: Any?, key: String?) {
        // A null value is dropped, so it never replaces an existing entry.
        if (value == null) {
            return
        }
        var item: Any = value
        if (item is String) {
            // A 1500-character string is stored as its first 1024 characters. Other values are
            // stored as given and replace any value under the same key; target must be the HashMap
            // made for type 9.
            if (item.length > 1024) {
                item = item.substring(0, 1024)
            }
        }
        (target as HashMap<Any?, Any?>).put(key, item)
    }

    /**
     * Passes the error to the activity's l method, then closes the activity.
     */
    override fun onCropFailure(e: Throwable) {
        val activity = target as UCropActivity
        activity.l(e)
        activity.finish()
    }

    /**
     * Returns the crop to the caller: the output URI, the aspect ratio from activity.B, the image
     * size and the offsets go into a result intent that is set with RESULT_OK before the activity
     * finishes.
     */
    override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        val activity = target as UCropActivity
        val resultUri = uri
        val cropAspectRatio = activity.B.getTargetAspectRatio()
        val intent = activity.getIntent()
        // The launching intent must carry the input URI extra.
        val inputUri: Uri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")!!
        val resultIntent = Intent()
        resultIntent.putExtra("com.yalantis.ucrop.OutputUri", resultUri)
            .putExtra("com.yalantis.ucrop.CropAspectRatio", cropAspectRatio)
            .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
            .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
            .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
            .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
        // Content and remote URIs are kept as full strings, because the path alone would drop
        // their scheme; other URIs contribute only their path.
        val originalImagePath = if (FileUtils.isContentUri(inputUri.toString()) || FileUtils.isRemoteUri(
                inputUri.toString()
            )
        ) inputUri.toString() else inputUri.path
        resultIntent.putExtra(
            "com.yalantis.ucrop.CropInputOriginal", originalImagePath
        )
        // setResult has to come before finish for the caller to receive this intent.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * A null or empty list cancels the picker. Otherwise every URI becomes a LocalMedia added to
     * the selection, and the result is dispatched once after the loop.
     */
    override fun onActivityResult(uris: Any?) {
        val data = uris as List<Uri>?
        val context: BasePickerFragment = target as PickerFragment
        if (data == null || data.size == 0) {
            context.onCancel()
        } else {
            for (i in 0 until data.size) {
                val media: LocalMedia = context.createMedia(data.get(i).toString())
                // When SdkCheck.isSupported() is false, path is replaced by realPath.
                media.path = if (SdkCheck.isSupported()) media.path else media.realPath
                context.config.selectedResult.add(media)
            }
            context.dispatchResult()
        }
    }

    /**
     * Restores the popup anchor view and clears the shown flag before refreshing, so the refresh
     * sees the popup as closed.
     */
    override fun onDismiss() {
        val view = target as PlayBar
        ViewExt.restore(view.popupAnchor)
        view.isPopupShown = false
        PlayBar.refresh(view)
    }

    /**
     * target must be a PlayerPage, and the int array is passed on to its applySelection.
     */
    override fun onIndicesSelected(array: Any?) {
        val indices = array as IntArray
        val playerPage = target as PlayerPage
        PlayerPage.applySelection(playerPage, indices)
    }

    /**
     * Searches the provider's fragments for the class's package and returns the first non-null
     * ClassData found in a DeserializedPackageFragment. Other fragment kinds are skipped, and null
     * means no fragment matched.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.packageFqName
        val targetc = target as PackageFragmentProvider
        for (member in ReflectUtils.packageFragments(targetc, packageFqName)) {
            if (member is DeserializedPackageFragment) {
                member.classDataFinder.findClassData(classId)?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Only type 8 gets a custom form: a null target prints "NotNullProperty(value not initialized
     * yet)", and any other target follows "value="; target is cast to Context? for this.
     */
    override fun toString(): String {
        when (type) {
            8 -> return StringBuilder("NotNullProperty(")
                .append(if (target as Context? != null) "value=" + (target as Context?) else "value not initialized yet")
                .append(')')
                .toString()
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Maps the status code of an upload response to an error name, or null on success.
         */
        @JvmStatic
        fun errorName(info: ResponseInfo?): String? {
            // A missing response counts as unknown_error.
            if (info == null) {
                return "unknown_error"
            }
            val code = info.statusCode
            return when {
                // The checks run in order, so any code from 200 to 299 is success and any code of
                // 300 or more is response_error. For example, 404 gives response_error, 100 gives
                // protocol_error, and 150 falls through to unknown_error.
                code > 199 && code < 300 -> null
                code > 299 -> "response_error"
                code == -1 -> "network_error"
                code == -1001 -> "timeout"
                code == -1003 -> "unknown_host"
                code == -1004 -> "cannot_connect_to_host"
                code == -1005 -> "transmission_error"
                code == -1200 -> "ssl_error"
                code == -1015 -> "parse_error"
                code == -8 -> "malicious_response"
                code == -2 -> "user_canceled"
                code == -7 -> "local_io_error"
                code == 100 -> "protocol_error"
                code == -1009 -> "network_slow"
                else -> "unknown_error"
            }
        }
    }
}
