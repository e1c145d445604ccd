package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.b_2
import kotlin.reflect.jvm.internal.impl.types.a0_2
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.g0_2
import kotlin.reflect.jvm.internal.impl.types.i0_2
import kotlin.reflect.jvm.internal.impl.types.s0_2

/*
* Maps captured type constructors to their projection, turned into an out projection when d() holds
*/
class CapturedTypeSubstitution : c0_2() {
    /**
     * Any key that is not a b_2 maps to null.
     */
    override fun g(key: a0_2): g0_2? {
        val qualifiedName: b_2? = when (key) {
            is b_2 -> key
            else -> null
        }
        return when {
            qualifiedName == null -> null
            // Only d().a() is kept, and its variance is forced to OUT_VARIANCE.
            qualifiedName.d().d() -> i0_2(qualifiedName.d().a(), s0_2.OUT_VARIANCE)
            else -> qualifiedName.d()
        }
    }
}
