package app.types

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance

/*
* Maps captured type constructors to their projection, turned into an out projection when it is a star projection
*/
class CapturedTypeSubstitution : TypeConstructorSubstitution() {
    /**
     * Any key that is not a CapturedTypeConstructor maps to null.
     */
    override fun get(key: TypeConstructor): TypeProjection? {
        val qualifiedName: CapturedTypeConstructor? = when (key) {
            is CapturedTypeConstructor -> key
            else -> null
        }
        return when {
            qualifiedName == null -> null
            // Only the projection's type is kept, and its variance is forced to OUT_VARIANCE.
            qualifiedName.projection.isStarProjection -> TypeProjectionImpl(Variance.OUT_VARIANCE, qualifiedName.projection.type)
            else -> qualifiedName.projection
        }
    }
}
