/*
 * Binds rows in one of two ways, chosen by variant. Variant 0 shows a reply as the nickname, a
 * full-width colon and the content. Any other variant binds a HomeInfoBean: a rounded cover, the
 * title, and a permission label that shows only when permissionDisplay is true. Variant 1 also
 * uses each position as its own view type; other variants keep the default type. The no-argument
 * constructor uses the reply layout with variant 0.
 */
package app.ui.callback;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.R;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.widget.view.ImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import model.CommentItem;
import app.text.TextStyler;

public final class SubItemAdapter extends adapter.BaseItemAdapter<Object, BaseViewHolder> {

    public SubItemAdapter() {
        super(R.layout.super_template_3);
        this.variant = 0;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        switch (variant) {
            case 0: {
                // 回复(普通列表)
                CommentItem bean = (CommentItem) item;
                // The nickname is followed by a full-width colon, so the content reads as a reply
                // line.
                helper.setText(2131362896, bean.getNickname() + "：");
                helper.setText(R.id.tv_content, bean.getContent());
                break;
            }
            default: {
                HomeInfoBean bean = (HomeInfoBean) item;

                ImageView iv = helper.findView(R.id.iv_cover);
                // Cover corners are rounded to a radius of 4.
                iv.setCornerRadius(4f);
                iv.setDataSource(bean.getCoverImgUrl());

                helper.setText(R.id.tv_title, bean.getBusinessName());

                // 权限标签
                TextView topLabel = helper.findView(R.id.tv_label_1);
                // When permissionDisplay is false the label is hidden, so a recycled row shows no
                // earlier item's label.
                if (bean.getPermissionDisplay()) {
                    topLabel.setVisibility(View.VISIBLE);

                    TextView bv = helper.findView(R.id.tv_label_1);
                    TextStyler.applyPermissionStyle(bean.getPermission(), bv);
                } else {
                    topLabel.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (variant) {
            case 1: {
                // 以位置作为类型
                return position;
            }
            default: {
                return super.getItemViewType(position);
            }
        }
    }

    public final int variant;
    public SubItemAdapter(int layoutResId, int viewType,int variant) {
        super(layoutResId);
        this.variant = variant;
    }

    /** Shows exactly [items], replacing what the list held. */
    public void setItems(java.util.List<?> items) {
        // Copies into a new ArrayList, so later changes to the caller's list don't change the
        // adapter's data; a null list throws NullPointerException.
        setList(new java.util.ArrayList<Object>(items));
    }
}
