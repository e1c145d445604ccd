/*
 * Callback that shows the folder rows it receives in the fragment's listen list.
 */
package com.fenlator.mvc.mine.home

import app.favorite.FavoriteFolderListBean

class HistoryListObserver(private val fragment: HistoryFragment) : (FavoriteFolderListBean) -> Unit {
    override fun invoke(success: FavoriteFolderListBean) {
        // If the binding is null, the adapter is not attached, but the rows are still set.
        fragment.mDatabind?.listenList?.adapter = fragment.listenFolderAdapter
        fragment.listenFolderAdapter.setList(success.rows)
    }
}
