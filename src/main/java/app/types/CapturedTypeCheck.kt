package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
    /**
     * True only when the argument's constructor is a CapturedTypeConstructor.
     */
    override operator fun invoke(p1: UnwrappedType): Boolean = p1.constructor is CapturedTypeConstructor
}
