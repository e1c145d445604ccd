package nav

/**
 * A navigation entry of the home/discover tabs: its id ("0".."3" or a name), title, the page it
 * opens (pageValue, else numericValue) and visibility.
 */
class NavItem(
    val id: String = "",
    val title: String = "",
    val pageValue: String = "",
    val numericValue: Int? = null,
    val isVisible: Boolean = true
)
