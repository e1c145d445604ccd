package app.ui.detail

import android.content.Context
import com.fenlator.utils.routeToPlayer
import menu.SeekSearchInfoBean

/** Opens the detail or player page of a search suggestion, by its business type and id. */
object ResourceButtonHandler {
    fun openItemDetail(context: Context, info: SeekSearchInfoBean) {
        routeToPlayer(context, info.businessType, info.businessId)
    }
}
