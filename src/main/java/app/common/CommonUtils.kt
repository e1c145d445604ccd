/*
 * Groups unrelated helpers, most of them static members of the companion so that Java callers
 * reach them through @JvmStatic and @JvmField. The instance side brackets trace sections: c opens
 * one and l closes it on the same thread. The companion holds a click throttle that keeps one
 * app-wide timestamp, plus Hilt entry-point lookup, locale codes, playback identity, Kotlin type
 * and name comparisons, hash mixing, Opus header and packet parsing, host name normalization, and
 * small compare, clamp and encoding helpers. The type comparison is mutually recursive:
 * areEqualTypes splits flexible types into their bounds, and areEqualTypeConstructors calls back
 * into it for each type argument.
 */
package app.common

import android.content.Context
import android.os.SystemClock
import android.os.Trace
import android.util.Base64
import android.util.DisplayMetrics
import androidx.media3.common.MediaItem
import app.settings.AppSettings
import com.fenlator.service.DramaAudioPlaybackIdentity
import com.fenlator.utils.MediaUtils
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import java.io.Closeable
import java.io.UnsupportedEncodingException
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt

/**
 * 通用工具方法集合；实例部分用系统 [Trace] 记录分段。
 */
open class CommonUtils {

    /**
     * Sections nest, so each c must be closed by exactly one l, in reverse order of opening.
     */
    fun c(label: String) {
        // androidx.tracing shortens an over-long label before the section starts. Each begin must
        // be paired with l() on the same thread.
        androidx.tracing.Trace.beginSection(label)
    }

    /**
     * Closes the most recently opened section on the calling thread, which is why the pairs must
     * nest.
     */
    fun l() {
        Trace.endSection()
    }

