package media

/** The password hint shown on the settings screen (SystemSetActivity's password_tips_text). */
data class PasswordTips(
    val text: String? = null,
)
