package app.observer

import com.fenlator.common.popup.FavoritesOperatePopup
import com.fenlator.common.unit.HomeUnitCallback

/**
 * The success handler of a shared result observer. Its one kind (6): a folder of
 * [FavoritesOperatePopup] was saved, handled as HomeUnitCallback type 7 does.
 */
class ResultCallback(
    val kind: Int,
    val target: Any,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        HomeUnitCallback(7, target as FavoritesOperatePopup).invoke(value)
    }
}
