/*
 * Turns key-value pairs into an Android Bundle, choosing the put method from each value's runtime
 * type. The when checks run in order, so a value takes the first branch it matches: Bundle comes
 * before Parcelable, arrays come before Serializable, and object arrays are sorted further by
 * component type. A null value is stored as a null string, and a type that no branch accepts
 * raises IllegalArgumentException naming the type and the key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/** Creates a [Bundle] with the provided pairs as its contents. */
object BundleFactory {
	@JvmStatic
	fun newEmptyBundle(): Bundle = Bundle(0)

	@JvmStatic
	fun create(): Bundle = newEmptyBundle()

	/**
	 * Later pairs with a repeated key overwrite earlier ones, since each put replaces the key's
	 * value; pairs.size only sizes the Bundle up front.
	 */
	@JvmStatic
	fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle =
		Bundle(pairs.size).apply {
			for ((key, value) in pairs) {
				when (value) {
					null -> putString(key, null) // Any nullable type will suffice.

					// Scalars
					is Boolean -> putBoolean(key, value)
					is Byte -> putByte(key, value)
					is Char -> putChar(key, value)
					is Double -> putDouble(key, value)
					is Float -> putFloat(key, value)
					is Int -> putInt(key, value)
					is Long -> putLong(key, value)
					is Short -> putShort(key, value)

					// References
					is Bundle -> putBundle(key, value)
					is CharSequence -> putCharSequence(key, value)
					is Parcelable -> putParcelable(key, value)

					// Scalar arrays
					is BooleanArray -> putBooleanArray(key, value)
					is ByteArray -> putByteArray(key, value)
					is CharArray -> putCharArray(key, value)
					is DoubleArray -> putDoubleArray(key, value)
					is FloatArray -> putFloatArray(key, value)
					is IntArray -> putIntArray(key, value)
					is LongArray -> putLongArray(key, value)
					is ShortArray -> putShortArray(key, value)

					// Reference arrays
					is Array<*> -> {
						// The component type comes from the array's runtime class, not from its
						// contents: arrayOf<Any>("a") reports Object, matches no branch and
						// throws.
						val componentType = value::class.java.componentType
						@Suppress("UNCHECKED_CAST") // Checked by reflection.
						when {
							Parcelable::class.java.isAssignableFrom(componentType) -> {
								putParcelableArray(key, value as Array<Parcelable>)
							}
							// String is tested before CharSequence, so a String array uses
							// putStringArray rather than putCharSequenceArray.
							String::class.java.isAssignableFrom(componentType) -> {
								putStringArray(key, value as Array<String>)
							}
							CharSequence::class.java.isAssignableFrom(componentType) -> {
								putCharSequenceArray(key, value as Array<CharSequence>)
							}
							Serializable::class.java.isAssignableFrom(componentType) -> {
								putSerializable(key, value)
							}
							else -> {
								val valueType = componentType.canonicalName
								throw IllegalArgumentException(
									"Illegal value array type $valueType for key \"$key\""
								)
							}
						}
					}

					// Last resort. Also we must check this after Array<*> as all arrays are
					// instances of Serializable.
					is Serializable -> putSerializable(key, value)

					is IBinder -> putBinder(key, value)
					is Size -> {
						putSize(key, value)
					}
					is SizeF -> {
						putSizeF(key, value)
					}

					else -> {
						val valueType = value::class.java.canonicalName
						throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
					}
				}
			}
		}
}
