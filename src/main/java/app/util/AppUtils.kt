/*
 * Static helpers gathered in the companion object, plus a Gson ObjectConstructor role for the
 * class itself. The helpers cover argument and index checks with Guava-formatted messages, locale
 * switching, logging, Rx threading, file sizes, reflection wrappers over Kotlin's internal
 * descriptor API, and reading saved comic reading progress. The only shared mutable state they
 * touch is SpStore.preferences, which setAppLocale opens lazily and then reuses. Several helpers
 * delegate to one another: applyLocaleFromResources to setAppLocale, the index checks to
 * sizeCheckMessage, getSystemPropertyInt to getSystemPropertyLong, and the two static and
 * non-static wrappers to resolveOverrides.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.DataSpec
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.common.guide.FeatureGuideSpec
import com.fenlator.mvc.comic.player.ComicProgressStore
import com.fenlator.mvc.comic.player.ComicReaderLatestProgressRecord
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Predicate
import com.google.common.base.Strings
import com.google.gson.internal.ObjectConstructor
import app.common.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableTimeInterval
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlinx.coroutines.CoroutineScope
import prefs.SpStore

/**
 * As a Gson ObjectConstructor, each construct() call hands back a new empty ArrayDeque, so any
 * collection Gson fills through this constructor is backed by a deque.
 */
class AppUtils : ObjectConstructor<Any> {
    constructor()

    override fun construct(): Any {
        return ArrayDeque<Any?>()
    }

    companion object {
        /**
         * The loop returns on its first pass, so the result is the first element in iteration
         * order; s is returned only when the collection is empty.
         */
        fun firstOrDefault(collection: AbstractCollection<*>, s: String): Any? {
            for (s0 in collection) {
                return s0
            }
            return s
        }

        fun rtpSource(port: Int): DataSpec {
            return DataSpec(Uri.parse(String.format(Locale.US, "rtp://0.0.0.0:%d", port)))
        }

        fun <T> last(iterable: Iterable<T>): T {
            // Lists are read directly from their end, while other iterables are walked to their
            // last element; both paths throw NoSuchElementException when the input is empty.
            return when (iterable) {
                is List<T> -> iterable.last()
                else -> iterable.iterator().asSequence().last()
            }
        }

        /**
         * Only the first stackSize levels are read, and each level's scope code decides what is
         * appended. E.g. stack [1, 3], pathIndices[0] = 2 and pathNames[1] = "id" give "$[2].id".
         * A null name still appends the dot, and codes outside 1 to 5 add nothing.
         */
        fun jsonPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            val path = StringBuilder("$");
            for (i in 0 until stackSize) {
                when (stack[i]) {
                    // scopes 3 to 5 append a name, scopes 1 and 2 an index
                    3, 4, 5 -> {
                        path.append('.');
                        if (pathNames[i] != null) {
                            path.append(pathNames[i]);
                        }
                    }
                    1, 2 ->
                        path.append('[')
                            .append(pathIndices[i])
                            .append(']')
                }
            }
            return path.toString();
        }

        /**
         * The view model's own scope (cached by the lifecycle library, cancelled when it is cleared).
         */
        @JvmStatic
        fun ViewModel.getViewModelScope(): CoroutineScope {
            return this.viewModelScope
        }

        // Only priorities from 5 (WARN) upwards are printed.
        fun log(priority: Int, cls: Any, tr: Exception?, msg: String, vararg args: Any?) {
            if (priority < 5) {
                return
            }

            // A Class argument contributes its own simple name; any other object contributes its
            // runtime class's name, e.g. String::class.java gives the tag "FileDownloader.String".
            val tag = "FileDownloader." + (if (cls is Class<*>)
                cls.simpleName
            else
                cls.javaClass.simpleName)

            // msg is a java.util.Formatter pattern filled with Locale.ENGLISH, so a pattern that
            // does not match args throws here. The stack trace is printed separately, after the
            // log line.
            Log.println(priority, tag, String.format(Locale.ENGLISH, msg, *args))
            tr?.printStackTrace()
        }

        fun logWarn(cls: Any, msg: String, vararg args: Any?) {
            // Priority 5 equals Log.WARN, so every call through here passes the filter in log.
            log(5, cls, null, msg, *args)
        }

