/*
 * Fragment that shows its home items as a single page in a view pager. initView wraps the list in
 * one HomeOftenItemUnit, passes along the fallback business type, and hands that unit to a
 * fragment page adapter. With the empty constructor the list is null, and the pager gets no
 * adapter.
 */
package com.fenlator.common.unit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ui.FragmentPageAdapter;

import com.fenlator.R;
import com.fenlator.base.v2.BaseFragment;
import com.fenlator.databinding.UnitHomeOftenPageBinding;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.widget.view.AutoHeightViewPager;

import java.util.LinkedList;
import java.util.List;

public class HomeOftenPageUnit extends BaseFragment<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, UnitHomeOftenPageBinding> {
    private int fallbackBusinessType = 0;
    private List<HomeInfoBean> bean;
    private final LinkedList<Fragment> item = new LinkedList<>();

    public HomeOftenPageUnit() {}

    public HomeOftenPageUnit(List<HomeInfoBean> bean) {
        this.bean = bean;
    }

    public HomeOftenPageUnit(List<HomeInfoBean> bean, int fallbackBusinessType) {
        this.bean = bean;
        this.fallbackBusinessType = fallbackBusinessType;
    }

    @Override
    public int layoutId() {
        return R.layout.unit_home_often_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The margin is set before the null check, so it applies even when nothing is shown.
        getMDatabind().oftenPage.setPageMargin(30);
        if (this.bean == null) {
            return;
        }

        // Clearing first keeps a rebuilt view from holding the previous page fragment beside the
        // new one.
        item.clear();
        item.add(new HomeOftenItemUnit(this.bean, fallbackBusinessType));
        getMDatabind().oftenPage.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), item));
        // Auto height is turned on only when the layout's pager is that subclass.
        if (getMDatabind().oftenPage instanceof AutoHeightViewPager) {
            ((AutoHeightViewPager) getMDatabind().oftenPage).setAutoHeightEnabled(true);
        }
    }

    @Override
    public void createObserver() {
        super.createObserver();
    }
}
