package login

/** The data of a password-reset answer; nothing in it is read. */
class ResetPasswordData
