/*
 * One click handler shared by several kinds of list row; kind decides what target and item are.
 * Kinds 0 and 1 forward the row and song to a click listener. Kind 2 opens a route taken from a
 * URL array through a fragment. Any other kind toggles a history item's selection.
 */
package app.ui.adapter

import android.view.View
import app.adapter.HistoryBinder
import binder.ItemBinder
import app.media2.PlaylistSongItem
import app.track.TrackActionListener
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.home.MineHomeFragment3

class ItemClickListener private constructor(
    val target: Any,
    val item: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    constructor(binder: ItemBinder, item: Any, position: Int, kind: Int) : this(binder as Any, item, position, kind)

    /**
     * target is the URL array and item the fragment, matching the casts in kind 2.
     */
    constructor(urls: Array<String?>, position: Int, fragment: MineHomeFragment3) : this(urls, fragment, position, 2)

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as PlaylistSongBinder).presenter.onItemClick(position, item as PlaylistSongItem)
            1 -> (target as TrackActionListener).listener.onItemClick(position, item as PlaylistSongItem)
            2 -> {
                val fragment = item as MineHomeFragment3
                val urls = target as Array<String?>
                // getOrNull gives null both past the array's end and for a null entry. The two
                // routes named next open without a session check; any other route needs an active
                // session, otherwise the user is sent to login.
                val route = urls.getOrNull(position)
                when {
                    route == null -> ToastUtils.showShort(fragment.getString(R.string.toast_modules_not_open_yet))
                    route == "/settings" || route == "/customer/service/v3" -> fragment.openRoute(route)
                    fragment.userService.isSessionActive() -> fragment.openRoute(route)
                    else -> fragment.navigateToLogin()
                }
            }
            else -> {
                val bean = item as HomeInfoBean
                val constructor = target as HistoryBinder
                with(constructor.listener) {
                    // Flips the selection, then redraws only this row so the change shows.
                    bean.isSelected = !bean.isSelected
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
