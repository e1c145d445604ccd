/*
 * Bundles an optional type parameter with two Kotlin types held as its in and out projections.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeParameterProjections(val typeParameter: TypeParameterDescriptor?,
                               val inProjection: KotlinType,
                               val outProjection: KotlinType)
