/*
 * Holds a classifier, its type arguments and an optional outer ClassifierType. It is built either
 * from a reflection descriptor with an argument list or from ClassifierPart, ArgumentsPart and
 * OuterPart values. All three fields are typed Any?, so readers must cast them.
 */
package com.fenlator

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

class ClassifierType {
    @JvmField
    val arguments: Any?

    @JvmField
    val classifier: Any?

    @JvmField
    val outer: Any?

    constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: ClassifierType?) {
        this.classifier = classifierDescriptor
        this.arguments = arguments
        this.outer = outer
    }

    constructor(classifier: ClassifierPart?, arguments: ArgumentsPart?, outer: OuterPart?) {
        this.classifier = classifier
        this.arguments = arguments
        this.outer = outer
    }
}
