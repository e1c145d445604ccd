/*
 * Shows a column's items as a horizontally scrolling list under an icon or text header with a
 * "more" or change-batch action. The constructor injects the UserService, builds the adapter with
 * a phone or tablet item layout and wires the "more" views. bindView adds spacing, a horizontal
 * layout manager, the adapter and the item list. An item tap checks the session before openItem
 * resolves a business type and opens the player. onClick goes to the action handler for v3-managed
 * columns, or otherwise opens MoreDramaActivity or asks the view model for a new batch.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import adapter.HomeThemeAdapter;
import app.ui.callback.LiveDataObserver;
import decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlator.utils.ScreenUtils;

import com.fenlator.R;
import com.fenlator.common.HomeViewModel;
import com.fenlator.databinding.UnitHomeThemeBinding;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.v2.HomeColumnActionListener;
import com.fenlator.utils.RouterKt;

/**
 * 首页的主题分栏列表，占一行的单位，左右滑动
 */
@SuppressLint("ViewConstructor")
public final class HomeThemeUnit2 extends VariantInjectableUnit<UnitHomeThemeBinding, HomeColumnListBean> implements View.OnClickListener {

    /**
     * Injected in the constructor and read by ItemClickHandler before any item opens.
     */
    @Inject
    public UserService accountService;

    // 操作处理回调
    public final HomeColumnActionListener actionHandler;

    // 分页参数
    public final int pageNum = 1;
    /**
     * Both paging values are passed unchanged to changeBatch in onClick, giving page 1 with 9
     * items.
     */
    public final int pageSize = 9;

    // 数据视图模型
    public final HomeViewModel viewModel = new HomeViewModel();


    public HomeThemeUnit2(Context context,
                          final HomeColumnListBean column,
                          HomeColumnActionListener actionHandler
    ) {
        super(context, column, 3);
        // The injected flag makes the inject call run only once for this instance.
        if (!injected) {
            injected = true;
            ((HomeThemeComponent) generatedComponent()).inject(this);
        }
        this.actionHandler = actionHandler;

        // 列表适配器
        final boolean tablet = context.getResources().getBoolean(R.bool.tablet);
        // Chooses the tablet item layout from the tablet boolean resource.
        this.adapter = new HomeThemeAdapter(tablet ? R.layout.home_theme_item_tablet : R.layout.home_theme_item, 0);
        this.adapter.tablet = false;
        // Registers R.id.content so taps on that child view reach onItemChildClick.
        this.adapter.addChildClickViewIds(R.id.content); // 内容区域可点击
        // The adapter's tablet flag ends up equal to the resource value; false is set only while
        // the click ids are registered.
        this.adapter.tablet = tablet;

        // 更多
        ((UnitHomeThemeBinding) this.binding).iconMore.setOnClickListener(this);
        ((UnitHomeThemeBinding) this.binding).textMore.setOnClickListener(this);
    }

    // 可滚动的列表Adapter
    public final HomeThemeAdapter adapter;

    /**
     * position indexes the column's data list. The type comes from the item if positive, then a
     * positive column type, then 1. For example, item 0 with column 5 gives 5, and item 0 with a
     * null column type gives 1.
     */
    public static void openItem(final HomeThemeUnit2 self, int position) {
        final HomeInfoBean info = (HomeInfoBean) ((HomeColumnListBean) self.data).getData().get(position);
        // 一般可以从itemList中的info判断出业务类型
        final int businessType;
        if (info.getBusinessType() > 0) { // 数据的内容中可能包含业务类型
            businessType = info.getBusinessType();
        } else if (((HomeColumnListBean) self.data).getColumnType() != null && ((HomeColumnListBean) self.data).getColumnType() > 0) {
            businessType = ((HomeColumnListBean) self.data).getColumnType();
        } else {
            businessType = 1;
        }

        // 打开内容播放页面
        RouterKt.openPlayer(self.getContext(), businessType, info.getBusinessId());
    }

    public static void bindMoreLabel(final int moreType, final ImageView moreIcon, final TextView moreText) {
        // 文本内容
        if (moreType == 1) {
            moreText.setText(R.string.common_more);
            moreIcon.setImageResource(R.drawable.ic_forward_24);
        }

        if (moreType == 2) {
            moreText.setText(R.string.column_change_batch);
            moreIcon.setImageResource(R.drawable.ic_column_change);
        }
    }

    @Override
    public void loadData() {
        // v3-managed columns register no observer, since their change batch goes through
        // actionHandler.onChangeBatch in onClick.
        if (((HomeColumnListBean) this.data).getV3Managed()) {
            return;
        }

        // Registers the homeChangeBatch observer that watches the view model changeBatch calls
        // from onClick.
        viewModel.homeChangeBatch.observe(lifecycleOwner, new LiveDataObserver(3, this));
    }

