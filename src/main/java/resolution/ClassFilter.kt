package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o_2

/**
 * Determines whether to process a class or skip it.
 */
interface ClassFilter {

    fun accept(classDescriptor: e_2, annotated: o_2): Boolean

    object SkipAnnotated : ClassFilter {

        /**
         * Rejects a class exactly when annotations.g(SkipAnnotation.name) is true. classDescriptor
         * is not consulted.
         */
        override fun accept(classDescriptor: e_2, annotated: o_2): Boolean =
            !annotated.annotations.g(SkipAnnotation.name)

    }

    /**
     * Accepts every class, so nothing is skipped.
     */
    object AllowAll : ClassFilter {
        override fun accept(classDescriptor: e_2, annotated: o_2): Boolean = true
    }
}
