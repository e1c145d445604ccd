package resolution

import I9.b_2
import kotlin.reflect.jvm.internal.impl.types.K_2

interface TypeEnhancer {

    fun enhance(classId: b_2, computedType: K_2): K_2

    /**
     * Returns computedType unchanged and ignores classId.
     */
    object Identity : TypeEnhancer {
        override fun enhance(classId: b_2, computedType: K_2): K_2 = computedType
    }
}