        fun applyHintText(editorInfo: EditorInfo, inputConnection: InputConnection?, targetView: TextView) {
            // Only fills a hint that is still unset, and only when a connection was created. The
            // walk stops at the first TextInputLayout ancestor or at a parent that is not a View.
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent = targetView.parent
                while (parent is View) {
                    if (parent is TextInputLayout) {
                        val textInputLayout = parent as TextInputLayout
                        // The hint is read from the ancestor layout rather than from the field
                        // itself, and it may be null if the layout has none.
                        editorInfo.hintText = textInputLayout.hint
                        return
                    } else {
                        parent = parent.parent
                    }
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun resolveOverrides(name: Name, membersFromSupertypes: Collection<*>, membersFromCurrent: Collection<*>?, classDescriptor: ClassDescriptor, errorReporter: ErrorReporter, overridingUtil: OverridingUtil, isStatic: Boolean): LinkedHashSet<Any?> {
            // LinkedHashSet keeps insertion order and drops duplicates; the library's resolver
            // collects the fake overrides, in its static or non-static form.
            val fromSupertypes = membersFromSupertypes as Collection<CallableMemberDescriptor>
            // A null list of current members is treated as empty. The casts are unchecked, so
            // elements of another type only fail once the resolver reads them.
            val fromCurrent = (membersFromCurrent ?: emptyList<CallableMemberDescriptor>()) as Collection<CallableMemberDescriptor>
            val result = LinkedHashSet<Any?>()
            result.addAll(
                if (isStatic) DescriptorResolverUtils.resolveOverridesForStaticMembers(name, fromSupertypes, fromCurrent, classDescriptor, errorReporter, overridingUtil)
                else DescriptorResolverUtils.resolveOverridesForNonStaticMembers(name, fromSupertypes, fromCurrent, classDescriptor, errorReporter, overridingUtil)
            )
            return result
        }

        /**
         * Forwards to resolveOverrides with isStatic false; the AbstractCollection parameter type
         * only narrows what callers may pass.
         */
        fun resolveOverridesForNonStaticMembers(
            name: Name,
            membersFromSupertypes: AbstractCollection<*>,
            membersFromCurrent: Collection<*>?,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil): LinkedHashSet<Any?> {
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)
        }

        /**
         * Same as the non-static wrapper but with isStatic true, which selects the library's
         * static-member resolution.
         */
        fun resolveOverridesForStaticMembers(
            name: Name,
            membersFromSupertypes: Collection<*>,
            membersFromCurrent: AbstractCollection<*>?,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil
        ): LinkedHashSet<Any?> {
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)
        }

        /**
         * With isExpectedEnum, preferred wins over other if allowed contains it, and a non-null
         * default overrides that pick, except when preferred was found and default is other, which
         * gives null. E.g. allowed {A, B}, preferred A, other B: default null gives A, and default
         * B gives null. Otherwise default joins allowed and the result is the sole member or null:
         * allowed {A} with default A gives A, and with default B gives null.
         */
        fun <T : Enum<T>> pickEnum(allowed: Set<Enum<T>>, preferred: Enum<T>, other: Enum<T>, default: Enum<T>?, isExpectedEnum: Boolean): Any? {
            return if (isExpectedEnum) {
                val foundPreferred: Enum<T>? = when {
                    allowed.contains(preferred) -> preferred
                    allowed.contains(other) -> other
                    else -> null
                }

                when {
                    foundPreferred == preferred && default == other -> null
                    default != null -> default
                    else -> foundPreferred
                }
            } else {
                (if (default != null) (allowed + default).toSet() else allowed).singleOrNull()
            }

        }

        /**
         * A non-negative custom code takes precedence over selectedLang; both are turned into a
         * Locale by CommonUtils.localeForCode. When both are negative, the JVM default locale is
         * applied to the resources without being persisted.
         */
        fun applyLocaleFromResources(context: Context, selectedLangCustom: Int, selectedLang: Int) {
            val weakRef = WeakReference<Context>(context)
            if (selectedLangCustom >= 0) {
                setAppLocale(weakRef.get() as Context, CommonUtils.localeForCode(selectedLangCustom))
            } else if (selectedLang >= 0) {
                setAppLocale(weakRef.get() as Context, CommonUtils.localeForCode(selectedLang))
            } else {
                val context1 = weakRef.get() as Context
                val resources = context1.resources
                val newConfig = resources.configuration
                val displayMetrics = resources.displayMetrics
                newConfig.setLocale(Locale.getDefault())
                context1.createConfigurationContext(newConfig)
                resources.updateConfiguration(newConfig, displayMetrics)
            }
        }

