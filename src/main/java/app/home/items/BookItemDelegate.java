/*
 * Binds a favorites-folder row from a FavoriteFolderRowsBean, filling the cover, folder name, a
 * three-part count line and a synopsis. Taps on the manage button are reported through the
 * adapter's child-click listener rather than the row click.
 */
package app.home.items;

import com.fenlator.R;

import android.content.Context;

import app.favorite.FavoriteFolderRowsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.widget.view.ImageView;

/**
 * 书籍项目委托
 */
public final class BookItemDelegate extends BaseQuickAdapter<Object, BaseViewHolder> {

    public BookItemDelegate() {
        super(R.layout.item_book);
        addChildClickViewIds(R.id.btnManage);
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object item) {
        FavoriteFolderRowsBean folderRowsBean = (FavoriteFolderRowsBean) item;
        ImageView imageViewBook = (ImageView) viewHolder.findView(R.id.imageViewBook);
        // 设置书籍封面
        String imgUrl = folderRowsBean.getImgUrl();
        // A null, empty or whitespace-only URL falls back to the bundled book drawable, so a
        // recycled row never keeps an earlier cover.
        if (imgUrl != null && !imgUrl.trim().isEmpty()) {
            imageViewBook.setDataSource(imgUrl);
        } else {
            imageViewBook.setDataSource(R.drawable.ic_launcher_adult_book);
        }
        // 设置书籍名称
        viewHolder.setText(R.id.tvBookName, folderRowsBean.getFolderName());
        // 设置书籍更新信息
        Context context = viewHolder.itemView.getContext();
        // The three counts fill the format string in the order radio, manga, novel, each turned
        // into text by String.valueOf first.
        String chapterInfo = context.getString(R.string.book_update_number,
                String.valueOf(folderRowsBean.getRadioCount()),
                String.valueOf(folderRowsBean.getMangaCount()),
                String.valueOf(folderRowsBean.getNovelCount()));
        viewHolder.setText(R.id.tvBookUpdateNumber, chapterInfo);
        // 设置书籍简介
        String bookInfo = folderRowsBean.getSynopsis();

        // The literal text null in any letter case, after trimming, is treated like a missing
        // synopsis, e.g. " NULL " is shown as empty.
        if (bookInfo == null || "null".equalsIgnoreCase(bookInfo.trim())) {
            bookInfo = "";
        }

        viewHolder.setText(R.id.tvBookInfo, bookInfo);

    }

}
