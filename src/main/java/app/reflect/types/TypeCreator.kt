package app.reflect.types

import errors.ReflectionError
import kotlin.reflect.jvm.internal.P_2
import kotlin.reflect.jvm.internal.impl.types.D_2
import kotlin.reflect.jvm.internal.impl.types.Y_2
import kotlin.reflect.jvm.internal.k_2

object TypeCreator {
    /**
     * Creates a type without type arguments for [classifier]; classifiers that declare
     * type parameters are rejected.
     *
     * @param nullable is resulting type marked nullable.
     */
    fun createType(classifier: k_2, nullable: Boolean): P_2 {
        // Always empty, so a classifier whose constructor declares any type parameter fails the
        // check below.
        val arguments = emptyList<Any>()
        // A null from s() is reported as a ReflectionError rather than an NPE.
        val type =
            classifier.s() ?: throw ReflectionError(
                "Cannot create type for an unsupported classifier: $classifier (${k_2::class.java})",
                1
            )

        val typeConstructor = type.l()
        val parameterCount = typeConstructor.parameters.size
        if (arguments.size != parameterCount) {
            throw IllegalArgumentException(
                "Class declares $parameterCount type parameters, but ${arguments.size} were provided."
            )
        }

        // The argument list passed on is a new, empty ArrayList.
        return P_2(
            D_2.e(
                Y_2.p,
                typeConstructor,
                ArrayList(arguments.size),
                nullable,
                null
            ),
            null
        )
    }

}