        fun setAppLocale(context: Context, locale: Locale) {
            // The stored form joins language and country with a dollar sign, e.g. Locale("zh",
            // "CN") becomes "zh$CN" and Locale.ENGLISH becomes "en$".
            val b = locale.language + "\$" + locale.country
            // Preferences are opened once with mode 0, which is Context.MODE_PRIVATE, and cached
            // in SpStore for later calls; apply() writes to disk asynchronously.
            if (SpStore.preferences == null) {
                SpStore.preferences = context.getSharedPreferences("PictureSpUtils", 0)
            }
            SpStore.preferences.edit().putString("KEY_LOCALE", b).apply()
            val resources = context.resources
            val configuration = resources.configuration
            val sysLocale = configuration.locale

            // The configuration is only rewritten when language or country differs from the
            // current one; the preference is saved either way.
            if (!equalStrings(sysLocale.language, locale.language) || !equalStrings(
                    sysLocale.country,
                    locale.country
                )
            ) {
                val dm = resources.displayMetrics
                configuration.setLocale(locale)
                context.createConfigurationContext(configuration)
                resources.updateConfiguration(configuration, dm)
            }
        }

        fun String?.showToast() {
            // Calling toString on a null receiver yields the text "null", so only an empty string
            // is suppressed here.
            val text = this.toString()
            if (text.length == 0) return

            val isDark = ((top.lanrolia.common.AppContainer.getInstance().darkMode as Function0<*>).invoke() as Boolean)
            // The toast style is the opposite of the app's mode, so a dark theme shows a "light"
            // toast; the mode comes from invoking the container's function and casting its result
            // to Boolean.
            val style = if (isDark) "light" else "dark"
            val toastUtils = ToastUtils.make()
            toastUtils.setMode(style)
            toastUtils.setGravity(17, 0, 0)
            toastUtils.show(text, *arrayOf<Any>())
        }

        /**
         * Sizes are summed recursively: a missing path counts as 0, a file as its length, and a
         * directory as the sum of its children. A directory whose listing returns null counts as
         * 0.
         */
        fun File.directorySize(): Long {
            if (!this.exists()) {
                return 0L
            }
            if (this.isFile) {
                return this.length().coerceAtLeast(0L)
            }
            else {
                val list = this.listFiles() ?: arrayOf<File>()
                var totalSize: Long = 0L
                for (child in list) {
                    totalSize += child.directorySize()
                }
                return totalSize
            }
        }

        /**
         * Both passes walk downward, so each removal leaves the indices still to be visited
         * unchanged. The first pass drops matching items above end; the second drops every item
         * from end - 1 down to strat. The item at end itself is kept. E.g. size 6, strat 1, end 3:
         * the first pass tests 5 and 4, then 2 and 1 are removed.
         */
        fun <T> MutableList<T>.removeRange(jsonPredicate: Predicate<in T>, strat: Int, end: Int) {
            for (j in this.size - 1 downTo end + 1) {
                if (jsonPredicate.apply(this[j])) {
                    this.removeAt(j)
                }
            }
            for (j in end - 1 downTo strat) {
                this.removeAt(j)
            }
        }


        fun FeatureGuideSpec.getSourceName(comicId: Long): String? =
            when (this.scope) {
                com.fenlator.common.guide.GuideScope.Device -> "device"
                com.fenlator.common.guide.GuideScope.Account -> {
                    // Account-scoped guides key on the comic id as text; a zero or negative id
                    // gives null.
                    val id = comicId.takeIf { it > 0L }
                    id?.toString()
                }
            }

        /**
         * defaultValue is used when the property is absent or a SecurityException blocks reading
         * it. A present value that is not a Long, or lies outside the inclusive min..max, throws
         * IllegalStateException; e.g. "12" with range 1..10 fails.
         */
        fun getSystemPropertyLong(
            property: String,
            defaultValue: Long,
            min: Long,
            max: Long,
        ): Long {
            var value: Long = defaultValue

            val systemValue = try {
                System.getProperty(property)
            } catch (cause: SecurityException) {
                null
            }
            if (systemValue != null) {
                value = systemValue.toLongOrNull()
                    ?: throw IllegalStateException("System property '$property' has unrecognized value '$systemValue'")
                if (value !in min..max) {
                    throw IllegalStateException("System property '$property' should be in range $min..$max, but is '$value'")
                }
            }

            return value
        }

        // Bit 4 of flag selects the default minimum, bit 8 the default maximum.
        fun getSystemPropertyInt(
            property: String,
            defaultValue: Int,
            min: Int,
            max: Int,
            flag: Int
        ): Int {
            // E.g. flag 0b1100 with min 5 and max 9 widens the accepted range to 1..Int.MAX_VALUE;
            // the result fits an Int because both bounds came from Ints.
            val realMin = if ((flag and 0b0100) == 0b0100) 1 else min
            val realMax = if ((flag and 0b1000) == 0b1000) Int.MAX_VALUE else max

            return getSystemPropertyLong(property, defaultValue.toLong(), realMin.toLong(), realMax.toLong()).toInt()
        }


