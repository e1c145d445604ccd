package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.X_2
import kotlin.reflect.jvm.internal.impl.types.C_2

/**
 * typeParameter may be null; both projections are always required.
 */
class TypeParameterProjections(val typeParameter: X_2?,
                               val inProjection: C_2,
                               val outProjection: C_2)
