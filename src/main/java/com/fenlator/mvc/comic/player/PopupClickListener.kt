/*
 * Handles clicks on catalog rows and branches on type. Type 0 passes value and the adapter's
 * current dialog to onItemClick, and does nothing while no dialog is set. Any other type passes
 * value to the popup's callback and then dismisses the popup.
 */
package com.fenlator.mvc.comic.player

import android.view.View
import com.fenlator.ui.popup.WaquV2NovelCatalogPopup

internal class PopupClickListener(
    private val value: Int,
    private val type: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {

            0 -> {

                val adapter =
                    target as ComicPlayerFragment.CatalogAdapter

                val dialog =
                    adapter.dialog

                if (dialog != null) {

                    adapter.onItemClick.invoke(
                        value,
                        dialog,
                    )
                }
            }

            else -> {

                val catalog =
                    target as WaquV2NovelCatalogPopup

                catalog.callback.invoke(value)
                catalog.dismiss()
            }
        }
    }
}

/** The name the catalog uses for [PopupClickListener]. */
internal typealias CatalogItemClickListener = PopupClickListener
