/*
 * Shows home items in a vertical list inside a fragment. The items are copied in at construction
 * and set on the adapter when the view is built. Tapping a child view opens the player for that
 * item when the user's session is active. Otherwise the tap goes through userService.logout with a
 * follow-up action that carries the tapped position. An item without a positive business type uses
 * the fallback type, and 1 after that.
 */
package com.fenlator.common.unit;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.auth.SpacingItemDecoration;
import badge.UiUtils;

import com.fenlator.R;
import com.fenlator.databinding.UnitHomeOftenItemBinding;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.utils.RouterKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import adapters.HomeOftenAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeOftenItemUnit extends Hilt_HomeOftenItemUnit<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, UnitHomeOftenItemBinding> {
    private final HomeOftenAdapter homeOftenListAdapter = new HomeOftenAdapter();
    /**
     * The items are copied, so changes to the caller's list after construction do not reach the
     * adapter; the empty constructor leaves this empty.
     */
    private ArrayList<HomeInfoBean> beans = new ArrayList<>();
    private int fallbackBusinessType = 0;
    /**
     * Nothing in this class assigns this field, yet the click listener calls it on every tap.
     */
    UserService userService;

    public HomeOftenItemUnit() {}

    public HomeOftenItemUnit(List<HomeInfoBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
    }

    public HomeOftenItemUnit(List<HomeInfoBean> beans, int fallbackBusinessType) {
        this.beans.clear();
        this.beans.addAll(beans);
        this.fallbackBusinessType = fallbackBusinessType;
    }

    @Override
    public int layoutId() {
        return R.layout.unit_home_often_item;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        UiUtils.addItemDecorationOnce(getMDatabind().oftenItem, new SpacingItemDecoration(getContext(), 1, 20, false));
        getMDatabind().oftenItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getMDatabind().oftenItem.setAdapter(homeOftenListAdapter);
        homeOftenListAdapter.setList(beans);
        homeOftenListAdapter.setOnItemChildClickListener(clickListener);
    }

    private void openItem(int position) {
        HomeInfoBean bean = homeOftenListAdapter.getData().get(position);
        RouterKt.openPlayer(getContext(), routeBusinessType(bean.getBusinessType()), bean.getBusinessId());
    }

    /**
     * For example, type 0 with fallback 3 opens as 3, and type 0 with fallback 0 opens as 1.
     */
    private int routeBusinessType(int businessType) {
        if (businessType > 0) return businessType;
        if (fallbackBusinessType > 0) return fallbackBusinessType;
        return 1;
    }

    /**
     * The single listener instance that initView hands to the adapter.
     */
    private final ItemHolder clickListener = new ItemHolder();

    public static void openItemFromClick(HomeOftenItemUnit unit, int position) {
        unit.openItem(position);
    }

    public final class ItemHolder implements OnItemChildClickListener {
        final HomeOftenItemUnit unit = HomeOftenItemUnit.this;

        @Override
        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // With no active session the item is not opened here; the position goes to the action
            // passed to logout.
            if (!userService.isSessionActive()) {
                userService.logout(mActivity, null, new HomeOftenItemClickAction(this, position), false);
                return;
            }
            openItem(position);
        }
    }

}
