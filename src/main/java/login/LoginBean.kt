package login

/** The answer of a password reset or edit; nothing in it is read. */
class LoginBean