    @Override
    public void bindView() {
        // Type 1 fills the icon header and type 2 fills the text header, each with its own more
        // label.
        if (((HomeColumnListBean) this.data).getType().intValue() == 1) { // 图标
            ((UnitHomeThemeBinding) this.binding).iconTop.setVisibility(View.VISIBLE);
            ((UnitHomeThemeBinding) this.binding).icon.setDataSource(((HomeColumnListBean) this.data).getIcon());
            bindMoreLabel(((HomeColumnListBean) this.data).getMoreType(), ((UnitHomeThemeBinding) this.binding).iconMoreIcon, ((UnitHomeThemeBinding) this.binding).iconMoreText);
        }

        if (((HomeColumnListBean) this.data).getType().intValue() == 2) { // 文字
            ((UnitHomeThemeBinding) this.binding).textTop.setVisibility(View.VISIBLE);
            ((UnitHomeThemeBinding) this.binding).text.setText(((HomeColumnListBean) this.data).getTitle());
            // A null or empty subtitle hides the tips view, and the text is still set afterwards.
            if (((HomeColumnListBean) this.data).getSubTitle() == null || ((HomeColumnListBean) this.data).getSubTitle().isEmpty()) {
                ((UnitHomeThemeBinding) this.binding).tips.setVisibility(View.GONE);
            }
            ((UnitHomeThemeBinding) this.binding).tips.setText(((HomeColumnListBean) this.data).getSubTitle());
            bindMoreLabel(((HomeColumnListBean) this.data).getMoreType(), ((UnitHomeThemeBinding) this.binding).textMoreIcon, ((UnitHomeThemeBinding) this.binding).textMoreText);
        }

        // 列表项间距
        ((UnitHomeThemeBinding) this.binding).list.addItemDecoration(new SpaceItemDecoration(((HomeColumnListBean) this.data).getData().size(), ScreenUtils.dp2px(getContext(), 12)));

        // 横向滚动列表
        ((UnitHomeThemeBinding) this.binding).list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((UnitHomeThemeBinding) this.binding).list.setAdapter(this.adapter);
        // The click listener is attached before the list is supplied, so items are clickable as
        // soon as they appear.
        this.adapter.setOnItemChildClickListener(this.itemClickListener);
        this.adapter.setList(((HomeColumnListBean) this.data).getData());
    }

    // 列表的点击监听
    public final ItemClickHandler itemClickListener = new ItemClickHandler();

    /**
     * Handles taps on each item's content view, gating them on an active session.
     */
    public final class ItemClickHandler implements OnItemChildClickListener {
        final HomeThemeUnit2 outer = HomeThemeUnit2.this;

        @Override
        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // 需要判断是否需要登录？
            if (!accountService.isSessionActive()) {
                // Without a session, passes a ColumnItemAction carrying this handler and the
                // tapped position to logout, then returns without opening the item.
                accountService.logout(activity, null, new ColumnItemAction(this, position, 1), false);
                return;
            }

            openItem(HomeThemeUnit2.this, position);
        }
    }

    @Override
    public void onClick(final View v) {
        // For v3 columns with a handler, moreType 2 or moreAction "change_batch" goes to
        // onChangeBatch and anything else to onMore. For example, moreType 1 with action
        // "change_batch" goes to onChangeBatch, while a null handler falls through to the checks
        // below.
        if (((HomeColumnListBean) this.data).getV3Managed()) {
            if (this.actionHandler != null) {
                if (((HomeColumnListBean) this.data).getMoreType() != 2
                        && !"change_batch".equals(((HomeColumnListBean) this.data).getMoreAction())) {
                    this.actionHandler.onMore((HomeColumnListBean) this.data);
                } else {
                    this.actionHandler.onChangeBatch((HomeColumnListBean) this.data);
                }
                return;
            }
        }

        // moreType 1 starts MoreDramaActivity for result with request code 200 and the column's
        // type, title and id; moreType 2 requests a new batch; any other value does nothing.
        if (((HomeColumnListBean) this.data).getMoreType() == 1) {
            // 进入到分栏的更多页面
            final Intent intent = new Intent(getContext(), MoreDramaActivity.class)
                    .putExtra("loadsType", 2)
                    .putExtra("columnType", ((HomeColumnListBean) this.data).getColumnType()) // 内容类型
                    .putExtra("columnStr", String.valueOf(((HomeColumnListBean) this.data).getTitle())) // 分栏的Title
                    .putExtra("columnId", ((HomeColumnListBean) this.data).getColumnId()); // 分栏id
            this.getActivity().startActivityForResult(intent, 200);
        }
        if (((HomeColumnListBean) this.data).getMoreType() == 2) {
            // 更换分栏列表
            viewModel.changeBatch(((HomeColumnListBean) this.data).getColumnType(), ((HomeColumnListBean) this.data).getColumnId(), ((HomeColumnListBean) this.data).getMoreType(), this.pageNum, this.pageSize);
        }
    }
}
