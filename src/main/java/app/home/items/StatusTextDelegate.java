/*
 * Binds search-suggestion rows: a colored type label chosen from the business type, and the item
 * name with the part matching prefix highlighted through TextStyler.
 */
package app.home.items;

import com.fenlator.R;

import androidx.core.content.ContextCompat;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.TextStyler;

import com.chad.library.adapter.base.BaseQuickAdapter;

import menu.SeekSearchInfoBean;

/**
 * 文本更新委托
 */
public final class StatusTextDelegate extends adapter.BaseItemAdapter<Object, BaseViewHolder> {

    /**
     * Text to highlight in each name, set by the caller; it is read on every bind, so a change
     * only shows after the rows are rebound.
     */
    public String prefix;

    public StatusTextDelegate(int resId, int viewType) {
        super(resId);
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object data) {
        SeekSearchInfoBean item = (SeekSearchInfoBean) data;

        Integer businessType = item.getBusinessType();
        // A null business type is treated as 1. Type 3 and any value other than 1 or 2 use
        // label_comic and text_primary.
        businessType = businessType == null ? 1 : businessType;
        String label;

        int resId;

        // Each branch sets the label and the color resource together, so the shown text and its
        // color always belong to the same type.
        switch (businessType) {
            case 1:
                label = getContext().getString(R.string.label_radio_drama);
                resId = R.color.text_radio_drama;
                break;
            case 2:
                label = getContext().getString(R.string.label_literature);
                resId = R.color.text_literature;
                break;
            default:
                label = getContext().getString(R.string.label_comic);
                resId = R.color.text_primary;
        }

        int color = ContextCompat.getColor(getContext(), resId);

        TextView statusText = viewHolder.findView(R.id.item_seek_status);
        statusText.setTextColor(color);
        statusText.setText(label);

        TextView nameText = viewHolder.findView(R.id.item_seek_name);
        nameText.setText(
                item.getBusinessName()
        );


        // The highlight color is passed as text: %08X prints the ARGB int as eight hex digits with
        // alpha first, so opaque black becomes #FF000000.
        TextStyler.highlight(
                nameText,
                prefix,
                String.format("#%08X", ContextCompat.getColor(getContext(), R.color.text_action))
        );


    }

}
