/*
 * Pairs a page's id, name and Fragment with a top-navigation flag; isTopNav() gets its own JVM
 * name so it does not clash with the property getter.
 */
package app.media2

import androidx.fragment.app.Fragment

data class UnifiedPage(
    val id: String,
    val name: String,
    val fragment: Fragment,
    val isTopNav: Boolean
) {
    @JvmName("isTopNavPage")
    fun isTopNav(): Boolean = isTopNav
}
