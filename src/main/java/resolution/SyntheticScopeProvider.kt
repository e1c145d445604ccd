/*
 * Declares a source of extra members for a class descriptor: functions looked up by name, property
 * types, constructors and nested class names. EmptyScopeProvider is the no-op implementation. It
 * answers every query with a new empty list, so callers can use it wherever a class has no such
 * members.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface SyntheticScopeProvider {
    /**
     * Only functions matching name are expected; the other queries return everything for the
     * class.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getProperties(classDescriptor: ClassDescriptor): Collection<KotlinType>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    object EmptyScopeProvider : SyntheticScopeProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor) =
            listOf<SimpleFunctionDescriptor>()

        override fun getProperties(classDescriptor: ClassDescriptor) =
            listOf<KotlinType>()

        override fun getConstructors(classDescriptor: ClassDescriptor) =
            listOf<ClassConstructorDescriptor>()

        override fun getNestedClassNames(classDescriptor: ClassDescriptor) =
            listOf<Name>()
    }
}
