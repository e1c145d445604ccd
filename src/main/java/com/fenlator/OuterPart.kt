package com.fenlator

/** The outer type of a [ClassifierType] whose classifier is an inner class; absent for other types. */
interface OuterPart
