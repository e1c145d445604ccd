/*
 * Fragment that shows one ranking list. Its items and style type are kept in fields and, as JSON,
 * in the fragment arguments. initView rebuilds from the arguments when the fields are empty, then
 * fills the page with a HomeRankingUnit. The ranking background is removed on pause and set again
 * on resume.
 */
package com.fenlator.common.unit;

import android.os.Bundle;

import com.fenlator.R;
import com.fenlator.base.v2.BaseFragment;
import com.fenlator.databinding.UnitHomeRankingPageBinding;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeRankingPageUnit extends BaseFragment<me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel, UnitHomeRankingPageBinding> {
    private static final String TAG = "HomeRankingPageUnit";

    private HomeRankingUnit unit;
    private final ArrayList<HomeInfoBean> beans = new ArrayList<>();
    private int fallbackBusinessType = 0;
    // The page's beans and type are also kept in its arguments, for the page that the system
    // recreates through the empty constructor.
    private static final String ARG_BEANS = "beans";
    private static final String ARG_FALLBACK_BUSINESS_TYPE = "fallbackBusinessType";

    public HomeRankingPageUnit() {}

    public HomeRankingPageUnit(HomeColumnListBean bean) {
        // A column without a type uses 0.
        this(bean, bean.getColumnType() == null ? 0 : bean.getColumnType());
    }

    public HomeRankingPageUnit(HomeColumnListBean bean, int fallbackBusinessType) {
        this.fallbackBusinessType = fallbackBusinessType;
        this.beans.clear();
        // getData must return a list here; only the list constructor accepts null.
        this.beans.addAll(bean.getData());
        keepInArguments();
    }

    public HomeRankingPageUnit(List<HomeInfoBean> beans, int fallbackBusinessType) {
        this.fallbackBusinessType = fallbackBusinessType;
        this.beans.clear();
        if (beans != null) {
            this.beans.addAll(beans);
        }
        keepInArguments();
    }

    /**
     * Serialises the current beans with Gson, and each filling constructor calls it last so the
     * arguments match the fields.
     */
    private void keepInArguments() {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_BEANS, new Gson().toJson(beans));
        arguments.putInt(ARG_FALLBACK_BUSINESS_TYPE, fallbackBusinessType);
        setArguments(arguments);
    }

    @Override
    public int layoutId() {
        return R.layout.unit_home_ranking_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A page recreated through the empty constructor takes its beans and type back.
        Bundle arguments = getArguments();
        // Only an empty list reads the arguments back; a page built from an empty list reads back
        // the empty JSON it stored, which adds nothing.
        if (beans.isEmpty() && arguments != null) {
            fallbackBusinessType = arguments.getInt(ARG_FALLBACK_BUSINESS_TYPE);
            List<HomeInfoBean> kept = new Gson().fromJson(arguments.getString(ARG_BEANS), new TypeToken<List<HomeInfoBean>>() {}.getType());
            beans.addAll(kept);
        }
        // A new unit is built each time the view is created, with rankStyle carrying the fallback
        // type.
        unit = new HomeRankingUnit(getContext(), beans);
        unit.rankStyle = fallbackBusinessType;
        // -1 is MATCH_PARENT for both width and height, so the unit fills the page.
        getMDatabind().rankingPageMain.addView(unit,-1,-1);

    }

    @Override
    public void onPause() {
        super.onPause();
        // unit is set only in initView, so this relies on initView having run first.
        unit.binding.rankingMain.setBackgroundDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        unit.binding.rankingMain.setBackgroundResource(R.drawable.ranking_bg);
    }

}
