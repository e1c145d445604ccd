package app.observer

import com.fenlator.common.popup.FavoritesOperatePopup

/**
 * The success handler of a shared result observer. Its one kind (6): [FavoritesOperatePopup]
 * created a folder: its opener hears 10000001 (and reloads its folders) and the popup closes.
 */
class ResultCallback(
    val kind: Int,
    val target: Any,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val popup = target as FavoritesOperatePopup
        popup.popupClickListener?.onPopupClick(popup, 10000001, null, popup.binding.createName.text.toString())
        popup.dismiss()
    }
}
