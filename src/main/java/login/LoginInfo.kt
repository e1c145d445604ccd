package login

/** The data of a password reset answer under the name the reset screen's submit reads it by. */
typealias LoginInfo = ResetData
