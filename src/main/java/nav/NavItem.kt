package nav

/** A navigation entry of the home/discover tabs. */
class NavItem(val isVisible: Boolean = true)
