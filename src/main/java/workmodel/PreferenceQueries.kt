package workmodel

/** The `Preference` table's queries. */
interface PreferenceQueries {
    fun getLongValue(key: String?): Long?

    fun insertPreference(preference: Preference)
}
