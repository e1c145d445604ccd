/*
 * One page of HomeInfoBean rows, with current page, total and an over flag. Every field is
 * nullable, so absent keys stay null.
 */
package app.media2

import com.fenlator.mvc.home.bean.HomeInfoBean
import com.google.gson.annotations.SerializedName as b_2

data class GuessYouKeBean(
    @b_2("curPage")
    val curPage: Long? = null,
    @b_2("over")
    val over: Boolean? = null,
    @b_2("rows")
    val rows: List<HomeInfoBean>? = null,
    @b_2("total")
    val total: Long? = null
)
