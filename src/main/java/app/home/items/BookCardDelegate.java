/*
 * Binds one card row per item, which must be a BasicOrderInfo, filling the cover, name, purchase
 * count, synopsis and type label, then letting TextStyler style the type and update-status views.
 * Missing numbers are replaced by zero before they are formatted or styled, so a partly empty
 * record still binds.
 */
package app.home.items;

import com.fenlator.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.order2.BasicOrderInfo;
import app.order2.LastChapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.widget.view.ImageView;

import app.text.TextStyler;

public final class BookCardDelegate extends BaseQuickAdapter<Object, BaseViewHolder> {

    public BookCardDelegate(int layoutResId, int viewType) {
        super(layoutResId);
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object data) {
        BasicOrderInfo item = (BasicOrderInfo) data;

        ImageView cover = (ImageView) viewHolder.findView(R.id.card_iv_cover);
        cover.setDataSource(item.getCoverImgUrl());
        viewHolder.setText(R.id.card_tv_name, item.getBusinessName());
        // A null purchased-chapter count is shown as 0 through the hot_format string rather than
        // being passed on as null.
        viewHolder.setText(R.id.card_tv_hot, viewHolder.itemView.getContext().getString(R.string.hot_format,
                item.getPurchasedChapterNum() == null ? 0L : item.getPurchasedChapterNum()));
        viewHolder.setText(R.id.card_tv_desc, item.getSynopsis());
        TextView type = (TextView) viewHolder.findView(R.id.card_tv_type);
        TextStyler.setBusinessType(
                type,
                item.getBusinessType()
        );

        LastChapter lastChapterVo = item.getLastChapterVo();

        // The new badge shows only when updateTag is exactly TRUE; a missing chapter object or a
        // null or false tag hides it.
        boolean new0 = lastChapterVo != null && Boolean.TRUE.equals(lastChapterVo.getUpdateTag());
        viewHolder.setGone(R.id.card_tv_new, !new0);

        TextView availableCount = (TextView) viewHolder.findView(R.id.card_tv_counter);
        int updateStatus = item.getUpdateStatus() == null ? 0 : item.getUpdateStatus();
        // Falls back to 0 when either the chapter object or its number is missing, e.g. status
        // null and chapter null gives setUpdateStatus(view, 0, 0).
        int lastChapterNum = lastChapterVo != null && lastChapterVo.getLastChapterNum() != null ? lastChapterVo.getLastChapterNum() : 0;
        TextStyler.setUpdateStatus(availableCount, updateStatus, lastChapterNum);

    }

}
