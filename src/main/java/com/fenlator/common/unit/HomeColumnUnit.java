/*
 * Shows one home-page column as a three-column grid of items with a header and a more button. Item
 * taps open the player only when the account session is active; otherwise the position is wrapped
 * in a ColumnItemAction and passed to the account service's logout call. The more button reports
 * to the action handler when the column is v3 managed. Otherwise it opens the full list screen for
 * more type 1 or asks the view model for a new batch for more type 2, and loadData observes the
 * reply.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import javax.inject.Inject;

import app.ui.callback.LiveDataObserver;
import app.ui.callback.SubItemAdapter;
import com.fenlator.common.HomeViewModel;
import com.fenlator.databinding.UnitHomeThemeBinding;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.v2.HomeColumnActionListener;
import com.fenlator.utils.RouterKt;
import com.fenlator.main.goods.fragment.GridSpacingItemDecoration;
import badge.UiUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;


@SuppressLint("ViewConstructor")
public final class HomeColumnUnit extends VariantInjectableUnit<UnitHomeThemeBinding, HomeColumnListBean> implements View.OnClickListener {

    /**
     * Injected in the constructor before any listener can run; ChildClickListener reads it on
     * every item tap.
     */
    @Inject
    public UserService accountService;

    public final SubItemAdapter adapter;
    public final HomeViewModel homeViewModel;

    /**
     * Fixed paging for change-batch requests: always page 1 with 9 items, which fills three rows
     * of the three-column grid.
     */
    public final int startPage;
    public final int pageSize;
    /**
     * May be null; when null, or when the column is not v3 managed, loadData and onClick use the
     * view model and activity launch instead.
     */
    public final HomeColumnActionListener actionHandler;

    public final class ChildClickListener implements OnItemChildClickListener {

        final HomeColumnUnit outer = HomeColumnUnit.this;

        @Override
        public final void onItemChildClick(BaseQuickAdapter<?, ?> baseItemAdapter, View view, int position) {
            // Without an active session the tap is not dropped: it is passed to logout as a
            // ColumnItemAction carrying the same position with variant 0.
            if(accountService.isSessionActive()){
                openBusiness(HomeColumnUnit.this, position);
            }else {

                accountService.logout(activity,null,new ColumnItemAction(this,position, 0),false);
            }


        }
    }
    public HomeColumnUnit(Context context, HomeColumnListBean data, HomeColumnActionListener actionHandler) {
        super(context, data,0);
        // The injected flag stops a second injection; injection must come before the listeners
        // below, which use accountService.
        if (!injected) {
            injected = true;
            ((HomeColumnUnitInjector) generatedComponent()).inject(this);
        }
        homeViewModel=new HomeViewModel();
        startPage=1;
        pageSize=9;

        this.itemClickListener=new ChildClickListener();

        this.actionHandler=actionHandler;

        // A boolean resource chooses between two item layouts for the grid adapter.
        boolean isStaggered= context.getResources().getBoolean(2131034118);
        int itemLayout=isStaggered?2131558530:2131558507;
        adapter = new SubItemAdapter(itemLayout,0,1);
        // Only taps on this child view id reach ChildClickListener; taps elsewhere on an item are
        // not handled here.
        adapter.addChildClickViewIds(2131362386);
        ((UnitHomeThemeBinding) binding).iconMore.setOnClickListener(this);
        ((UnitHomeThemeBinding) binding).textMore.setOnClickListener(this);
    }

    /**
     * Sets the more button's label and icon for more type 1 or 2; any other type leaves both views
     * unchanged.
     */
    public static void bindMoreButton(int moreType, ImageView icon, TextView msg) {
        if (moreType == 1) {
            msg.setText(2131953001);
            icon.setImageResource(2131755143);
        }
        if (moreType == 2) {
            msg.setText(2131951851);
            icon.setImageResource(2131755155);
        }
    }

    @Override
    public final void loadData() {
        // When the column is v3Managed and has an actionHandler, batch changes go through
        // actionHandler in onClick, so the view-model observer is never registered.
        if(((HomeColumnListBean) data).getV3Managed() && actionHandler != null)return;
        homeViewModel.homeChangeBatch.observe(lifecycleOwner, new LiveDataObserver(2, this));

    }

    @Override
    public final void bindView( ) {


        // Type 1 shows the icon header and type 2 the text header; columns of any other type show
        // neither, but the grid is still filled.
        if(((HomeColumnListBean) data).getType()==1){

            ((UnitHomeThemeBinding) binding).iconTop.setVisibility(View.VISIBLE);
            ((UnitHomeThemeBinding) binding).icon.setDataSource(((HomeColumnListBean) data).getIcon());
            bindMoreButton(((HomeColumnListBean) data).getMoreType(),((UnitHomeThemeBinding) binding).iconMoreIcon,((UnitHomeThemeBinding) binding).iconMoreText);
        }
        if(((HomeColumnListBean) data).getType() == 2){
            ((UnitHomeThemeBinding) binding).textTop.setVisibility(View.VISIBLE);
            ((UnitHomeThemeBinding) binding).text.setText(((HomeColumnListBean) data).getTitle());
            // A null or empty subtitle hides the tips view; the text below is set either way.
            if(null==((HomeColumnListBean) data).getSubTitle()||((HomeColumnListBean) data).getSubTitle().isEmpty()){
                ((UnitHomeThemeBinding) binding).tips.setVisibility(View.GONE);
            }
            ((UnitHomeThemeBinding) binding).tips.setText(((HomeColumnListBean) data).getSubTitle());
            bindMoreButton(((HomeColumnListBean) data).getMoreType(), ((UnitHomeThemeBinding) binding).textMoreIcon,((UnitHomeThemeBinding) binding).textMoreText);
        }

        ((UnitHomeThemeBinding) binding).list.addItemDecoration(new GridSpacingItemDecoration(3,UiUtils.dpToPx(getContext(),12.0f)));
        ((UnitHomeThemeBinding) binding).list.setLayoutManager(new GridLayoutManager(getContext(),3));
        ((UnitHomeThemeBinding) binding).list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(itemClickListener);
        // Click positions index into this list, which openBusiness reads back from the adapter.
        adapter.setList(((HomeColumnListBean) data).getData());

    }

    public final ChildClickListener itemClickListener;

    /**
     * Picks the business type in order of preference: the item's own positive type, then the
     * column's positive type, else 1. For example, item type 0 with column type 3 gives 3, and
     * item type 0 with column type null gives 1. position must be a valid index into the adapter's
     * current list.
     */
    public static void openBusiness(HomeColumnUnit unit,int position) {


        HomeInfoBean value=(HomeInfoBean) unit.adapter.getData().get(position);

        // 优先使用条目的业务类型，其次使用栏目类型，默认为 1
        int businessType=value.getBusinessType()>0? value.getBusinessType():
                ((HomeColumnListBean) unit.data).getColumnType()!=null&&((HomeColumnListBean) unit.data).getColumnType()>0?
                        ((HomeColumnListBean) unit.data).getColumnType() : 1;

        RouterKt.openPlayer(unit.getContext(),businessType,value.getBusinessId());
    }

    @Override
    public final void onClick(View v) {
        // V3 managed columns with a handler never touch the view model: more type 2 or a
        // change_batch action goes to onChangeBatch, and anything else goes to onMore.
        if (((HomeColumnListBean) data).getV3Managed() && actionHandler != null) {
            if (((HomeColumnListBean) data).getMoreType() == 2
                    || "change_batch".equals(((HomeColumnListBean) data).getMoreAction())) {
                actionHandler.onChangeBatch((HomeColumnListBean) data);
            } else {
                actionHandler.onMore((HomeColumnListBean) data);
            }
            return;
        }
        if (((HomeColumnListBean) data).getMoreType() == 1) {
            Intent intent = new Intent(getContext(), MoreDramaActivity.class)
                    .putExtra("columnType",((HomeColumnListBean) data).getColumnType())
                    .putExtra("columnStr", String.valueOf(((HomeColumnListBean) data).getTitle()))
                    .putExtra("columnId", ((HomeColumnListBean) data).getColumnId());
            // Started for a result with request code 200, which the hosting activity receives.
            getActivity().startActivityForResult(intent, 200);
        }
        // The batch reply arrives through the homeChangeBatch observer registered in loadData.
        if (((HomeColumnListBean) data).getMoreType() == 2) {
            homeViewModel.changeBatch(((HomeColumnListBean) data).getColumnType(),((HomeColumnListBean) data).getColumnId(),
                    ((HomeColumnListBean) data).getMoreType(),startPage, pageSize);
        }
    }
}