        /**
         * canonicalPath can throw IOException, and runCatching turns any such failure into the
         * absolute path.
         */
        fun File.canonicalOrAbsolutePath(): String =
            runCatching { this.canonicalPath }.getOrDefault(this.absolutePath)

        /**
         * Builds name plus JVM type descriptors, e.g. a method foo(int) returning void gives
         * "foo(I)V".
         */
        fun Method.methodSignature(): String =
            name + parameterTypes.joinToString("", "(", ")") { ReflectClassUtilKt.getDesc(it) } + ReflectClassUtilKt.getDesc(returnType)

        fun appendParam(scale: Int, url: String): String {
            // Example: scale 200 and "a.jpg" give "a.jpg?param=200y200"; a URL that already has
            // '?' gets "&param=200y200".
            val param = "param=${scale}y$scale"

            return if (url.contains("?")) "$url&$param" else "$url?$param"
        }

        /**
         * The source is subscribed on the io scheduler and delivered on the main thread. The
         * ObservableTimeInterval wrapper then emits each item as a Timed value, carrying the
         * seconds since the previous emission measured by the computation scheduler's clock.
         */
        fun <T : Any> Observable<T>.delayOnScheduler(): ObservableTimeInterval<T> {
            val subscribed = this.subscribeOn(Schedulers.io())
            val mainScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
            val observed = subscribed.observeOn(mainScheduler)
            val unit = TimeUnit.SECONDS
            val scheduler = Schedulers.computation()
            ObjectHelper.requireNonNull(unit, "timeUnit is null")
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            return ObservableTimeInterval(observed, unit, scheduler)
        }

        val String.withDefaultParam: String
            get() = appendParam(200, this)

        /**
         * A negative size is reported first; otherwise a negative source throws
         * IllegalArgumentException instead of producing a message. E.g. ("index", 7, 5) gives
         * "index (7) must not be greater than size (5)".
         */
        fun sizeCheckMessage(desc: String, size: Int, source: Int): String =
            when {
                size < 0        -> Strings.lenientFormat("%s (%s) must not be negative",                  desc, size)
                source < 0      -> throw IllegalArgumentException("negative size: $source")
                else            -> Strings.lenientFormat("%s (%s) must not be greater than size (%s)",   desc, size, source)
            }

        fun checkArgumentLong(value: Long, errorMessage: String, expr: Boolean) {
            if (!expr) {
                // lenientFormat puts value into the first %s and does not throw on surplus or
                // missing placeholders; e.g. "bad %s" with 3 gives "bad 3".
                throw IllegalArgumentException(Strings.lenientFormat(errorMessage, value))
            }
        }

