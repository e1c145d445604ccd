package com.fenlator.common.unit;

import android.os.Bundle;

import com.fenlator.R;
import com.fenlator.base.v2.BaseFragment;
import com.fenlator.databinding.UnitHomeRankingPageBinding;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeRankingPageUnit extends BaseFragment<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, UnitHomeRankingPageBinding> {
    private static final String TAG = "HomeRankingPageUnit";

    private HomeRankingUnit unit;
    private final ArrayList<HomeInfoBean> beans = new ArrayList<>();
    private int fallbackBusinessType = 0;

    public HomeRankingPageUnit() {}

    public HomeRankingPageUnit(HomeColumnListBean bean) {
        // A null column type becomes 0, which routes through the later fallback rules.
        this(bean, bean.getColumnType() == null ? 0 : bean.getColumnType());
    }

    public HomeRankingPageUnit(HomeColumnListBean bean, int fallbackBusinessType) {
        this.fallbackBusinessType = fallbackBusinessType;
        this.beans.clear();
        this.beans.addAll(bean.getData());
    }

    /**
     * Unlike the column constructor, this one accepts a null list and leaves the page empty.
     */
    public HomeRankingPageUnit(List<HomeInfoBean> beans, int fallbackBusinessType) {
        this.fallbackBusinessType = fallbackBusinessType;
        this.beans.clear();
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.unit_home_ranking_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        unit = new HomeRankingUnit(getContext(), beans);
        // The fallback business type is reused as the ranking style.
        unit.rankStyle = fallbackBusinessType;
        // -1 is MATCH_PARENT for both width and height.
        getMDatabind().rankingPageMain.addView(unit,-1,-1);

    }

    /**
     * The background is dropped while paused and restored in onResume. Both depend on initView
     * having created the unit.
     */
    @Override
    public void onPause() {
        super.onPause();
        unit.binding.rankingMain.setBackgroundDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        unit.binding.rankingMain.setBackgroundResource(R.drawable.ranking_bg);
    }

}
