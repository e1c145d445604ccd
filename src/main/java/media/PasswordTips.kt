package media

/** The tip shown under the password row of the settings screen. */
data class PasswordTips(val text: String? = null)
