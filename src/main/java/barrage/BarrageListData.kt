package barrage

import com.google.gson.annotations.SerializedName as b_2

/**
 * Description:弹幕列表
 */
data class BarrageListData(
    @b_2("code")
    val code: Int = 0,
    @b_2("data")
    val barrages: List<BarrageItemBean> = emptyList()
)
