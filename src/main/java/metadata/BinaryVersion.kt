/*
 * Stores a version as a list of ints. The first three parts are major, minor and patch, each -1
 * when missing, and any further parts are extraComponents. isAtLeast compares major, then minor,
 * then patch. Equality also requires the same concrete subclass and equal extras.
 */
package metadata

abstract class BinaryVersion(vararg val numbers: Int) {
	/**
	 * More than 1024 parts throws at construction; for example, [1, 9, 0, 2] gives extras [2].
	 */
	val extraComponents: List<Int> = run {
		val size: Int = this.numbers.size
		if (size <= 3) {
			listOf()
		} else if (size <= 1024) {
			this.numbers.drop(3)
		} else {
			throw IllegalArgumentException("BinaryVersion with length more than 1024 are not supported. Provided length ${this.numbers.size}.")
		}
	}

	val major: Int = numbers.getOrNull(0) ?: -1
	val minor: Int = numbers.getOrNull(1) ?: -1
	val patch: Int = numbers.getOrNull(2) ?: -1

	/**
	 * For example, 1.9.0 isAtLeast(1, 8, 5) is true because 9 > 8 decides before patch is read;
	 * extras are ignored.
	 */
	fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
		when {
			this.major > major -> return true
			this.major < major -> return false
		}
		when {
			this.minor > minor -> return true
			this.minor < minor -> return false
		}
		return this.patch >= patch
	}

	override fun equals(other: Any?): Boolean {
		if (other == null || this::class != other::class) return false

		other as BinaryVersion

		return this.major == other.major &&
			this.minor == other.minor &&
			this.patch == other.patch &&
			this.extraComponents == other.extraComponents
	}

	override fun hashCode(): Int {
		var result = major
		result += 31 * result + minor
		result += 31 * result + patch
		result += 31 * result + extraComponents.hashCode()
		return result
	}

	override fun toString(): String {
		// Printing stops at the first -1, so [1, -1, 3] prints "1".
		val values = numbers.takeWhile { it != UNKNOWN }
		if (values.isEmpty()) return "unknown"
		return values.joinToString(".")
	}

	companion object {
		private const val UNKNOWN = -1
	}
}
