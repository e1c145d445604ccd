/*
 * Display data for one privilege: icon resource, title, description, optional tag.
 */
package app.privilege

data class Privilege (
    val iconRes: Int,
    val title: String,
    val description: String,
    val tag: String?,
)
