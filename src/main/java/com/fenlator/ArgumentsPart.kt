package com.fenlator

/** The type arguments of a [ClassifierType], in declaration order. */
interface ArgumentsPart