        fun checkArgument(errorMessage: String, expr: Boolean) {
            if (!expr) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun requireTrue(errorMessage: String, value: Boolean) {
            if (!value) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Valid indexes are 0 until size. E.g. index -1 reports "index (-1) must not be negative",
         * and index 5 with size 5 reports "index (5) must be less than size (5)". A negative size
         * with a non-negative index throws IllegalArgumentException before the
         * IndexOutOfBoundsException is built.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    if (index < 0)
                        sizeCheckMessage("index", index, size)
                    else if (size < 0)
                        throw IllegalArgumentException("negative size: $size")
                    else
                        Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                )
            }
        }

        fun checkNotNull(obj: Any?) {
            checkNotNullWithMessage(obj, "Argument must not be null")
        }

        fun checkNotNullWithMessage(obj: Any?, errorMessageTemplate: String) {
            if (obj == null) throw NullPointerException(errorMessageTemplate)
        }

        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Unlike checkElementIndex, index may equal size, so for size 3 the positions 0 to 3 are
         * accepted.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(sizeCheckMessage("index",index,size))
            }
        }

        /**
         * The start index is blamed first, then the end index, then their order; e.g. start 4, end
         * 2, size 5 gives "end index (2) must not be less than start index (4)".
         */
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) sizeCheckMessage("start index",start,size)
                    else if (end < 0 || end > size) sizeCheckMessage("end index",end,size)
                    else Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                )
            }
        }

        fun checkState(errorMessage: String, expr: Boolean) {
            if (!expr) {
                throw IllegalStateException(errorMessage)
            }
        }

        fun toProjectionKind(variance: Variance): TypeVariance {
            // Each of the three Variance values maps to exactly one TypeVariance, so the when
            // needs no else branch.
            return when (variance) {
                Variance.INVARIANT -> TypeVariance.INV
                Variance.IN_VARIANCE -> TypeVariance.IN
                Variance.OUT_VARIANCE -> TypeVariance.OUT
            }
        }

        fun equalStrings(s1: String?, s2: String?): Boolean {
            // The reference check also covers two nulls. A single null or a length mismatch
            // returns false without comparing characters.
            return if (s1 === s2) {
                true
            } else if (s1 != null && s2 != null && s1.length == s2.length) {
                s1.equals(s2)
            } else {
                false
            }
        }

        // Moves each ARGB channel of baseColor towards overlayColor by the given fraction.
        fun blendColor(baseColor:Int,alpha:Float,overlayColor:Int):Int{
            val startAlpha:Int = baseColor shr 24 and 0xff
            val startRed:Int = baseColor shr 16 and 0xff
            val startGreen:Int = baseColor shr 8 and 0xff
            val startBlue:Int = baseColor and 0xff

            // Each channel moves by the truncated fraction of its distance to the overlay channel.
            // E.g. base 0xFF000000, overlay 0xFFFFFFFF, alpha 0.5 give 127 per colour channel,
            // i.e. 0xFF7F7F7F.
            val blue:Int = startBlue + (alpha * ((overlayColor and 0xff) - startBlue)).toInt()
            val endAlpha:Int = startAlpha + (((overlayColor shr 24 and 0xff) - startAlpha) * alpha).toInt()
            val red:Int = startRed + (((overlayColor shr 16 and 0xff) - startRed) * alpha).toInt()
            val green:Int = startGreen + (((overlayColor shr 8 and 0xff) - startGreen) * alpha).toInt()

            return blue or ((endAlpha shl 24) or (red shl 16) or (green shl 8))
        }

        fun findAnnotation(annotations: Array<Annotation>, fqName: FqName): ReflectJavaAnnotation? {
            for (annotation in annotations) {
                // Annotations are matched by the fully qualified name of their class; the first
                // match is wrapped and returned, and null means none matched.
                if (ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName() == fqName) {
                    return ReflectJavaAnnotation(annotation)
                }
            }

            return null
        }

        fun getDownloadProgressText(
            context: Context,
            status: Int?,
            comicId: Long
        ): String? {
            // Only status 3 with a positive comic id can produce text; every other combination
            // returns null before the store is read.
            if (status != 3 || comicId <= 0L) return null

            val progressData = ComicProgressStore.progressData()
            val prefix = "$comicId:"
            var record: ComicReaderLatestProgressRecord? = null
            // Keys are "<comicId>:<chapterId>"; the most recently updated entry wins.
            for (key in progressData.values.keys as Set<String>) {
                if (!key.startsWith(prefix)) continue
                // An entry is skipped when its chapter part is not a Long, its value is not an
                // object, or imageIndex is missing or negative.
                val chapterId = key.removePrefix(prefix).toLongOrNull() ?: continue
                val entry = progressData.optObject(key) ?: continue
                val imageIndex = entry.optInt(-1, "imageIndex").takeIf { it >= 0 } ?: continue
                // Progress is clamped to 0..100 and a missing updatedAt counts as 0.
                val progress = entry.optDouble("progress", 0.0).toFloat().coerceIn(0.0F, 100.0F)
                val updatedAt = entry.optLong(0L, "updatedAt")
                val candidate = ComicReaderLatestProgressRecord(comicId, chapterId, imageIndex, progress, updatedAt)
                // The strict comparison keeps the first record seen among equal timestamps, in key
                // iteration order.
                if (record == null || updatedAt > record.updatedAt) {
                    record = candidate
                }
            }
            if (record == null) return null

            val percent = record.progress.roundToInt().coerceIn(0, 100)
            // The image index is shown 1-based and progress is rounded, e.g. imageIndex 4 and
            // progress 37.6 give the arguments 5 and 38.
            return context.getString(2131951949, record.imageIndex + 1, percent)
        }


        fun findPropertyByName(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
            // singleOrNull gives null when there are zero or several constructors, so only a sole
            // constructor's parameters are searched.
            val constructor = annotationClass.constructors.singleOrNull() ?: return null

            for (parameter in constructor.valueParameters) {
                if (parameter.name == name) {
                    return parameter
                }
            }

            return null
        }

        fun Array<out Annotation>.wrapAnnotations(): ArrayList<ReflectJavaAnnotation> {
            // Each annotation is wrapped in order into a list presized to the array length.
            return this.mapTo(ArrayList(this.size)) { ReflectJavaAnnotation(it) }
        }
    }
}
