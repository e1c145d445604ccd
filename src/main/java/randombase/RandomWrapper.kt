/*
 * Adapts a java.util.Random to Kotlin's Random, sending each draw to whatever generator getRandom
 * returns at that moment.
 */
package randombase

/** A Kotlin [kotlin.random.Random] that draws from the java.util.Random that [getRandom] gives. */
abstract class RandomWrapper : kotlin.random.Random() {
    abstract fun getRandom(): java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit draw, e.g. bitCount 4 shifts right by 28 for 0..15;
     * the mask makes bitCount 0 return 0.
     */
    override fun nextBits(bitCount: Int): Int = getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { getRandom().nextBytes(it) }
}
