/*
 * Reads two profile fields of the signed-in account through one shared instance, looking up
 * AccountPrefs.profile again on every call.
 */
package prefs

import com.fenlator.mvc.account.AccountPrefs

/** The signed-in user's stored profile, read by field name ("userName", "signature"). */
class UserPrefs private constructor() {
    fun getString(key: String, defaultValue: String): String {
        val profile = AccountPrefs.profile
        val value = when (key) {
            "userName" -> profile?.userName
            "signature" -> profile?.signature
            else -> null
        }
        // A null profile, an unknown key or a null field all give defaultValue, e.g.
        // getString("age", "") returns "".
        return value ?: defaultValue
    }

    companion object {
        private val instance = UserPrefs()

        @JvmStatic
        fun getInstance(): UserPrefs = instance
    }
}
