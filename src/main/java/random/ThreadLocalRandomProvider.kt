/*
 * Gives RandomWrapper the calling thread's ThreadLocalRandom, so each thread draws from its own
 * generator.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.RandomWrapper

class ThreadLocalRandomProvider : RandomWrapper() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
