/*
 * Binds category tabs from HomeNavListBean items, showing each label and picking one of two
 * background drawables by the bean's selected flag. Taps on the label reach the adapter's
 * child-click listener.
 */
package app.home.items;

import com.fenlator.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlator.mvc.home.bean.HomeNavListBean;

/**
 * 导航项目委托
 */
public final class NavItemDelegate extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Drawable ids for unselected and selected tabs, fixed at construction; the no-argument
     * constructor supplies the default pair.
     */
    public final int normalBackgroundRes;

    public final int selectedBackgroundRes;

    public NavItemDelegate() {
        this(R.layout.item_home_nav,
                R.drawable.title_bottom_line_normal,
                R.drawable.title_bottom_line_seleced);
    }

    public NavItemDelegate(int layoutResId, int normalBackgroundRes, int selectedBackgroundRes) {
        super(layoutResId);
        this.normalBackgroundRes = normalBackgroundRes;
        this.selectedBackgroundRes = selectedBackgroundRes;
        addChildClickViewIds(R.id.textCategory);
    }

    @Override
    public final void convert(BaseViewHolder viewHolder, Object item) {
        HomeNavListBean navListBean = (HomeNavListBean) item;
        // 设置导航标签文本
        viewHolder.setText(R.id.textCategory, navListBean.getDictLabel());

        // Selection lives only in the beans, so moving it means updating isSelected and rebinding;
        // both branches set a background, so a recycled tab never keeps the old one.
        if (navListBean.isSelected()) {
            viewHolder.setBackgroundResource(R.id.textCategory, selectedBackgroundRes);
        } else {
            viewHolder.setBackgroundResource(R.id.textCategory, normalBackgroundRes);
        }

    }

}
