package app.types

import functions.Callback1
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.b_2
import kotlin.reflect.jvm.internal.impl.types.r0_2

object CapturedTypeCheck : Callback1<r0_2, Boolean> {
    /**
     * True only when h0() on the argument returns a b_2.
     */
    override operator fun invoke(p1: r0_2): Boolean = p1.h0() is b_2
}
