package app.common

/** The data of a call that carries none. */
typealias UnitValue = Unit