    fun t(list: ArrayList<*>, enabled: Boolean) {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        var instance: CommonUtils? = null

        @JvmField
        var displayMetrics: DisplayMetrics? = null

        /** 上一次有效点击的时间（elapsedRealtime）。 */
        @JvmField
        var lastClickTime: Long = 0

        /**
         * 约 600ms 内重复点击返回 true，用于防止连点/多触。
         */
        @JvmStatic
        fun isRapidClick(): Boolean {
            // Only an accepted click moves lastClickTime. With a click accepted at 1000 ms, a tap
            // at 1500 returns true and leaves the stamp at 1000, and a tap at 1700 returns false
            // and becomes the new stamp. The stamp is a single static, so every caller shares one
            // window. Elapsed realtime ignores wall-clock changes, so changing the clock does not
            // shift the window.
            val nowElapsed = SystemClock.elapsedRealtime()
            if (nowElapsed - lastClickTime < 600) {
                return true
            }
            lastClickTime = nowElapsed
            return false
        }

        /**
         * 通过 Application Context 获取服务。
         */
        @JvmStatic
        fun getService(context: Context, serviceClass: Class<*>): Any? {
            // Any context is reduced to the application first, so an activity or a service reaches
            // the same application-level component. serviceClass must be an entry-point interface
            // that this component implements, and the result is the component typed as that
            // interface, which the caller casts.
            val appContext = context.applicationContext
            return EntryPoints.get(Contexts.getApplication(appContext), serviceClass)
        }

        /**
         * App 内部语言码 -> 系统 [Locale] 映射。
         */
        @JvmStatic
        fun localeForCode(pvAppLocationId: Int): Locale {
            // Codes 0 to 13 map one to one, and any other value, negatives included, falls back to
            // the same locale as 0. Codes 0, 2 and 7 give a language with no country, while the
            // rest also fix a country; for example, 1 gives zh_TW and 8 gives es_ES.
            return when (pvAppLocationId) {
                0 -> Locale.CHINESE
                1 -> Locale.TRADITIONAL_CHINESE
                2 -> Locale.ENGLISH
                3 -> Locale.KOREA
                4 -> Locale.GERMANY
                5 -> Locale.FRANCE
                6 -> Locale.JAPAN
                7 -> Locale("vi")
                8 -> Locale("es", "ES")
                9 -> Locale("pt", "PT")
                10 -> Locale("ar", "AE")
                11 -> Locale("ru", "RU")
                12 -> Locale("cs", "CZ")
                13 -> Locale("kk", "KZ")
                else -> Locale.CHINESE
            }
        }

        @JvmStatic
        fun invokeBlock(value: NotNullLazyValue<*>, p: KProperty<*>): Any? {
            // Resolves the lazy value for a delegated property read; the value's own invoke
            // decides whether it computes a result or reuses one.
            return value.invoke()
        }

        /**
         * 由播放条目生成播放身份信息；未解锁且可试看时记为 "trial"，否则为 "full"。
         */
        @JvmStatic
        fun MediaItem.toPlaybackIdentity(): DramaAudioPlaybackIdentity {
            // The user id is read at call time, so the identity carries whatever AppSettings
            // reports as the current user when it is built.
            val ownerUserId = AppSettings.getCurrentUserId()
            val metadata = this.mediaMetadata
            val businessType = MediaUtils.getBusinessType(metadata)
            val businessId = MediaUtils.getBusinessId(metadata)
            val chapterId = MediaUtils.getChapterId(this)
            val unlocked = MediaUtils.isUnlocked(metadata)
            val trial = MediaUtils.isTrial(metadata)
            // Only a locked item that allows trial is "trial". An unlocked item is "full" even
            // when it is marked trial, and a locked item without trial is also "full".
            val playType = if (!unlocked && trial) "trial" else "full"
            return DramaAudioPlaybackIdentity(ownerUserId, businessType, businessId, chapterId, playType)
        }

        @JvmStatic
        fun composeAnnotations(
            first: Annotations,
            second: Annotations
        ): Annotations {
            // An empty side is returned or dropped rather than wrapped, so a composite is built
            // only when both sides hold annotations; when both are empty, second is returned.
            if (first.isEmpty()) {
                return second
            }
            if (second.isEmpty()) {
                return first
            }
            return CompositeAnnotations(first, second)
        }

        /**
         * Compares two rigid types in full, not just their constructors. The cheap checks run
         * first (argument count, nullable mark, definitely-not-null form, then the constructor),
         * and any mismatch gives false before any argument is examined.
         */
        @JvmStatic
        fun areEqualTypeConstructors(
            checker: TypeSystemContext,
            first: RigidTypeMarker,
            second: RigidTypeMarker,
        ): Boolean = when {
            checker.argumentsCount(first) != checker.argumentsCount(second) -> false
            checker.isMarkedNullable(first) != checker.isMarkedNullable(second) -> false
            checker.asDefinitelyNotNullType(first) == null != (checker.asDefinitelyNotNullType(second) == null) -> false
            !checker.areEqualTypeConstructors(checker.typeConstructor(first), checker.typeConstructor(second)) -> false
            // When the arguments are identical, the per-argument comparison is skipped.
            checker.identicalArguments(first, second) -> true
            else -> run {
                // Argument pairs are checked in order, and the first mismatch returns false from
                // the run block. For example, List<out A> against List<in A> fails on variance,
                // and List<*> against List<A> fails on the star flag.
                val argumentCount = checker.argumentsCount(first)
                for (i in 0 until argumentCount) {
                    val firstArgument = checker.getArgument(first, i)
                    val secondArgument = checker.getArgument(second, i)
                    // A star projection is compared only on that flag. Otherwise the variance and
                    // the argument type must also match.
                    val typeVariance = checker.isStarProjection(firstArgument)
                    if (typeVariance != checker.isStarProjection(secondArgument)) {
                        return@run false
                    }
                    if (!typeVariance) {
                        if (checker.getVariance(firstArgument) != checker.getVariance(secondArgument)) {
                            return@run false
                        }
                        // Nested argument types go back through areEqualTypes, so the check
                        // recurses through any depth of generic nesting.
                        if (!areEqualTypes(checker, checker.getType(firstArgument)!!, checker.getType(secondArgument)!!)) {
                            return@run false
                        }
                    }
                }
                true
            }
        }

        @JvmStatic
        fun areEqualTypes(b: TypeSystemContext, aType: KotlinTypeMarker, bType: KotlinTypeMarker): Boolean {
            // Identical references return at once. Otherwise both types must be rigid, compared in
            // one step, or both flexible, compared bound by bound.
            if (aType === bType) {
                return true
            }
            val nullabilityA = b.asRigidType(aType)
            val nullabilityB = b.asRigidType(bType)
            if (nullabilityA != null && nullabilityB != null) {
                return areEqualTypeConstructors(b, nullabilityA, nullabilityB)
            }
            val simpleA = b.asFlexibleType(aType)
            val simpleB = b.asFlexibleType(bType)
            // Both the lower and the upper bounds must match. When one type is rigid or flexible
            // and the other is not, the answer is false.
            if (simpleA != null && simpleB != null) {
                return areEqualTypeConstructors(b, b.lowerBound(simpleA), b.lowerBound(simpleB))
                    && areEqualTypeConstructors(b, b.upperBound(simpleA), b.upperBound(simpleB))
            }
            return false
        }

        /**
         * 展开后的类型是否为 [ErrorType]，或是以其为委托的灵活类型。
         */
        @JvmStatic
        fun isSpecialType(type: KotlinType): Boolean {
            // unwrap is applied first, so a wrapping type is judged by the type it wraps.
            val unwrapped = type.unwrap()
            return unwrapped is ErrorType || unwrapped is FlexibleType && unwrapped.delegate is ErrorType
        }

        @JvmStatic
        fun isStandardType(type: KotlinType): Boolean {
            val descriptor = type.constructor.declarationDescriptor
            // True for an inline class type other than kotlin.Result, which is inline but excluded
            // here. A type parameter whose representative bound is such a class, as in T :
            // SomeInlineClass, is also true; every other type is false.
            if (descriptor != null
                && InlineClassesUtilsKt.isInlineClass(descriptor)
                && DescriptorUtilsKt.getFqNameSafe(descriptor as ClassDescriptor) != StandardNames.RESULT_FQ_NAME
            ) {
                return true
            }
            val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptor
            // This recurses through the type parameter's representative upper bound.
            return typeParameter != null && isStandardType(TypeUtilsKt.getRepresentativeUpperBound(typeParameter))
        }

        /**
         * 去掉名字上的前缀 [prefix]。
         * [flags] 的第 3 位表示把剩余部分首字母（或开头的连续大写）转小写，第 4 位表示忽略 [parentPrefix]。
         */
        @JvmStatic
        fun stripPrefixName(
            fName: Name,
            prefix: String,
            parentPrefix: String?,
            flags: Int
        ): Name? {
            val dropFirst = flags and 4 != 0
            val addPrefix = if (flags and 8 != 0) null else parentPrefix
            if (fName.isSpecial) return null
            val s4 = fName.identifier

            // With prefix "get", the names "getter" and "get" give null, while "getName", "getURL"
            // and "get_x" go on. Only lower-case ASCII letters after the prefix reject a name.
            if (!s4.startsWith(prefix) || s4.length == prefix.length || s4[prefix.length] in 'a'..'z') {
                return null
            }
            // A replacement prefix wins over lower-casing: with parentPrefix "set", "getName"
            // becomes "setName" whatever flag 4 says.
            if (addPrefix != null) {
                return Name.identifier(addPrefix + s4.removePrefix(prefix))
            }
            // With no replacement and without flag 4, the original Name object comes back
            // unchanged, prefix included.
            if (!dropFirst) {
                return fName
            }
            var substring = s4.removePrefix(prefix)
            if (substring.isNotEmpty() && substring[0] in 'A'..'Z') {
                // For example, the rest "URLValue" lowers "URL" and keeps "Value", giving
                // "urlValue", while a rest that is all capitals, such as "URL", becomes "url".
                if (substring.length != 1 && substring[1] in 'A'..'Z') {
                    // The upper-case letter before the first other character is left unchanged,
                    // so it begins the next word.
                    val firstLower = substring.indices.firstOrNull { substring[it] !in 'A'..'Z' }
                    substring = if (firstLower != null) {
                        val end = firstLower - 1
                        CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(substring.substring(0, end)) + substring.substring(end)
                    } else {
                        CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(substring)
                    }
                } else if (substring.isNotEmpty()) {
                    // A single leading capital, as in "Name" or "X", is lowered on its own, giving
                    // "name" and "x".
                    val first = substring[0]
                    if (first in 'A'..'Z') {
                        substring = first.lowercaseChar() + substring.substring(1)
                    }
                }
            }
            // The result must be a valid identifier, or null is returned.
            return if (Name.isValidIdentifier(substring)) Name.identifier(substring) else null
        }

        @JvmStatic
        fun Any?.hashOf(): Int {
            // Null hashes as 0 before mixing, and mixing keeps 0 as 0, so null and any value whose
            // hashCode is 0 both give 0.
            return (this?.hashCode() ?: 0).mixHash()
        }

        /**
         * 对哈希值做二次混合，使低位分布更均匀。
         */
        @JvmStatic
        fun Int.mixHash(): Int {
            // Each product is taken as a Long and cut back to Int, which keeps its low 32 bits,
            // the same as wrapping Int multiplication. The rotate by 15 between the two multiplies
            // moves high bits of the first product into the low bits.
            val hashed = (this * -862048943L).toInt()
            val rotated = java.lang.Integer.rotateLeft(hashed, 15)
            return (rotated * 461845907L).toInt()
        }

        /**
         * 由 Opus 头生成解码初始化数据：头本身、预跳过时长（纳秒）和固定的 seek 预滚时长。
         */
        @JvmStatic
        fun ByteArray.toAudioPackets(): ArrayList<ByteArray> {
            // Bytes 10 and 11 form a little-endian 16-bit sample count at 48 kHz, converted to
            // nanoseconds. For example, bytes 0x38 and 0x01 give 312 samples, and 312 *
            // 1,000,000,000 / 48000 = 6,500,000 ns. The array needs at least 12 bytes, or indexing
            // throws.
            val preSkipNs = (((this[11].toInt() and 255) shl 8) or
                (this[10].toInt() and 255)) * 1_000_000_000L / 48000L
            // The header comes first, followed by each duration written as an 8-byte long in the
            // device's native byte order; 80,000,000 ns is 80 ms.
            val packets = ArrayList<ByteArray>(3)
            packets.add(this)
            packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000L).array())
            return packets
        }

        /**
         * A null receiver does nothing, whether or not an error is pending.
         */
        @JvmStatic
        fun Closeable?.closeAndSuppress(e: Throwable?) {
            if (this != null) {
                // Without a pending error, any exception from close propagates. With one, it is
                // added to e as a suppressed exception and not rethrown.
                if (e == null) {
                    close()
                } else {
                    try {
                        close()
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                    }
                }
            }
        }

        @JvmStatic
        fun compareNullable(one: Comparable<Any>?, another: Comparable<*>?): Int {
            // Null sorts before any value, and two nulls or the same object compare equal, so
            // sorting [b, null, a] gives [null, a, b]. Two non-null values are ordered by one's
            // own compareTo.
            if (one === another) return 0
            if (one == null) return -1
            if (another == null) return 1

            return one.compareTo(another)
        }

        /** The same order for two longs, as Java callers pass them (boxed, so either may be null). */
        @JvmStatic
        fun compareNullable(one: Long?, another: Long?): Int = compareValues(one, another)

        /** The same order for two ints, as Java callers pass them. */
        @JvmStatic
        fun compareNullable(one: Int?, another: Int?): Int = compareValues(one, another)

        /** The same order for two paths (a zip's entries by their canonical path), as Java callers pass them. */
        @JvmStatic
        fun compareNullable(one: okio.Path?, another: okio.Path?): Int = compareValues(one, another)

        /** A duration in milliseconds as "mm:ss", as [common.CoroutineScopes.formatDuration] writes it. */
        @JvmStatic
        fun formatDuration(durationMs: Long): String = common.CoroutineScopes.formatDuration(durationMs)

        @JvmStatic
        fun base64Encode(str: String): String? {
            try {
                // Flag value 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2): the output uses
                // '-' and '_' in place of '+' and '/', keeps its padding and has no line breaks.
                return Base64.encodeToString(str.toByteArray(charset("utf-8")), 10)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun equalsNullable(first: Any?, second: Any?): Boolean {
            // The same reference, two nulls included, gives true, and a null first against a
            // non-null second gives false. In every other case first's equals decides, so the
            // order of the arguments matters when the two types disagree.
            if (first === second) return true
            if (first == null) return false

            return first == second
        }

        @JvmStatic
        fun Float.clampFloat(minimumValue: Float, maximumValue: Float): Float {
            // NaN fails both comparisons and is returned unchanged. For example,
            // 1.5f.clampFloat(0f, 1f) is 1f and -0.2f gives 0f.
            return when {
                this < minimumValue -> minimumValue
                this > maximumValue -> maximumValue
                else -> this
            }
        }

        @JvmStatic
        fun Int.clampInt(minimumValue: Int, maximumValue: Int): Int {
            // The lower bound is tested first: 15.clampInt(0, 10) is 10 and -3 gives 0.
            return when {
                this < minimumValue -> minimumValue
                this > maximumValue -> maximumValue
                else -> this
            }
        }

        /**
         * 规范化主机名：IPv6 地址压缩输出，域名转为小写 ASCII 并校验，非法时返回 null。
         */
        @JvmStatic
        fun normalizeHost(str: String): String? {
            // A colon marks an IP literal, with or without square brackets, and anything else is
            // handled as a domain name. The brackets are stripped and never added back to the
            // result.
            if (str.contains(":")) {
                val data = (if (str.startsWith("[") && str.endsWith("]"))
                    decodeIpv6(str.substring(1, str.length - 1))
                else
                    decodeIpv6(str)) ?: return null
                val address: InetAddress = InetAddress.getByAddress(data)
                val address2 = address.address
                if (address2.size == 16) {
                    var i = 0
                    var groupIndex = -1
                    var longestRunLength = 0
                    // 找出最长的连续全零分组（至少两组）
                    while (i < address2.size) {
                        var currentRunOffset = i
                        while (currentRunOffset < 16 && address2[currentRunOffset].toInt() == 0 && address2[currentRunOffset + 1].toInt() == 0) {
                            currentRunOffset += 2
                        }
                        val currentRunLength = currentRunOffset - i
                        // The comparison is strict, so when two zero runs tie, the first is
                        // compressed. A single zero group, a run of 2 bytes, is never compressed
                        // and prints as "0".
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunLength = currentRunLength
                            groupIndex = i
                        }
                        // Steps past the run and the non-zero group that ended it, so scanning
                        // stays on 2-byte group boundaries.
                        i = currentRunOffset + 2
                    }
                    val buffer = okio.Buffer()
                    var i2 = 0
                    while (i2 < address2.size) {
                        // For example, 2001:db8:0:0:0:0:2:1 has its run at byte 4 with length 8
                        // and prints as "2001:db8::2:1". A run that reaches byte 16, as in "1::",
                        // gets a second colon. For "::1", the colon written here is followed by
                        // the separator before "1".
                        if (i2 == groupIndex) {
                            buffer.writeByte(58)
                            i2 += longestRunLength
                            if (i2 == 16) {
                                buffer.writeByte(58)
                            }
                        } else {
                            if (i2 > 0) {
                                buffer.writeByte(58)
                            }
                            // Each group is its two bytes read big-endian and written in
                            // lower-case hex without leading zeros, so bytes 0x0d and 0xb8 print
                            // as "db8".
                            buffer.writeHexadecimalUnsignedLong(((address2[i2 + 1].toInt() and 255) or ((address2[i2].toInt() and 255) shl 8)).toLong())
                            i2 += 2
                        }
                    }
                    return buffer.readUtf8()
                }
                if (address2.size == 4) {
                    return address.hostAddress
                }
                throw AssertionError("Invalid IPv6 address: '$str'")
            }
            try {
                // IDN.toASCII turns a Unicode name into its ASCII form and throws
                // IllegalArgumentException when it cannot, which the catch turns into null.
                // Lower-casing with Locale.US makes "Example.COM" become "example.com" whatever
                // the device locale is.
                val ascii = IDN.toASCII(str).lowercase(Locale.US)
                if (ascii.isEmpty()) {
                    return null
                }
                val length: Int = ascii.length
                for (i3 in 0 until length) {
                    val char = ascii[i3]
                    // Control characters, anything outside printable ASCII and any of the listed
                    // delimiters make the whole host invalid.
                    if (char.code <= 31 || char.code >= 127 || " #%/:?@[\\]".indexOf(
                            char
                        ) != -1
                    ) {
                        return null
                    }
                }
                val length2 = ascii.length
                // The whole name must be 1 to 253 characters and each dot-separated label 1 to 63.
                // An empty label, as in "a..b" or ".a", gives null.
                if (1 <= length2 && length2 < 254) {
                    var byteCount = 0
                    while (true) {
                        val dotIndex = ascii.indexOf('.', byteCount)
                        val byteCount2: Int = if (dotIndex == -1) ascii.length - byteCount else dotIndex - byteCount
                        if (byteCount2 < 1 || byteCount2 >= 64) {
                            return null
                        }
                        // A single trailing dot ends the scan successfully and is kept, so
                        // "example.com." is returned with its dot.
                        if (dotIndex == -1 || dotIndex == ascii.length - 1) {
                            return ascii
                        }
                        byteCount = dotIndex + 1
                    }
                }
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        fun appendQuestionMarks(builder: StringBuilder, count: Int) {
            // Writes count placeholders separated by commas, with no trailing comma: 3 gives
            // "?,?,?", and zero or a negative count appends nothing. The builder is changed in
            // place.
            repeat(count) {
                builder.append("?")
                if (it < count - 1) {
                    builder.append(",")
                }
            }
        }

        /**
         * 根据 Opus 包的 TOC 字节（及帧数字节）估算该包的音频时长。
         */
        @JvmStatic
        fun Byte.parseOpusDuration(secondByte: Byte): Long {
            // The low two bits give the frame count: code 0 is one frame, codes 1 and 2 are two,
            // and code 3 reads the count from the low six bits of secondByte, which is ignored in
            // all other cases.
            val toc = this.toInt() and 0xff
            val frameCountCode = this.toInt() and 3
            val frames: Int = when (frameCountCode) {
                0 -> 1
                1, 2 -> 2
                else -> secondByte.toInt() and 0x3f
            }
            // The top five bits are the configuration, 0 to 31, and durations are in microseconds,
            // where 10000 is 10 ms. Configurations 16 to 31 give 2500 shifted by the low two bits
            // (2500 to 20000), 12 to 15 give 10000 or 20000, and those below 12 give 10000, 20000,
            // 40000 or 60000.
            val config = toc shr 3
            val bandwidth = config and 3
            val frameDuration = if (config >= 16) 2500 shl bandwidth
            else if (config >= 12) 10000 shl (config and 1)
            else if (bandwidth == 3) 60000
            else 10000 shl bandwidth
            // For example, a first byte of 0xFC is one frame of configuration 31, which gives
            // 20000. A first byte of 0x03 with secondByte 0x05 is five frames of 10000, which
            // gives 50000.
            return frames.toLong() * frameDuration
        }

        /** The 16 (or, for an IPv4-mapped literal, 4) bytes of a numeric IPv6 literal; null when it is none. */
        private fun decodeIpv6(literal: String): ByteArray? {
            // A string that starts with neither a hex digit nor a colon is rejected before
            // InetAddress sees it. An UnknownHostException from the lookup becomes null.
            if (literal.isEmpty() || (Character.digit(literal[0], 16) == -1 && literal[0] != ':')) return null
            return try {
                InetAddress.getByName(literal).address
            } catch (e: java.net.UnknownHostException) {
                null
            }
        }
    }
}
