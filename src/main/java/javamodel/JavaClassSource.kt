package javamodel

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/** A Java class as the reflection's class resolver sees it: its names and the class it is nested in. */
interface JavaClassSource {
    fun fqName(): FqName

    /** The class this one is nested in; null for a top-level class. */
    fun outerClass(): JavaClassSource?

    fun getName(): Name
}
