package login

/** The answer of a password reset or edit: whether it succeeded. */
class LoginBean(val success: Boolean? = null)
