package barrage

import com.google.gson.annotations.SerializedName as b_2

/**
 * Description:单条弹幕
 */
data class BarrageItemBean(
    @b_2("bulletScreenTime")
    val bulletScreenTime: Long? = null,
    @b_2("bulletScreenTimePosition")
    val bulletScreenTimePosition: String? = null,
    @b_2("businessId")
    val businessId: Long? = null,
    @b_2("businessName")
    val businessName: String? = null,
    @b_2("content")
    val content: String? = null,
    @b_2("createTime")
    val createTime: String? = null,
    @b_2("id")
    val id: Long? = null,
    @b_2("memberId")
    val memberId: Long? = null,
    @b_2("memberName")
    val memberName: String? = null,
)
