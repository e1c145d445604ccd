package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt

/**
 * Determines whether to process a class or skip it.
 */
interface ClassFilter {

    fun accept(classDescriptor: ClassDescriptor, annotated: SimpleFunctionDescriptor): Boolean

    object SkipAnnotated : ClassFilter {

        /**
         * Rejects a class exactly when the function carries the platform-dependent annotation. classDescriptor
         * is not consulted.
         */
        override fun accept(classDescriptor: ClassDescriptor, annotated: SimpleFunctionDescriptor): Boolean =
            !annotated.annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())

    }

    /**
     * Accepts every class, so nothing is skipped.
     */
    object AllowAll : ClassFilter {
        override fun accept(classDescriptor: ClassDescriptor, annotated: SimpleFunctionDescriptor): Boolean = true
    }
}
