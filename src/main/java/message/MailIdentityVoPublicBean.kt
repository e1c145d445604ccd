/*
 * Nullable identity fields attached to a station message, each defaulting to null.
 */
package message

data class MailIdentityVoPublicBean(
    val avatarUrl: String? = null,
    val id: Long? = null,
    val name: String? = null
)
