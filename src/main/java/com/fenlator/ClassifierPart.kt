package com.fenlator

/** The classifier of a [ClassifierType]: the class (or type parameter) the type names. */
interface ClassifierPart
