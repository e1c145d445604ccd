/*
 * Optional title, subtitle, button text and open flag for a notice.
 */
package app.notice2

data class SysNoticeUploadBean(
    val btnText: String? = null,
    val isOpen: Boolean? = null,
    val subTitle: String? = null,
    val title: String? = null
)
