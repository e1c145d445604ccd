package resolution

import I9.f_2
import kotlin.reflect.jvm.internal.impl.descriptors.Q_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.types.C_2

/**
 * Supplies extra members for a class descriptor. Every query returns a collection, which is empty
 * when nothing is contributed.
 */
interface SyntheticScopeProvider {
    fun getFunctions(name: f_2, classDescriptor: e_2): Collection<Q_2>
    fun getProperties(classDescriptor: e_2): Collection<C_2>
    fun getConstructors(classDescriptor: e_2): Collection<d_2>
    fun getNestedClassNames(classDescriptor: e_2): Collection<f_2>

    /**
     * Contributes nothing: each method returns an empty list whatever the name or descriptor.
     */
    object EmptyScopeProvider : SyntheticScopeProvider {
        override fun getFunctions(name: f_2, classDescriptor: e_2) =
            listOf<Q_2>()

        override fun getProperties(classDescriptor: e_2) =
            listOf<C_2>()

        override fun getConstructors(classDescriptor: e_2) =
            listOf<d_2>()

        override fun getNestedClassNames(classDescriptor: e_2) =
            listOf<f_2>()
    }
}
