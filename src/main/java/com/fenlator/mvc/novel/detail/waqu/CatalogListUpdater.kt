/*
 * Pushes a new chapter list into the page's catalog adapter and, while a catalog popup is held,
 * into that popup as well.
 */
package com.fenlator.mvc.novel.detail.waqu

import android.widget.TextView
import com.fenlator.R
import com.fenlator.utils.toCatalogItem
import app.media2.MediaChapterBean

/**
 * 目录列表更新，弹窗打开时同步刷新。
 */
internal fun WaquV2NovelDetailActivity.updateCatalog(list: List<MediaChapterBean>) {
    catalogAdapter.setItems(list)
    catalogPopup?.let { popup ->
        popup.catalogItems = ArrayList(list.map { it.toCatalogItem() })
        popup.findViewById<TextView>(R.id.autoNum)?.text =
            popup.context.getString(R.string.mc_catalog_auto_buy, popup.catalogItems.size)
        popup.adapter?.notifyDataSetChanged()
    }
}
