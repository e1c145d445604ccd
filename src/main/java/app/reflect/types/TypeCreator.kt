@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.reflect.types

import kotlin.reflect.jvm.internal.KClassifierImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

object TypeCreator {
    /**
     * Creates a type without type arguments for [classifier]; classifiers that declare
     * type parameters are rejected.
     *
     * @param nullable is resulting type marked nullable.
     */
    fun createType(classifier: KClassifierImpl, nullable: Boolean): KTypeImpl {
        // Always empty, so a classifier whose constructor declares any type parameter fails the
        // check below.
        val arguments = emptyList<Any>()
        // A missing descriptor is reported as a KotlinReflectionInternalError rather than an NPE.
        val type =
            classifier.descriptor ?: throw KotlinReflectionInternalError(
                "Cannot create type for an unsupported classifier: $classifier (${KClassifierImpl::class.java})"
            )

        val typeConstructor = type.typeConstructor
        val parameterCount = typeConstructor.parameters.size
        if (arguments.size != parameterCount) {
            throw IllegalArgumentException(
                "Class declares $parameterCount type parameters, but ${arguments.size} were provided."
            )
        }

        // The argument list passed on is a new, empty ArrayList.
        return KTypeImpl(
            KotlinTypeFactory.simpleType(
                TypeAttributes.Empty,
                typeConstructor,
                ArrayList(arguments.size),
                nullable,
                null
            ),
            null
        )
    }

}
