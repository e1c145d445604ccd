/*
 * Card shown with a station message: picture, title, type label, optional banner data and a jump
 * target, all nullable.
 */
package message

import com.fenlator.mvc.home.bean.BannerDataBean

data class MsgCardVoPublicBean(
    val jumpObjectId: Long? = null,
    val jumpType: Int? = null,
    val mediaBannerVo: BannerDataBean? = null,
    val pic: String? = null,
    val title: String? = null,
    val typeName: String? = null
)
