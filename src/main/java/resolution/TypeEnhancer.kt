/*
 * Lets a caller adjust the type computed for a class id. Identity returns computedType unchanged
 * and ignores classId.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeEnhancer {

    fun enhance(classId: ClassId, computedType: SimpleType): SimpleType

    object Identity : TypeEnhancer {
        override fun enhance(classId: ClassId, computedType: SimpleType): SimpleType = computedType
    }
}
