package favorites

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.favorite.FavoriteFolderRowsBean
import com.fenlator.R

/** The user's favourite folders: name and the number of titles in it (dramas, novels and comics). */
class FavoritesAdapter(layoutResId: Int, @JvmField val variant: Int) :
    BaseQuickAdapter<FavoriteFolderRowsBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: FavoriteFolderRowsBean) {
        holder.setText(R.id.favs_name, item.folderName.orEmpty())
        holder.setText(R.id.favs_count, ((item.radioCount ?: 0) + (item.novelCount ?: 0) + (item.mangaCount ?: 0)).toString())
    }
}
