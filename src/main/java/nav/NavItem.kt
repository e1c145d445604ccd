package nav

/** A navigation entry of the home/discover tabs: its id ("0".."3" or a name), title and visibility. */
class NavItem(val id: String? = null, val title: String? = null, val isVisible: Boolean = true)
