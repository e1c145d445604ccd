package login

/** One entry of the login page's country list: its ISO region code and its dialing code. */
data class CountryCodeItem(
    val countryIso: String = "",
    val dialingCode: String = ""
)
